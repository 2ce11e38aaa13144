/*
 * Set-only event payload on the common fields; postEventLog sets all four straight from its
 * arguments, so a null argument stays null here.
 */
package com.zalvabex.chengyulibrary.net.request;

/**
 * 事件上报 (CYNetRequestUtil.postEventLog)
 */
public class CYEventLogRequest extends CYBaseRequestData {

    private String logtype;
    private String event;
    private String ad_platform;
    private String ad_pos_id;

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setAd_platform(String ad_platform) {
        this.ad_platform = ad_platform;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }
}
