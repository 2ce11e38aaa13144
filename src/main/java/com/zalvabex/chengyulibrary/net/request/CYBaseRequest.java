/*
 * Each new instance copies the stored session values and stamps the current time, so a request
 * built before login keeps the earlier token even after login finishes. optime is set once here,
 * so reusing one object for several posts sends the same optime each time.
 */
package com.zalvabex.chengyulibrary.net.request;

import com.zalvabex.chengyulibrary.util.PrefsStore;

/**
 * Common request fields, filled from PrefsStore on construction. SignUtil.signRequest signs them.
 */
public class CYBaseRequest {

    private String sysname;
    private String token;
    private String vn;
    private String vc;
    private String channel;
    private String optime;

    public CYBaseRequest() {
        PrefsStore store = PrefsStore.getInstance();
        this.sysname = store.getSysName();
        this.token = store.getToken();
        this.vn = store.getVn();
        this.vc = store.getVc();
        this.channel = store.getChannel();
        this.optime = String.valueOf(System.currentTimeMillis());
    }

    public String getSysname() {
        return sysname;
    }

    /**
     * Setters override the copied values, which only takes effect if done before the object is
     * signed and serialized.
     */
    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }
}
