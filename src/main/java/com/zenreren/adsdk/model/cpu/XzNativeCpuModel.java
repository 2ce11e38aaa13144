/*
 * Describes one cpu ad instance by type, id, app id and code id, plus a target map. Every getter
 * replaces null with an empty value, an empty string or a new HashMap, so the getters never return
 * null.
 */
package com.zenreren.adsdk.model.cpu;

import java.util.HashMap;
import java.util.Map;

/**
 * cpu广告实例实体
 */
public class XzNativeCpuModel {
    
    private String mAdType;   // 广告类型
    private String mAdId;
    private String mAdAppId; //广告AppId
    private String mAdCodeId; // 广告codeId
    private Map<String, Object> mTarget;

    public XzNativeCpuModel() {

    }

    /**
     * The target map reference is stored as given, so changes the caller later makes to that map
     * show through getTarget.
     */
    public XzNativeCpuModel(String adType, String adId, String adAppId, String adCodeId, Map<String, Object> target) {
        this.mAdType = adType;
        this.mAdId = adId;
        this.mAdAppId = adAppId;
        this.mAdCodeId = adCodeId;
        this.mTarget = target;
    }

    public String getAdAppId() {
        return mAdAppId == null ? "" : mAdAppId;
    }

    public String getAdCodeId() {
        return mAdCodeId == null ? "" : mAdCodeId;
    }

    public String getAdId() {
        return mAdId == null ? "" : mAdId;
    }

    public String getAdType() {
        return mAdType == null ? "" : mAdType;
    }

    public Map<String, Object> getTarget() {
        // When mTarget is null, each call returns a fresh map that is not stored. Entries put into
        // it are lost, so a map must be supplied through setTarget or the constructor to keep
        // entries.
        return mTarget == null ? new HashMap<>() : mTarget;
    }

    public void setAdAppId(String adAppId) {
        this.mAdAppId = adAppId;
    }

    public void setAdCodeId(String adCodeId) {
        this.mAdCodeId = adCodeId;
    }

    public void setAdId(String adId) {
        this.mAdId = adId;
    }

    public void setAdType(String adType) {
        this.mAdType = adType;
    }

    public void setTarget(Map<String, Object> target) {
        this.mTarget = target;
    }
    
}
