/*
 * Mutable envelope of one reply. resCode is an int that reads 0, the success value, until set; msg
 * and data stay null when absent.
 */
package com.zenreren.adsdk.net.response;

/**
 * acs reply: resCode 0 is success, data is the AES hex of the payload (an AdSourceBean for
 * getAdSource, a BaseInfoResponse for baseInfo).
 */
public class AdSourceResponse {

    private int resCode;
    private String msg;
    private String data;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
