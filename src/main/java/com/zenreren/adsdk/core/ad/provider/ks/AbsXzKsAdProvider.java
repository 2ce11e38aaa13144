/*
 * Base for providers built on the KS SDK (com.kwad.sdk) that keeps preloaded ads for subclasses to
 * fill and read. Reward videos sit in a ConcurrentHashMap keyed by Integer and interstitials in a
 * plain HashMap keyed by String. A full-screen video, a feed ad and the feed preload listener each
 * have a single slot.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 抽象快手的广告提供者
 */
public abstract class AbsXzKsAdProvider extends AbsXzAdProvider {

    /**
     * 快手激励广告的缓存map
     */
    protected ConcurrentHashMap<Integer, KsRewardVideoAd> preloadRewardVideoAdMap = new ConcurrentHashMap<>();
    /**
     * 预拉取的 快手 全屏视频
     */
    protected KsFullScreenVideoAd mKsPreloadFullScreenVideoAD = null;
    /**
     * 预拉取的 快手模板feed 回调
     */
    protected IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    /**
     * 预拉取的 快手 模板feed 数据类
     */
    protected KsFeedAd mKsPreloadFeedExpressAD = null;
    /**
     * 预拉取的 快手 半屏/插全屏 的缓存 map
     */
    protected Map<String, KsInterstitialAd> preloadInteractionAdMap = new HashMap<>();

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void init() {
    }

    /**
     * Does nothing for any adType, so the cached objects above stay referenced unless a subclass
     * overrides this.
     */
    @Override
    public void release(int adType) {
    }

}
