/*
 * Frees the GroMore mediation ad objects held by a concrete provider, selected by an integer ad
 * position code. Subclasses store the loaded ads and the settings-config callback in the protected
 * fields. On every call, release first unregisters that callback, then destroys and nulls the one
 * or two objects that match the code. Each direct ad type has a preload counterpart with its own
 * code, so releasing one leaves the other alive.
 */
package com.zenreren.adsdk.core.ad.provider.gm;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * @Description: GroMore广告源提供者
 */
public abstract class AbsXzGmAdProvider extends AbsXzAdProvider {
    /**
     * Settings-config callback; release unregisters it from GMMediationAdSdk and clears it
     * whatever position code is passed.
     */
    protected GMSettingConfigCallback mGMSettingConfigCallback = null;
    /**GroMore开屏广告对象*/
    protected GMSplashAd mGMSplashAd = null;
    /**GroMore插屏广告对象*/
    protected GMInterstitialAd mGMInterstitialAd = null;
    /**GroMore插屏-半屏广告对象*/
    protected GMInterstitialFullAd gmInterstitialFullAd = null;
    /**GroMore插屏-半屏广告-预加载对象*/
    protected GMInterstitialFullAd mPreloadGMInterstitialFullAd = null;
    /**GroMore激励视频广告*/
    protected GMRewardAd mGMRewardAd = null;
    /**GroMore激励视频-预加载广告*/
    protected GMRewardAd mGMPreloadRewardAd = null;
    /**GroMore全屏视频-直出广告*/
    protected GMFullVideoAd mGMFullVideoAd = null;
    /**GroMore全屏视频-预加载广告*/
    protected GMFullVideoAd mGMPreloadFullVideoAd = null;
    /**GroMore - 信息流模板广告*/
    protected GMUnifiedNativeAd mGMUnifiedNativeAd = null;
    /**GroMore - 信息流模板广告-预加载*/
    protected GMUnifiedNativeAd mGMPreloadUnifiedNativeAd = null;
    /**预加载的GroMore信息流广告数据*/
    protected GMNativeAd mGMPreloadFeedDrawAdData = null;

    protected void init() {

    }

    @Override
    public void release(int adPosition) {
        // This runs before the switch, so even a code that matches no case still drops the
        // callback.
        if (mGMSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mGMSettingConfigCallback);
            mGMSettingConfigCallback = null;
        }

        // There is no default branch: an unknown code releases nothing beyond the callback, and
        // gmInterstitialFullAd and its preload copy have no case here.
        switch (adPosition) {
            case 1000://开屏广告
                // Each case destroys and then nulls, so a second release with the same code finds
                // null and skips.
                if (mGMSplashAd != null) {
                    mGMSplashAd.destroy();
                    mGMSplashAd = null;
                }
                break;
            case 2000://信息流广告
                if (mGMUnifiedNativeAd != null) {
                    mGMUnifiedNativeAd.destroy();
                    mGMUnifiedNativeAd = null;
                }
                break;
            case 2100://预加载式信息流广告
                // The preloaded feed keeps two objects, the preload loader and the preloaded ad
                // data, and this single code destroys both.
                if (mGMPreloadUnifiedNativeAd != null) {
                    mGMPreloadUnifiedNativeAd.destroy();
                    mGMPreloadUnifiedNativeAd = null;
                }
                if (mGMPreloadFeedDrawAdData != null) {
                    mGMPreloadFeedDrawAdData.destroy();
                    mGMPreloadFeedDrawAdData = null;
                }
                break;
            case 4000://插屏广告
                if (mGMInterstitialAd != null) {
                    mGMInterstitialAd.destroy();
                    mGMInterstitialAd = null;
                }
                break;
            case 5000://直出全屏视频广告
                if (mGMFullVideoAd != null) {
                    mGMFullVideoAd.destroy();
                    mGMFullVideoAd = null;
                }
                break;
            case 5100://预加载式全屏视频广告
                if (mGMPreloadFullVideoAd != null) {
                    mGMPreloadFullVideoAd.destroy();
                    mGMPreloadFullVideoAd = null;
                }
                break;
            case 6000://激励视频广告
                if (mGMRewardAd != null) {
                    mGMRewardAd.destroy();
                    mGMRewardAd = null;
                }
                break;
            case 6100://预加载式激励视频广告
                if (mGMPreloadRewardAd != null) {
                    mGMPreloadRewardAd.destroy();
                    mGMPreloadRewardAd = null;
                }
                break;
        }
    }
}
