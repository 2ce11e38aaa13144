/*
 * Red bag claim body that adds an encrypted data field and an ad request id to the common fields;
 * unset values stay null.
 */
package com.zalvabex.chengyu.net.request;

/**
 * 领取红包，data 为加密后的 "site,时间戳"
 */
public class AnswerRedBagProfitRequest extends BaseRequestData {
    private String data;
    private String adv_requestid;

    public void setData(String data) {
        this.data = data;
    }

    public void setAdv_requestid(String adv_requestid) {
        this.adv_requestid = adv_requestid;
    }
}
