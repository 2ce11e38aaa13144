/*
 * Holds the Baidu SDK ad objects that concrete Baidu providers fill in, one field per ad form, and
 * frees them by ad type code through release. Banner and splash objects are destroyed before their
 * fields are cleared, while the reward and full-screen video fields are only cleared. The preload
 * fields are not touched by release.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * description: 百度sdk 基类
 *
 */
public abstract class AbsXzBdAdProvider extends AbsXzAdProvider {

    /**
     * 插屏广告
     */
    protected InterstitialAd mBDInterstitialAD = null;

    /**
     * 开屏广告
     */
    protected SplashAd mBDSplashAD = null;

    /**
     * banner广告
     */
    protected AdView mBDBannerAD = null;

    /**
     * 激励视频广告
     */
    protected RewardVideoAd mBDRewardVideoAD = null;

    /**
     * 预加载激励视频广告
     */
    protected RewardVideoAd mBDPreloadRewardVideoAD = null;

    /**
     * 全屏视频广告
     */
    protected FullScreenVideoAd mBDFullScreenVideoAD = null;

    /**
     * 预加载全屏视频广告
     */
    protected FullScreenVideoAd mBDPreloadFullScreenVideoAD = null;


    protected void init() {

    }

    /**
     * Codes 40 and 50 return without freeing anything. Any code outside the listed ones, for
     * example 0 or 80, frees every form through releaseAll.
     */
    @Override
    public void release(int adType) {
        switch (adType) {
            // 开屏广告
            case 10:
                releaseSplashAD();
                break;
            // banner广告
            case 20:
                releaseBannerAD();
                break;
            // 插屏广告
            case 30:
                releaseInteractionAD();
                break;
            // 激励视频广告
            case 60:
                releaseRewardVideoAD();
                break;
            // 全屏视频广告
            case 70:
                releaseFullScreenVideoAD();
                break;
            case 40:
                break;
            case 50:
                break;
            default:
                releaseAll();
                break;
        }

    }

    private void releaseAll() {
        releaseSplashAD();
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    /**
     * Only drops the reference; no SDK call is made for video ads here.
     */
    private void releaseFullScreenVideoAD() {
        if (mBDFullScreenVideoAD != null) {
            mBDFullScreenVideoAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mBDRewardVideoAD != null) {
            mBDRewardVideoAD = null;
        }
    }

    private void releaseInteractionAD() {

    }

    /**
     * The null check lets release run before any banner was loaded, or run twice. Clearing the
     * field after destroy keeps a second call from destroying the same view again.
     */
    private void releaseBannerAD() {
        if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
    }

    private void releaseSplashAD() {
        if (mBDSplashAD != null) {
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
    }


}
