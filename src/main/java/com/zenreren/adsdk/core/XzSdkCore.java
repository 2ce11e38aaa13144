/*
 * Declares the full public contract of the ad SDK core: one-time setup with an Application, an app
 * code and base info, a host URL, and then entry points for each ad format, namely reward video,
 * full-screen video, splash, feed, Baidu content (CPU) ads, interstitial, banner and content
 * pages. Most formats have a direct load that renders or reports through a listener. Several also
 * have a preload and show pair, where the show call takes no setting model, so it depends on what
 * an earlier preload left behind. A group of boolean queries reports which third-party SDKs are
 * initialised.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import java.util.List;
import java.util.Map;

/**
 * No load method returns a value, so callers get every result only through the listener argument
 * they pass in.
 */
public interface XzSdkCore {
    /**
     * Takes the Application rather than an Activity, so it can run before any screen exists;
     * appCode is given separately from the XzBaseInfo bundle.
     */
    void initSdk(Application application, XzBaseInfo adInfo, String appCode);
    void destroy();
    ///////////////////////////////////////// 自定义视频广告流程 ///////////////////////////////////////////////////
    Activity getCurrentAdActivity();
    void setHostUrl(@NonNull String hostUrl);
    //拉取视频广告
    void loadRewardVideoAd(Activity context, final XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzRewardVideoAdListener listener);
    //预加载视频缓存
    void preloadRewardVideoAd(Context context, final XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzPreloadRewardVideoResultListener preloadResultLsn);
    //展示视频广告
    void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener);
    /**
     * Overload of the preceding show call that also carries a map of Object-valued extras
     * alongside the display.
     */
    void showPreloadRewardVideoAd(Activity activity, Map<String, Object> adExtraInfo, IXzRewardVideoAdListener listener);
    /////////////////////////////////////// 自定义全屏广告流程 ///////////////////////////////////////////////////////
    //自定义｜拉取全屏视频广告
    void loadFullScreenVideoAd(Activity context, final XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzRewardVideoAdListener listener);
    //预加载一个全屏广告
    void preloadFullScreenVideoAd(Context context, final XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzPreloadRewardVideoResultListener preloadResultLsn);
    //自定义｜展示全屏视频广告
    void showPreloadFullScreenVideoAd(Activity context, IXzRewardVideoAdListener listener);
    //////////////////////////////////////// 自定义开屏广告流程 ///////////////////////////////////////////////////////////
    //拉取并加载开屏广告
    void loadSplashAd(final Activity context, final XzSplashAdSettingModel settingModel, final ViewGroup adContainer, IXzSplashAdListener listener);
    ///////////////////////////////////////////////////// 以下都是feed信息流流程 ///////////////////////////////////////////////////////
    void preloadFeedExpressAd(Context context, final XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener preloadResultLsn);
    /**
     * Takes neither a setting model nor a container, so everything it shows must come from an
     * earlier preloadFeedExpressAd.
     */
    void showPreloadFeedExpressAd(Activity context, IXzPreloadFeedExpressAdListener listener);
    //拉取feed信息流
    void loadFeedExpressAd(Activity context, final XzFeedAdSettingModel settingModel, final ViewGroup adContainer, IXzFeedExpressAdListener listener);
    /**
     * Self-rendered variant with no container: ads come back as a List of IXzFeedAd through the
     * typed listener, not inserted into a view, unlike the overload below that also takes a
     * ViewGroup.
     */
    void loadFeedNativeAd(Context context, final XzFeedAdSettingModel settingModel, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener);
    //自渲染feed流
    void loadFeedNativeAd(Context context, final XzFeedAdSettingModel feedAdSettingModel, ViewGroup containerLayout, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener);
    //自渲染feed流 - 混合请求
    void loadFeedNativeAdMix(Activity context, XzFeedAdSettingModel feedAdSettingModel, ViewGroup containerLayout, IXzFeedExpressAdListener listener);
    //百度沉浸式广告(cpu广告)
    void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel cpuAdSettingModel, IXzFeedNativeAdListener<List<IBasicCPUData>> listener);
    //百度沉浸式广告(sdk api渲染，ad container)
    void loadBdExpressCpuAd(Activity context, XzCpuAdSettingModel cpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener);
    //加载百度沉浸式视频广告（sdk api渲染，ad container）
    void loadBdExpressCpuVideoAd(Activity context, XzCpuAdSettingModel cpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener);
    //////////////////////////////////////// 自定义插屏广告流程 ///////////////////////////////////////////////////////////
    //拉取插屏信息流
    void loadInteractionAd(Activity context, final XzInteractionAdSettingModel interactionAdSettingModel, IXzInterstitialAdListener listener);
    //预加载插屏信息流广告
    void preloadInteractionAd(Context context, final XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener preLoadResultLsn);
    //展示插屏信息流
    void showPreloadInteractionAd(Activity context, String locationCode, IXzInterstitialAdListener listener);
    /**
     * Lets a caller test for a preloaded interstitial under a location code before passing that
     * same code to showPreloadInteractionAd, so preloads are looked up per location code.
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String locationCode);
    /**
     * Drops the preloaded interstitial kept under that location code, so a later check for the
     * same code should report none.
     */
    void removeHasPreloadInteractionAdByLocationCode(String locationCode);
    //////////////////////////////////////// banner广告流程 ///////////////////////////////////////////////////////////
    //拉取banner广告
    void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel settingModel, final ViewGroup container, final IXzBannerAdListener listener);
    //////////////////////////////////////// 内容页广告流程 ///////////////////////////////////////////////////////////
    //获取快手内容页
    void loadKsContentPage(XzContentPageAdSettingModel contentPageAdSettingModel, IXzKsContentPageAdListener listener);
    /////////////////////////////////////// 其它方法 ////////////////////////////////
    //是否打开日志输出
    void openLog(Boolean isOpenLog);
    ///////////////////////////////////// 以下是各种状态--是否初始化其sdk,true为已初始化 ////////////
    boolean hasInitGMSdk();
    boolean hasInitCsjSdk();
    boolean hasInitGdtSdk();
    boolean hasInitBdSdk();
    boolean hasInitKsSdk();
    /**
     * XzBannerAdHelper checks a method of this name on XzAdSdkManager before contacting the
     * backend, and fails at once with an error when it returns false.
     */
    boolean hasInitUnionSdk();

    /**
     * Returns an int code rather than a version string, so releases can be compared numerically.
     */
    int getXzAdSdkVersionCode();


}
