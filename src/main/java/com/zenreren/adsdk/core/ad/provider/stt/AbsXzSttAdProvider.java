/*
 * Base for providers built on the com.zenreren.sdk.api ad types. It holds current and preloaded
 * splash, interstitial, reward video, full-screen video and feed ads plus their listeners, and
 * frees the current ones by ad type. release maps a numeric type to one private helper, and each
 * helper recycles its ad only when it is non-null and not yet recycled, then clears the field. The
 * preload fields, maps and listeners are left untouched by every release path here.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象Stt的广告提供者
 */
public abstract class AbsXzSttAdProvider extends AbsXzAdProvider {

    protected SplashAd mSttSplashAD = null;
    protected InterstitialAd mSttInteractionHalfAD = null;
    protected InterstitialAd mSttPreloadInteractionTemp = null;//预拉取半屏临时保存的数据
    protected Map<String, InterstitialAd> mSttPreloadInteractionAdMap = new HashMap<>();//预拉取半屏数据map
    protected Map<String, IXzInterstitialAdListener> mSttPreloadInteractionListenerMap = new HashMap<>();
    protected RewardVideoAd mSttRewardVideoAD = null;
    protected RewardVideoAd mSttPreloadRewardVideoAD = null;
    protected FullScreenVideoAd mSTTFullScreenVideoAD = null;
    protected FullScreenVideoAd mSTTPreloadFullScreenVideoAD = null;
    protected IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;//预拉取 视频和激励 回调
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;//模板feed 回调
    protected NativeExpressAdData mSttPreloadFeedExpressAD = null;//模板feed 数据

    protected void init() {
    }

    /**
     * Frees the splash, interstitial, reward video and full-screen video ads in turn; the feed ad
     * is not covered.
     */
    private void releaseAll() {
        releaseSplashAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseFullScreenVideoAD() {
        // The isRecycled check keeps a recycled ad from being recycled twice. The field is nulled
        // only inside this branch, so an ad that was already recycled elsewhere stays referenced.
        if (mSTTFullScreenVideoAD != null && !mSTTFullScreenVideoAD.isRecycled()) {
            mSTTFullScreenVideoAD.recycle();
            mSTTFullScreenVideoAD = null;
        }
    }

    private void releaseInteractionAD() {
        if (mSttInteractionHalfAD != null && !mSttInteractionHalfAD.isRecycled()) {
            mSttInteractionHalfAD.recycle();
            mSttInteractionHalfAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mSttRewardVideoAD != null && !mSttRewardVideoAD.isRecycled()) {
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }
    }

    private void releaseSplashAD() {
        if (mSttSplashAD != null && !mSttSplashAD.isRecycled()) {
            mSttSplashAD.recycle();
            mSttSplashAD = null;
        }
    }

    /**
     * 释放指定广告
     *
     * @param adType 广告类型
     */
    @Override
    public void release(int adType) {
        // Example: release(30) recycles only mSttInteractionHalfAD and release(40) does nothing.
        // An unlisted value such as 0 falls to default and runs all four helpers.
        switch (adType) {
            case 10:
                releaseSplashAD();
                break;
            case 20:
            case 40:
            case 50:
                //这些类型不用回收
                break;
            case 30:
                releaseInteractionAD();
                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:
                releaseFullScreenVideoAD();
                break;
            default:
                releaseAll();
                break;
        }
    }
}
