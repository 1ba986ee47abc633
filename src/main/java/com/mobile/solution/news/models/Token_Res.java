/*
 * Holds one string that Gson reads from and writes to the JSON key CHECKSUMHASH, with plain get
 * and set methods.
 */
package com.mobile.solution.news.models;

import com.google.gson.annotations.SerializedName;

public class Token_Res {
    @SerializedName("CHECKSUMHASH")
    public String checksum ;



    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


}
