/*
 * Keeps the Pangle ad objects that a provider subclass loads, one field per ad type plus preload
 * slots and a preload feed listener, and clears them on release. release(reqBusType) clears the
 * feed reference for 40 and the reward video reference for 60, does nothing for 10, 20, 30, 50 and
 * 70, and clears the feed, reward and full-screen references for any other value. Releasing only
 * sets fields to null and never calls destroy on the ads.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

public abstract class AbsXzCsjAdProvider extends AbsXzAdProvider{

    protected TTNativeExpressAd mTTNativeExpressAD = null;
    protected TTRewardVideoAd mTTRewardVideoAD = null;
    /**
     * No release path in this class clears this field or the other preload fields and listener.
     */
    protected TTRewardVideoAd mTTPreloadRewardVideoAD = null;
    protected TTFullScreenVideoAd mTTFullScreenVideoAD = null;
    protected TTFullScreenVideoAd mTTPreloadFullScreenVideoAD = null;
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    protected TTNativeExpressAd mPreloadTTFeedExpressAd = null;


    /**
     * 释放相关资源
     */
    private void releaseAll(){
        releaseFeedAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }
    private void releaseFeedAD(){
        if (mTTNativeExpressAD != null) {
            mTTNativeExpressAD = null;
        }
    }
    private void releaseFullScreenVideoAD(){
        if (mTTFullScreenVideoAD != null) {
            mTTFullScreenVideoAD = null;
        }
    }
    private void releaseRewardVideoAD(){
        if (mTTRewardVideoAD != null) {
            mTTRewardVideoAD = null;
        }
    }

    @Override
    public void release(int reqBusType) {

        // Example: release(60) clears only mTTRewardVideoAD, release(50) leaves every field as it
        // is, and release(0) reaches the default branch and calls releaseAll.
        switch (reqBusType) {
            case 10:

                break;
            case 20:

                break;
            case 30:

                break;
            case 40:
                releaseFeedAD();
                break;
            case 50:

                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:

                break;
            default:
                releaseAll();
                break;
        }

    }

    protected void init() {

    }


}
