package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.List;

/**
 * description: 广告sdk接口
 *
 */
public interface IXzAdProvider {
    /**
     * 加载开屏广告
     *
     * @param activity      上下文
     * @param mAdSourceInfo 广告配置信息
     * @param splashLayout  显示开启广告的布局
     * @param listener      广告状态监听器
     * @param iXzAdRequestCallback         广告请求回调
     */
    void loadSplashAd(Activity activity, AdSourceBean.SourceInfoListBean mAdSourceInfo, ViewGroup splashLayout, IXzSplashAdListener listener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 加载banner广告
     *
     * @param activity            上下文
     * @param mAdSourceInfo       广告信息
     * @param mAdContainer        显示banner广告位置
     * @param xzBannerAdListener  广告监听器
     * @param iXzAdRequestCallback 广告请求回调
     */
    void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean mAdSourceInfo, ViewGroup mAdContainer, IXzBannerAdListener xzBannerAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 加载插屏广告
     *
     * @param context                  上下文
     * @param mAdSourceInfo            广告信息
     * @param xzInterstitialAdListener 广告监听器
     * @param iXzAdRequestCallback     广告请求回调
     */
    void loadInteractionExpressAd(Activity context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzInterstitialAdListener xzInterstitialAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 预加载插屏广告
     *
     * @param context                  上下文
     * @param mAdSourceInfo            广告信息
     * @param iXzAdRequestCallback     广告请求回调
     */
    void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 加载Feed广告
     *
     * @param context                     上下文
     * @param mAdSourceInfo               广告信息
     * @param mAdContainer                广告显示容器
     * @param xzFeedExpressAdListener 广告监听器
     * @param iXzAdRequestCallback         广告请求结果
     */
    void loadFeedExpressAd(Activity context, AdSourceBean.SourceInfoListBean mAdSourceInfo, ViewGroup mAdContainer, IXzFeedExpressAdListener xzFeedExpressAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 预加载Feed广告
     *
     * @param context                        上下文
     * @param mAdSourceInfo                  广告信息
     * @param iXzAdRequestCallback           广告请求回调
     */
    void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 加载激励视频广告
     *
     * @param context                  上下文
     * @param mAdSourceInfo            广告信息
     * @param xzRewardVideoAdListener  广告监听
     * @param iXzAdRequestCallback         广告请求结果
     */
    void loadRewardVideoAd(Activity context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzRewardVideoAdListener xzRewardVideoAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 预加载激励视频广告
     *
     * @param context                 上下文
     * @param mAdSourceInfo           广告信息
     * @param iXzAdRequestCallback        广告请求结果
     */
    void preloadRewardVideoAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 加载全屏视频广告
     *
     * @param context                  上下文
     * @param mAdSourceInfo            广告信息
     * @param xzRewardVideoAdListener  广告监听
     * @param iXzAdRequestCallback         广告请求结果
     */
    void loadFullScreenVideoAd(Activity context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzRewardVideoAdListener xzRewardVideoAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 预加载全屏视频广告
     *
     * @param context                 上下文
     * @param mAdSourceInfo           广告信息
     * @param iXzAdRequestCallback        广告请求结果
     */
    void preloadFullScreenVideoAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 回收资源
     */
    void release(int adType);


    /**
     * 销毁广告
     */
    void destroyPage(int pageId);

    /**
     * 重新唤起和显示广告时回调
     */
    void resumePage(int pageId);

    /**
     * 暂停时回调
     */
    void pausePage(int pageId);

    /**
     * 根据代码位id检测是否存在可用的预加载插屏广告
     *
     * @param locationCode  广告位代码id
     * @param mAdSourceInfo 广告配置信息
     * @return 是否存在可用的插屏广告
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean mAdSourceInfo);

    /**
     * 根据代码位id移除预加载插屏广告
     *
     * @param locationCode  广告位代码id
     * @param mAdSourceInfo 广告配置信息
     */
    void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean mAdSourceInfo);

    /**
     * 加载Feed广告
     *
     * @param context                  上下文
     * @param mAdSourceInfo            广告信息
     * @param mAdContainer             广告显示容器
     * @param xzFeedNativeAdListener   广告监听器
     * @param iXzAdRequestCallback      广告请求结果
     */
    void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, ViewGroup mAdContainer, IXzFeedNativeAdListener<List<IXzFeedAd>> xzFeedNativeAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * Same as the overload above but without a display container, for callers that place the
     * returned feed ads themselves. The listener receives a list of IXzFeedAd, and request results
     * go to iXzAdRequestCallback.
     */
    void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean item, IXzFeedNativeAdListener<List<IXzFeedAd>> xzFeedNativeAdListener, IXzAdRequestCallback iXzAdRequestCallback);

    /**
     * 显示预加载的Feed广告
     *
     * @param activity                       上下文
     * @param item                           广告信息
     * @param xzPreloadFeedExpressAdListener 广告监听
     */
    void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean item, IXzPreloadFeedExpressAdListener xzPreloadFeedExpressAdListener);

    /**
     * 显示预加载的激励视频广告
     *
     * @param activity                 上下文
     * @param item                     广告信息
     * @param xzRewardVideoAdListener  广告监听
     */
    void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean item, IXzRewardVideoAdListener xzRewardVideoAdListener);

    /**
     * 显示预加载的全屏视频广告
     *
     * @param activity                 上下文
     * @param item                     广告信息
     * @param xzRewardVideoAdListener  广告监听
     */
    void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean item, IXzRewardVideoAdListener xzRewardVideoAdListener);

    /**
     * 显示预加载的插屏广告
     *
     * @param activity                 上下文
     * @param locationCode             代码位Id
     * @param item                     广告信息
     * @param xzInterstitialAdListener  广告监听
     */
    void showPreloadInteractionAd(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean item, IXzInterstitialAdListener xzInterstitialAdListener);

    /**
     * 加载内容页广告
     *
     * @param item 广告信息
     * @param ksContentPageAdListener 广告监听器
     */
    void loadKsContentPageAd(AdSourceBean.SourceInfoListBean item, IXzKsContentPageAdListener ksContentPageAdListener);

}
