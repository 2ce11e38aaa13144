/*
 * Adds data and an ad request id to the common fields; being set-only, only reflection such as
 * JSON serialization reads them.
 */
package com.zalvabex.chengyulibrary.net.request;

/**
 * 领取奖励，data 为加密后的结果id
 */
public class CYAnswerProfitRequest extends CYBaseRequestData {

    private String data;
    private String adv_requestid; // 广告请求id，可为空

    public void setData(String data) {
        this.data = data;
    }

    public void setAdv_requestid(String adv_requestid) {
        this.adv_requestid = adv_requestid;
    }
}
