/*
 * Holds the request config of one ad location. It contains the ordered source list the helpers
 * walk by index, the target map stamped onto each source and the location code.
 */
package com.zenreren.adsdk.core.ad.config;

import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次广告请求的配置: the source list the helper walks, the backend target and the location code.
 */
public class XzAdConfig {

    private List<AdSourceBean.SourceInfoListBean> adLists;
    private Map<String, Object> target;
    private String adLocationCode;

    /**
     * Leaves every field null, target included; the helper checks both the config and getAdLists
     * for null before indexing.
     */
    public XzAdConfig() {
    }

    /**
     * A null target becomes an empty map, because every source is stamped with it and its hash
     * keys the request log.
     */
    public XzAdConfig(List<AdSourceBean.SourceInfoListBean> adLists, Map<String, Object> target, String adLocationCode) {
        this.adLists = adLists;
        this.target = target == null ? new HashMap<>() : target;
        this.adLocationCode = adLocationCode;
    }

    public List<AdSourceBean.SourceInfoListBean> getAdLists() {
        return adLists;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public String getAdLocationCode() {
        return adLocationCode;
    }
}
