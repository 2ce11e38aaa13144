/*
 * Base holder for ad settings. The constructor copies the user id and channel from the
 * XzAdSdkManager instance and clears the preload flag, and subclasses add their own fields. The
 * location code is trimmed when set and read back as empty instead of null.
 */
package com.zenreren.adsdk.model.base;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.StringUtils;

import java.util.Map;

/**
 * 广告配置基础实体
 */
public abstract class XzBaseAdSettingModel {

    /**
     * Left null until setAdLocationCode runs; the getter hides that null from callers.
     */
    protected String adLocationCode;    // 广告位code

    private String subStyle;
    protected String userId; 
    protected String channel;
    private boolean isPreloadAd;    // 是否为预加载广告
    protected boolean alreadyJudgeShow;
    private Map<String, Object> commonInfo; // 拓展字段
    
    /**
     * The user id and channel are copied at construction, so later changes to the manager's values
     * are not seen by an existing settings object.
     */
    public XzBaseAdSettingModel(){
        this.userId = XzAdSdkManager.get().getUserId();
        this.channel = XzAdSdkManager.get().getChannel();
        this.isPreloadAd = false;
    }

    /**
     * Returns "" whenever StringUtils.isEmpty reports the stored code as empty, including before
     * any set.
     */
    public String getAdLocationCode() {
        return StringUtils.isEmpty(adLocationCode) ? "" : adLocationCode;
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    public String getSubStyle() {
        return subStyle;
    }

    public boolean isAlreadyJudgeShow() {
        return alreadyJudgeShow;
    }

    public boolean isPreloadAd() {
        return isPreloadAd;
    }

    /**
     * The argument must not be null, since trim() on null throws NullPointerException. For
     * example, "  A01 " is stored as "A01".
     */
    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode.trim();
    }

    public void setAlreadyJudgeShow(boolean alreadyJudgeShow) {
        this.alreadyJudgeShow = alreadyJudgeShow;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setPreloadAd(boolean preloadAd) {
        isPreloadAd = preloadAd;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

}
