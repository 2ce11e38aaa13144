/*
 * Gathers the details of a failed ad request for reporting: request time, source type, ad type,
 * position code id, message and result type. Setters store values as given, nulls included. The
 * string getters replace null with "" on read, so a null set through setAdRequestMsg reads back as
 * "".
 */
package com.zenreren.adsdk.model.report;

/**
 * 广告请求失败上报
 */
public class XzAdRequestFailedModel {
    
    /**
     * Defaults to 0 and is returned without change, so a report built without setAdRequestTime
     * carries a time of 0.
     */
    private long adRequestTime;
    private String adSourceType;
    private String adType;
    private String adPosCodeId;
    private String adRequestMsg;
    private String adRequestResultType;

    public String getAdPosCodeId() {
        return adPosCodeId == null ? "" : adPosCodeId;
    }

    public String getAdRequestMsg() {
        return adRequestMsg == null ? "" : adRequestMsg;
    }

    public String getAdRequestResultType() {
        return adRequestResultType == null ? "" : adRequestResultType;
    }

    public long getAdRequestTime() {
        return adRequestTime;
    }

    public String getAdSourceType() {
        return adSourceType == null ? "" : adSourceType;
    }

    public String getAdType() {
        return adType == null ? "" : adType;
    }

    public void setAdPosCodeId(String adPosCodeId) {
        this.adPosCodeId = adPosCodeId;
    }

    public void setAdRequestMsg(String adRequestMsg) {
        this.adRequestMsg = adRequestMsg;
    }

    public void setAdRequestResultType(String adRequestResultType) {
        this.adRequestResultType = adRequestResultType;
    }

    public void setAdRequestTime(long adRequestTime) {
        this.adRequestTime = adRequestTime;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
    
}
