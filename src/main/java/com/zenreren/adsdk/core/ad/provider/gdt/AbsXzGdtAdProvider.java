/*
 * Frees the GDT ad objects held by a concrete provider, choosing what to destroy from an integer
 * ad position code passed to release. Subclasses fill the protected fields. release sends codes
 * 20, 30 and 60 to the banner, interstitial and reward-video helpers. It leaves 10, 40, 50 and 70
 * untouched and sends every other code to releaseAll.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * @Description: 广点通广告源提供者
 */
public abstract class AbsXzGdtAdProvider extends AbsXzAdProvider {
    /**广点通横幅广告对象*/
    protected UnifiedBannerView mGdtBannerAD = null;
    /**广点通插屏广告对象*/
    protected UnifiedInterstitialAD mGdtInterstitialAD = null;
    /**广点通激励广告对象*/
    protected RewardVideoAD mGdtRewardVideoAD = null;
    /**广点通激励广告-预加载对象*/
    protected RewardVideoAD mGdtPreloadRewardVideoAD = null;
    /**广点通全屏视频对象*/
    protected UnifiedInterstitialAD mGdtFullScreenVideoAD = null;
    /**广点通全屏视频-预加载对象*/
    protected UnifiedInterstitialAD mGdtPreloadFullScreenVideoAD = null;
    /**预加载的广点通模板信息流对象*/
    protected NativeExpressADView mPreloadGdtFeedExpressADView = null;
    /**预加载的广点通模板信息流广告监听*/
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;

    /**
     * Empty hook; a subclass can override it.
     */
    protected void init() {}


    @Override
    public void release(int adPosition) {
        switch (adPosition) {
            case 10:
                break;
            case 20://横幅广告
                releaseBannerAD();
                break;
            case 30://插屏广告
                releaseInteractionAD();
                break;
            case 40:
            case 50:
                break;
            case 60://激励视频广告
                releaseRewardVideoAD();
                break;
            case 70:
                break;
            default:
                // Any code not listed, including 0 or negative values, clears all three objects
                // the helpers cover; the preload and full-screen fields are not touched by release
                // at all.
                releaseAll();
                break;
        }
    }

    private void releaseAll(){
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
    }

    private void releaseBannerAD(){
        // The null check makes repeated calls harmless, and nulling afterwards keeps a second call
        // from destroying the same object again.
        if(mGdtBannerAD != null){
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
    }

    private void releaseInteractionAD(){
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
    }

    private void releaseRewardVideoAD(){
        // Unlike the banner and interstitial helpers, this one only drops the reference and calls
        // no destroy method on the object.
        if (mGdtRewardVideoAD != null) {
            mGdtRewardVideoAD = null;
        }
    }
}
