/*
 * Immutable pair, fixed in the constructor, of the platform string that preloaded an interstitial
 * ad and the source entry it came from; both getters return exactly what was passed, null
 * included.
 */
package com.zenreren.adsdk.model.preload;

import com.zenreren.adsdk.net.response.AdSourceBean;

/**
 * 预加载成功的插屏广告: the platform that holds it and its source.
 */
public class PreloadSuccessInteractionAdModel {

    private final String preloadSuccessAdType;
    private final AdSourceBean.SourceInfoListBean adBean;

    public PreloadSuccessInteractionAdModel(String preloadSuccessAdType, AdSourceBean.SourceInfoListBean adBean) {
        this.preloadSuccessAdType = preloadSuccessAdType;
        this.adBean = adBean;
    }

    public String getPreloadSuccessAdType() {
        return preloadSuccessAdType;
    }

    public AdSourceBean.SourceInfoListBean getAdBean() {
        return adBean;
    }
}
