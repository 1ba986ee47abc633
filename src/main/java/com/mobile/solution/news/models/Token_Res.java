package com.mobile.solution.news.models;

import d.i.f.d0.b;

/**
 * The annotation maps the JSON key CHECKSUMHASH onto the checksum field.
 */
public class Token_Res {
    @b("CHECKSUMHASH")
    public String checksum ;



    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


}
