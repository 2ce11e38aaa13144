/*
 * First-open body that adds acs_channel and a firstopen flag to the common fields.
 */
package com.zalvabex.chengyu.net.request;

/**
 * 首次打开
 */
public class PrivacyRequest extends BaseRequestData {
    private String acs_channel;
    private int firstopen;

    public void setAcs_channel(String acs_channel) {
        this.acs_channel = acs_channel;
    }

    public void setFirstopen(int firstopen) {
        this.firstopen = firstopen;
    }
}
