/*
 * Holds one privacy_policy string that starts null and is reachable directly or through its getter
 * and setter.
 */
package com.mobile.solution.news.models;

public class Settings {

    public String privacy_policy;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }
}
