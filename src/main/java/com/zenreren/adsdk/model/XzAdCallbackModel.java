/*
 * Serializable record of an ad callback's type, app id and position id, plus a request id. The
 * three id getters turn null into an empty string, while getmRequestId returns the raw value,
 * which may be null.
 */
package com.zenreren.adsdk.model;

import java.io.Serializable;

/**
 * 广告回调实体
 */
public class XzAdCallbackModel implements Serializable {
    
    private String mAdAppId;
    private String mAdPosId;
    private String mAdType;
    private String mRequestId;

    public XzAdCallbackModel() {
        
    }
    
    /**
     * The arguments come in the order type, app id, position id. The request id stays null until
     * setmRequestId is called.
     */
    public XzAdCallbackModel(String adType, String adAppId, String adPosId) {
        this.mAdType = adType;
        this.mAdAppId = adAppId;
        this.mAdPosId = adPosId;
    }
    
    public String getAdAppId() {
        return mAdAppId == null ? "" : mAdAppId;
    }

    public String getAdPosId() {
        return mAdPosId == null ? "" : mAdPosId;
    }

    public String getAdType() {
        return mAdType == null ? "" : mAdType;
    }

    /**
     * Unlike the other getters, this one does not map null to an empty string.
     */
    public String getmRequestId() {
        return mRequestId;
    }

    public void setAdAppId(String mAdAppId) {
        this.mAdAppId = mAdAppId;
    }

    public void setAdPosId(String mAdPosId) {
        this.mAdPosId = mAdPosId;
    }

    public void setAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public void setmRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

}
