/*
 * Connects the app's ad-request interface to the GroMore mediation SDK for splash, template feed,
 * reward video, full-screen video and interstitial ads. Each public load or preload entry checks
 * GMMediationAdSdk.configLoadSuccess() and calls the matching private "really" method either at
 * once or from a GMSettingConfigCallback once the config arrives. Direct splash, reward,
 * full-screen and interstitial loads show the ad as soon as it loads; preloads keep the SDK object
 * in a superclass field until the matching showPreload method attaches listeners and shows it.
 * Load outcomes go to IXzAdRequestCallback, while show, click, close, skip, reward and error
 * events go to the app listener. Show and click events also write the code id and network rit id
 * into the ad source's target map and report an event once per listener object.
 */
package com.zenreren.adsdk.core.ad.provider.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.google.gson.Gson;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.DisplayUtils;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.List;

/**
 * Singleton provider whose SDK objects live in superclass fields, one per ad kind and direct or
 * preload path, so a new load of a kind replaces the object kept for that kind on this single
 * instance.
 */
public class XzGmAdProvider extends AbsXzGmAdProvider {

    /**
     * Returns the instance held by XzGmAdProviderHolder; the JVM initialises that holder class on
     * first access, so the provider is built once and only when first asked for.
     */
    public static synchronized XzGmAdProvider get() {
        return XzGmAdProviderHolder.HOLDER;
    }

    /**
     * Private so the holder's static field is the only place an instance is created.
     */
    private XzGmAdProvider() {
        super();
    }

    /**
     * Page lifecycle hooks take an enterTag but do nothing in this provider; pausePage, resumePage
     * and destroyPage leave every stored ad object untouched.
     */
    @Override
    public void pausePage(int enterTag) {

    }

    @Override
    public void resumePage(int enterTag) {

    }

    @Override
    public void destroyPage(int enterTag) {

    }

    /**
     * Returns false for every location and source, whatever mPreloadGMInterstitialFullAd currently
     * holds.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adSource) {
        return false;
    }

    /**
     * Does nothing; the preloaded interstitial stays in mPreloadGMInterstitialFullAd until
     * reallyPreloadNewInterstitialAd destroys and replaces it.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adSource) {

    }

    /**
     * Banner ads fail synchronously through requestCallback, and listener and container are never
     * touched. No null check is made here, so requestCallback must not be null.
     */
    @Override
    public void loadBannerAd(Activity mContext, AdSourceBean.SourceInfoListBean adSource, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback requestCallback) {
        requestCallback.requestFailed("不支持Banner");
    }

    /**
     * The shared entry pattern starts here: if the mediation config has loaded, the request runs
     * now; otherwise a config callback captures the same arguments and runs the request when the
     * SDK calls configLoad.
     */
    @Override
    public void loadFeedExpressAd(Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback requestCallback) {
        // configLoadSuccess is checked on every call, so once the config has arrived later
        // requests skip the callback step entirely.
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestFeedDrawAd(mContext, adSource, container, listener, requestCallback);
        } else {
            // The callback goes into the shared mGMSettingConfigCallback field, so a later waiting
            // request of any ad kind overwrites the field with its own callback.
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestFeedDrawAd(mContext, adSource, container, listener, requestCallback);
                }
            };
            // Registration hands the callback to the SDK; configLoad then runs
            // reallyRequestFeedDrawAd with the Activity, container and listeners captured at this
            // call.
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Preload variant of the feed template request; the loaded ad is kept in
     * mGMPreloadFeedDrawAdData for showPreloadFeedExpressAd, and only requestCallback hears the
     * load result.
     */
    @Override
    public void preloadFeedExpressAd(Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyPreloadRequestFeedDrawAd(mContext, adSource, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyPreloadRequestFeedDrawAd(mContext, adSource, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Splash entry: same config gating, then reallyRequestSplashAd loads and shows the splash into
     * container on success.
     */
    @Override
    public void loadSplashAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestSplashAd(mContext, adSource, container, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestSplashAd(mContext, adSource, container, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Self-rendered feed ads are not offered by this provider; both overloads fail at once without
     * a null check on requestCallback.
     */
    @Override
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean adSource, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback requestCallback) {
        requestCallback.requestFailed("不支持信息流自渲染");
    }

    @Override
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean adSource, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback requestCallback) {
        requestCallback.requestFailed("不支持信息流自渲染");
    }

    /**
     * Reward video entry; reallyRequestRewardVideoAd loads the ad and shows it as soon as it
     * loads, with no separate show call needed.
     */
    @Override
    public void loadRewardVideoAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestRewardVideoAd(mContext, adSource, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestRewardVideoAd(mContext, adSource, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Uses the GMInterstitialAd flow in reallyRequestInterstitialAd, which sizes the slot from the
     * ad source with 320 by 480 as fallbacks.
     */
    public void loadInterstitialExpressAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestInterstitialAd(mContext, adSource, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestInterstitialAd(mContext, adSource, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Uses the GMInterstitialFullAd flow with a fixed 600 by 600 slot; this flow sets its show
     * listener only after the load succeeds.
     */
    public void loadNewInterstitialExpressAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestNewInterstitialAd(mContext, adSource, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestNewInterstitialAd(mContext, adSource, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Takes the same path as loadInterstitialExpressAd, the GMInterstitialAd flow, not the
     * full-screen interstitial flow used for interaction preloads.
     */
    @Override
    public void loadInteractionExpressAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestInterstitialAd(mContext, adSource, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestInterstitialAd(mContext, adSource, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Full-screen video entry; reallyRequestFullScreenAd loads and then shows at once, reporting
     * through the same IXzRewardVideoAdListener type as reward video.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyRequestFullScreenAd(mContext, adSource, listener, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyRequestFullScreenAd(mContext, adSource, listener, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Preload of a reward video; the ad is kept in mGMPreloadRewardAd and is shown later only by
     * showPreloadRewardVideo.
     */
    @Override
    public void preloadRewardVideoAd(final Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyPreloadRewardVideoAd(mContext, adSource, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyPreloadRewardVideoAd(mContext, adSource, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Interstitial preloading through this entry fails immediately; unlike the other unsupported
     * entries, it checks requestCallback for null first.
     */
    public void preloadInterstitialExpressAd(Context mContext, AdSourceBean.SourceInfoListBean adSource, IXzAdRequestCallback requestCallback) {

        if (null != requestCallback) {
            requestCallback.requestFailed("不支持插屏广告预加载");
        }
    }

    /**
     * Preload of a full-screen video into mGMPreloadFullVideoAd, later shown by
     * showPreloadFullScreenVideo.
     */
    @Override
    public void preloadFullScreenVideoAd(final Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyPreloadRequestFullScreenAd(mContext, adSource, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyPreloadRequestFullScreenAd(mContext, adSource, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Interaction preloads use the full-screen interstitial flow and store the ad in
     * mPreloadGMInterstitialFullAd, the field read by showPreloadInteractionAd.
     */
    @Override
    public void preloadInteractionExpressAd(final Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            reallyPreloadNewInterstitialAd(mContext, adSource, requestCallback);
        } else {
            mGMSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    reallyPreloadNewInterstitialAd(mContext, adSource, requestCallback);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mGMSettingConfigCallback);
        }
    }

    /**
     * Shows the preloaded feed template ad: a listener is attached and render() is called, and on
     * render success the express view is wrapped and handed to the listener through onAdLoaded.
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzPreloadFeedExpressAdListener listener) {
        // A null field means no preload succeeded, or a newer preload is still in flight, because
        // reallyPreloadRequestFeedDrawAd clears the field before loading.
        if (mGMPreloadFeedDrawAdData != null) {
            mGMPreloadFeedDrawAdData.setNativeAdListener(new GMNativeExpressAdListener() {
                // These flags belong to this listener object, so each show call reports ad_show
                // and ad_click once, while repeated SDK callbacks still reach the app listener
                // every time.
                boolean hasAdClick = false;
                boolean hasAdShow = false;

                @Override
                public void onRenderSuccess(float width, float height) {
                    if (listener != null) {
                        // The view work is posted to the main looper whatever thread delivered
                        // onRenderSuccess, because views may only be changed on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The express view is read only after rendering; a null view
                                    // becomes an onAdError instead of onAdLoaded.
                                    final View expressView = mGMPreloadFeedDrawAdData.getExpressView();
                                    if (expressView != null) {
                                        // Android refuses to add a child that already has a
                                        // parent, so the view is first detached from the wrapper
                                        // of any earlier show of the same ad.
                                        final ViewParent viewParent = expressView.getParent();
                                        if (viewParent instanceof ViewGroup) {
                                            ((ViewGroup) viewParent).removeView(expressView);
                                        }
                                        // A fresh TTNativeAdView is made on each render; it fills
                                        // the parent's width and wraps its content height, and so
                                        // does the express view inside it.
                                        final ViewGroup parentView = new TTNativeAdView(mContext);
                                        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        parentView.removeAllViews();
                                        parentView.addView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                        // The listener gets the wrapper, not the raw express view,
                                        // so callers must add parentView to their own layout.
                                        listener.onAdLoaded(parentView);
                                    } else {
                                        final XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore信息流模板预加载广告>" + "请求成功,但是广告View为空]");
                                        listener.onAdError(xzAdError.toString());
                                    }
                                } catch (Throwable throwable) {
                                    // Any Throwable while wrapping the view is printed and turned
                                    // into onAdError, with the throwable's message appended to a
                                    // fixed text.
                                    throwable.printStackTrace();
                                    final XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore信息流模板预加载广告>" + "请求成功,广告加载过程中异常" + throwable.getMessage() + "]");
                                    listener.onAdError(xzAdError.toString());

                                }
                            }
                        });
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Render failure reports an ad_error event before telling the listener; the
                    // SDK's msg and code are logged nowhere and are not part of the error text.
                    LogUtils.log("请求穿山甲GroMore信息流模板预加载广告 onRenderFail: ");
                    final XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore信息流模板预加载广告>" + "请求成功,但是广告渲染失败了]");
                    reportEvent("sdk_feed_draw", true, adSource, 0L, "ad_error", xzAdError.toString());
                    if (listener != null) {
                        listener.onAdError(xzAdError.toString());
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtils.log("请求穿山甲GroMore信息流模板预加载广告 onAdClick: ");
                    // Only the first click per show call fills the target map and reports
                    // ad_click; the multi-bidding eCPM list is logged as JSON or as a fixed text
                    // when it is empty.
                    if (!hasAdClick) {
                        hasAdClick = true;
                        if (mGMPreloadUnifiedNativeAd != null) {
                            // The target map belongs to the shared adSource, so groMoreCodeId and
                            // groMoreRid overwrite any values left there by an earlier ad on the
                            // same source.
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            // The rit id comes from the loader object mGMPreloadUnifiedNativeAd,
                            // not from the ad data, so it reflects whichever loader is in the
                            // field at click time.
                            final List<?> list = mGMPreloadUnifiedNativeAd.getMultiBiddingEcpm();
                            adSource.getTarget().put("groMoreRid", mGMPreloadUnifiedNativeAd.getAdNetworkRitId());

                            if (list != null && list.size() > 0) {
                                LogUtils.log("测试信息流模板预加载-点击: rid = " + new Gson().toJson(list));
                            } else {
                                LogUtils.log("测试信息流模板预加载-点击: rid = list=null");
                            }
                        } else {
                            LogUtils.log("测试信息流模板预加载-点击: rid = mGMUnifiedNativeAd=null");
                        }
                        // The map is filled before reportEvent is called, so the two keys are
                        // already current when the event is reported.
                        reportEvent(mContext, "sdk_feed_draw", adSource, 0L, "ad_click", "广告点击: ");
                    }
                    // Every click is forwarded, even repeats, with a model built from the fixed
                    // network name "GroMore", the app id and the code id.
                    if (listener != null) {
                        listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtils.log("请求穿山甲GroMore信息流模板预加载广告 onAdShow: ");
                    if (!hasAdShow) {
                        hasAdShow = true;
                        if (mGMPreloadUnifiedNativeAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            final List<?> list = mGMPreloadUnifiedNativeAd.getMultiBiddingEcpm();
                            adSource.getTarget().put("groMoreRid", mGMPreloadUnifiedNativeAd.getAdNetworkRitId());
                            if (list != null && list.size() > 0) {
                                LogUtils.log("测试信息流模板预加载-展示: rid = " + new Gson().toJson(list));
                            } else {
                                LogUtils.log("测试信息流模板预加载-展示: rid = list=null");
                            }
                        } else {
                            LogUtils.log("测试信息流模板预加载-展示: rid = mGMUnifiedNativeAd=null");
                        }
                        reportEvent(mContext, "sdk_feed_draw", adSource, 0L, "ad_show", "广告展示: ");
                    }
                    if (listener != null) {
                        listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }
            });
            // The listener is set before render() so the render result and later show and click
            // callbacks reach this listener.
            mGMPreloadFeedDrawAdData.render();
        } else {
            // When no preloaded ad exists, listener is called without a null check, so it must not
            // be null on this path.
            listener.onAdError(new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore信息流模板预加载广告>" + "广告请求失败codeId:" + adSource.getCodeId() + ",预加载的信息流模板广告位空mGMPreloadFeedDrawAdData=null]").toString());
        }
    }

    /**
     * Shows the preloaded full-screen video: the listener is attached synchronously, then
     * showFullAd is posted to the main thread. The field is not cleared here, so a second call
     * shows the same object again.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener) {
        if (mGMPreloadFullVideoAd != null) {
            // Each call installs a new listener, replacing the one from any earlier show of this
            // ad object.
            mGMPreloadFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                boolean hasAdClick = false;
                boolean hasAdShow = false;

                @Override
                public void onFullVideoAdShow() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdShow: ");
                    if (!hasAdShow) {
                        hasAdShow = true;
                        // The rit id is read from the field when the callback fires, and the null
                        // check covers the field having been cleared since the show.
                        if (mGMPreloadFullVideoAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mGMPreloadFullVideoAd.getAdNetworkRitId());
                        }
                        // Show, click and error events on this preload path use the reportEvent
                        // overload without a context.
                        reportEvent("sdk_full_screen_video", true, adSource, 0L, "ad_show", "广告展示: ");
                    }
                    if (listener != null) {
                        listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                @Override
                public void onFullVideoAdClick() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdClick: ");
                    if (!hasAdClick) {
                        hasAdClick = true;
                        if (mGMPreloadFullVideoAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mGMPreloadFullVideoAd.getAdNetworkRitId());
                        }
                        reportEvent("sdk_full_screen_video", true, adSource, 0L, "ad_click", "广告点击: ");
                    }
                    if (listener != null) {
                        listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdClosed: ");
                    if (null != listener) {
                        // The close model carries only the request id; if target has no
                        // "requestId" key, get returns null and String.valueOf gives the text
                        // "null".
                        final XzAdCallbackModel model = new XzAdCallbackModel();
                        model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                        listener.onAdClose(model);
                    }
                }

                // Full-screen video grants no reward, so reward verification is ignored and
                // listener.onAdReward is never called on this path.
                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }

                // Skip, completion and video error are forwarded as they arrive; only video and
                // show errors also report an ad_error event.
                @Override
                public void onSkippedVideo() {
                    LogUtils.log("请求穿山甲GroMore全屏视频广告 onSkippedVideo: ");
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onVideoComplete: ");
                    if (null != listener) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onVideoError: ");
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError: 视频出错onVideoError: ]");
                    reportEvent("sdk_full_screen_video", true, adSource, 0L, "ad_error", error.toString());
                    if (listener != null) {
                        listener.onAdError(error.toString());
                    }
                }

                @Override
                public void onFullVideoAdShowFail(@NonNull AdError adError) {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdShowFail: ");
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                    reportEvent("sdk_full_screen_video", true, adSource, 0L, "ad_error", error.toString());
                    if (listener != null) {
                        listener.onAdError(error.toString());
                    }
                }
            });
            // Showing is posted to the main looper, while the listener above was set on the
            // calling thread before the post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mGMPreloadFullVideoAd.showFullAd(mContext);
                }
            });
        } else {
            // The missing-ad case logs and then notifies only a non-null listener; no event is
            // reported.
            LogUtils.log("请求穿山甲GroMore预加载全屏视频广告 失败: " + "全屏视频预加载广告数据为空");
            if (listener != null) {
                listener.onAdError(new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore全屏视频预加载广告>预加载的全屏广告数据为空mGMPreloadFullVideoAd=null]").toString());
            }
        }
    }

    /**
     * Shows the preloaded full-screen interstitial kept by reallyPreloadNewInterstitialAd;
     * locationCode does not affect which ad is shown.
     */
    @Override
    public void showPreloadInteractionAd(final Activity mContext, String locationCode, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener) {
        // A null field, from no preload or a failed non-Activity preload, gives a fixed error and
        // returns before any listener is set.
        if (mPreloadGMInterstitialFullAd == null) {
            if (listener != null) {
                listener.onAdError("预加载失败");
            }
            return;
        }
        // When the preloaded ad exists but is not ready, the listener gets an error.
        if (mPreloadGMInterstitialFullAd.isReady()) {
            // The listener is set before the show task is queued, so the first show callback has
            // somewhere to go.
            mPreloadGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                // Per-call flags, so a later show of the same preloaded object reports ad_show and
                // ad_click again.
                boolean hasAdShow = false;
                boolean hasAdClick = false;

                @Override
                public void onInterstitialFullShow() {
                    if (!hasAdShow) {
                        hasAdShow = true;
                        if (mPreloadGMInterstitialFullAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mPreloadGMInterstitialFullAd.getAdNetworkRitId());
                        }
                        reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_show", "广告展示: ");
                    }
                    if (listener != null) {
                        listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                // Show failure is only logged and forwarded to the listener; unlike the other
                // show-failure paths in this class, no ad_error event is reported.
                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {

                    LogUtils.log("请求穿山甲GroMore插屏广告 onError: code=" + adError.code + ",msg=" + adError.message);
                    if (listener != null) {
                        final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore插屏广告>广告请求失败codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                        listener.onAdError(error.toString());
                    }
                }

                // Left-application, opened, video and reward callbacks are empty for
                // interstitials; only show, click, close and show failure reach the listener.
                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onInterstitialFullClick() {
                    if (!hasAdClick) {
                        hasAdClick = true;
                        if (mPreloadGMInterstitialFullAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mPreloadGMInterstitialFullAd.getAdNetworkRitId());
                        }
                        reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_click", "广告点击: ");
                    }
                    if (listener != null) {
                        listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                // Close passes a model whose only content is the request id from target, converted
                // the same way as for the other ad kinds.
                @Override
                public void onInterstitialFullClosed() {
                    if (listener != null) {
                        final XzAdCallbackModel model = new XzAdCallbackModel();
                        model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                        listener.onAdClose(model);
                    }
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }
            });

            // showAd runs inside a Runnable handed to the main-thread executor from
            // DefaultExecutorSupplier rather than a Handler.
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        mPreloadGMInterstitialFullAd.showAd(mContext);
                    } catch (Throwable throwable) {
                    }
                }
            };
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(task);
        } else if (listener != null) {
            // An existing ad that is not yet ready gets a different fixed error text from the
            // missing-ad case above.
            listener.onAdError("预加载的广告未就绪");
        }
    }

    /**
     * Shows the preloaded reward video. Unlike the full-screen and interstitial show paths,
     * showRewardAd runs directly on the calling thread, so callers must already be on the main
     * thread.
     */
    @Override
    public void showPreloadRewardVideo(Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener) {
        // A missing or not-ready preloaded reward ad gives the listener an error.
        if (mGMPreloadRewardAd != null && mGMPreloadRewardAd.isReady()) {
            // Each call installs a new listener on the preloaded object, replacing any listener
            // from an earlier show.
            mGMPreloadRewardAd.setRewardAdListener(new GMRewardedAdListener() {
                // Once-per-call reporting flags, as in the other listeners; forwarding to the app
                // listener is not limited.
                private boolean hasAdShow = false;
                private boolean hasAdClick = false;

                // On first show the code id and the network rit id are copied into target and
                // logged, then ad_show is reported with the context overload.
                @Override
                public void onRewardedAdShow() {
                    if (!hasAdShow) {
                        hasAdShow = true;
                        if (mGMPreloadRewardAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mGMPreloadRewardAd.getAdNetworkRitId());
                            LogUtils.log("GroMore预加载激励视频广告 onRewardedAdShow "+adSource.getCodeId()+" "+mGMPreloadRewardAd.getAdNetworkRitId());
                        }
                        reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_show", "广告展示: ");
                    }
                    if (listener != null) {
                        listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }
                }

                @Override
                public void onRewardClick() {
                    LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoAdClick: ");
                    if (!hasAdClick) {
                        hasAdClick = true;
                        if (mGMPreloadRewardAd != null) {
                            adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                            adSource.getTarget().put("groMoreRid", mGMPreloadRewardAd.getAdNetworkRitId());
                        }
                        reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_click", "广告点击: ");
                    }
                    if (listener != null) {
                        listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                    }

                }

                // Reward verification is the only path that calls listener.onAdReward; the
                // RewardItem contents are not passed on.
                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogUtils.log("GroMore预加载激励视频广告 onRewardVerify");
                    if (null != listener) {
                        listener.onAdReward();
                    }

                }

                // Show failure builds one error string that is reported, logged and forwarded,
                // with the SDK code and message appended.
                @Override
                public void onRewardedAdShowFail(@NonNull AdError adError) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore激励视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                    reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_error", error.toString());
                    LogUtils.log(error.toString());
                    if (listener != null) {
                        listener.onAdError(error.toString());
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtils.log("GroMore预加载激励视频广告 onRewardedAdClosed");
                    if (null != listener) {
                        final XzAdCallbackModel model = new XzAdCallbackModel();
                        model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                        listener.onAdClose(model);
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.log("GroMore预加载激励视频广告 onVideoComplete");
                    if (null != listener) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtils.log("GroMore预加载激励视频广告 onVideoError");
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [GroMore全屏视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError: 视频出错onVideoError: ]");
                    reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_error", error.toString());
                    if (listener != null) {
                        listener.onAdError(error.toString());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.log("GroMore预加载激励视频广告 onSkippedVideo");
                    if (null != listener) {
                        listener.onAdSkip();
                    }
                }
            });
            // The ad object stays in mGMPreloadRewardAd after showing; this method never clears or
            // destroys it.
            mGMPreloadRewardAd.showRewardAd(mContext);
        } else if (listener != null) {
            // Reached both when mGMPreloadRewardAd is null and when it is present but not ready;
            // both cases produce the same fixed message.
            listener.onAdError("预加载的广告未就绪");
        }
    }

    /**
     * Builds a one-ad template feed request and loads it through GmNativeAdLoadCallback with
     * this provider.
     */
    private void reallyRequestFeedDrawAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback requestCallback) {

        // A required width of -1 selects the screen width passed through
        // DisplayUtils.adjustToScreen; any other value is used as given.
        int width;
        if (adSource.getRequireAdWidth() == -1) {
            width = DisplayUtils.getScreenWidth(mContext);
            width = DisplayUtils.adjustToScreen(mContext, width);
        } else {
            width = adSource.getRequireAdWidth();
        }

        // A required height of -1 becomes 0. For example, width 300 and height -1 produce
        // setImageAdSize(300, 0).
        int height;
        if (adSource.getRequireAdHeight() == -1) {
            height = 0;
        } else {
            height = adSource.getRequireAdHeight();
        }

        // The slot asks for exactly one ad; the style and download values are fixed constants sent
        // to the SDK unchanged.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)//模板类型
                .setImageAdSize(width, height)
                .setAdCount(1)
                .setDownloadType(0)
                .build();

        // The previous loader is destroyed and cleared before replacement, so only the loader of
        // the latest direct feed request is held.
        if (mGMUnifiedNativeAd != null) {
            mGMUnifiedNativeAd.destroy();
            mGMUnifiedNativeAd = null;
        }
        mGMUnifiedNativeAd = new GMUnifiedNativeAd(mContext, adSource.getCodeId());
        // Load results, including wrapping the view into container and calling listener and
        // requestCallback, are handled by GmNativeAdLoadCallback, which gets this provider and all
        // the request arguments.
        mGMUnifiedNativeAd.loadAd(adSlot, new GmNativeAdLoadCallback(this, adSource, mContext, listener, requestCallback, container));
    }

    /**
     * Preloads a single template feed ad into mGMPreloadFeedDrawAdData and its loader into
     * mGMPreloadUnifiedNativeAd; only requestCallback hears the result.
     */
    private void reallyPreloadRequestFeedDrawAd(final Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        // A non-Activity context skips the whole request and fails it with a fixed message.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Width and height follow the same -1 fallback rules as reallyRequestFeedDrawAd, using
            // the Activity for screen measurement.
            int width;
            if (adSource.getRequireAdWidth() == -1) {
                width = DisplayUtils.getScreenWidth(activity);
                width = DisplayUtils.adjustToScreen(activity, width);
            } else {
                width = adSource.getRequireAdWidth();
            }

            int height;
            if (adSource.getRequireAdHeight() == -1) {
                height = 0;
            } else {
                height = adSource.getRequireAdHeight();
            }

            GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                    .setAdStyleType(1)//模板类型
                    .setImageAdSize(width, height)
                    .setAdCount(1)
                    .setDownloadType(0)
                    .build();

            // Both the old ad data and the old loader are destroyed and nulled before loading, so
            // between here and onAdLoaded a show call takes the missing-ad error branch.
            if (mGMPreloadFeedDrawAdData != null) {
                mGMPreloadFeedDrawAdData.destroy();
                mGMPreloadFeedDrawAdData = null;
            }
            if (mGMPreloadUnifiedNativeAd != null) {
                mGMPreloadUnifiedNativeAd.destroy();
                mGMPreloadUnifiedNativeAd = null;
            }
            // The loader is created with the Activity; its eCPM list and rit id are read later in
            // this callback and in showPreloadFeedExpressAd.
            mGMPreloadUnifiedNativeAd = new GMUnifiedNativeAd(activity, adSource.getCodeId());
            mGMPreloadUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    // The first ad's platform id, rit id and pre-eCPM are only logged and play no
                    // part in success or failure.
                    if (list.size() > 0) {
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onAdLoaded-getAdNetworkPlatformId: " + list.get(0).getAdNetworkPlatformId());
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onAdLoaded-getAdNetworkRitId: " + list.get(0).getAdNetworkRitId());
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onAdLoaded-getPreEcpm: " + list.get(0).getPreEcpm());
                    }
                    LogUtils.log("请求穿山甲GroMore预加载信息流模板广告 onAdLoaded: ");

                    // The multi-bidding eCPM list is read from the loader field and logged as JSON
                    // when it is non-empty; this is for logging only.
                    final List<?> ecpmList = mGMPreloadUnifiedNativeAd.getMultiBiddingEcpm();
                    if (ecpmList != null && ecpmList.size() > 0) {
                        LogUtils.log("测试信息流模板预加载--测试: rid = " + new Gson().toJson(ecpmList));
                    } else {
                        LogUtils.log("测试信息流模板预加载--测试: rid = 13=null");
                    }

                    // Only list.get(0) is kept even if more ads arrive; a null first element or an
                    // empty list fails the request with a fixed message.
                    if (list.size() > 0) {
                        mGMPreloadFeedDrawAdData = list.get(0);
                        if (mGMPreloadFeedDrawAdData != null) {
                            if (requestCallback != null) {
                                requestCallback.requestSuccess();
                            }
                        } else {
                            // This failure leaves mGMPreloadFeedDrawAdData null, so a later show
                            // call reports the missing-ad error.
                            if (requestCallback != null) {
                                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore信息流模板预加载广告>" + "广告请求成功" +
                                        "codeId:" + adSource.getCodeId() + ",sdkError:" + "广告对象数据为空]");
                                requestCallback.requestFailed(error.toString());
                            }
                        }
                    } else {
                        // An empty result list counts as a failed request even though the SDK
                        // reported a load.
                        if (requestCallback != null) {
                            final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore信息流模板预加载广告>" + "广告请求成功" +
                                    "codeId:" + adSource.getCodeId() + ",sdkError:" + "广告返回数据为空]");
                            requestCallback.requestFailed(error.toString());
                        }
                    }
                }

                // Load failure passes the SDK's code and message to requestCallback inside the
                // XzAdError text.
                @Override
                public void onAdLoadedFail(AdError adError) {
                    LogUtils.log("请求穿山甲GroMore预加载信息流模板广告 onError: code=" + adError.code + ",msg=" + adError.message);
                    if (requestCallback != null) {
                        final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore信息流模板预加载广告>" +
                                "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                        requestCallback.requestFailed(error.toString());
                    }
                }
            });
        } else {
            // Fails through requestCallback when the context is not an Activity; no SDK object is
            // created or destroyed on this path.
            if (requestCallback != null) {
                requestCallback.requestFailed("Context类型出错...不是Activity");
            }
        }
    }

    /**
     * Loads a splash ad and shows it into container as soon as it loads; the listener is set
     * before loadAd so show and click callbacks are not missed.
     */
    private void reallyRequestSplashAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback requestCallback) {

        // The slot uses fixed values: a 1080 by 1920 image size, no preload, sound on at full
        // volume, and a timeout of 4000 in the SDK's unit, independent of adSource.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(false)
                .setMuted(false)//false表示打开声音
                .setVolume(1.0F)//1.0表示全部，0.0表示无音量
                .setTimeOut(4000)
                .setSplashButtonType(1)
                .setDownloadType(0)
                .build();

        // Any earlier splash object is destroyed and cleared before the new one is created, so
        // only one splash object is held.
        if (mGMSplashAd != null) {
            mGMSplashAd.destroy();
            mGMSplashAd = null;
        }
        // The new splash object is built from the Activity and the source's code id; the listener
        // callbacks read this field for the rit id.
        mGMSplashAd = new GMSplashAd(mContext, adSource.getCodeId()); //声明开屏对象

        // Per-load flags so ad_show and ad_click are each reported once for this splash object.
        mGMSplashAd.setAdSplashListener(new GMSplashAdListener() {
            private boolean hasAdClick = false;
            private boolean hasAdShow = false;

            @Override
            public void onAdClicked() {
                LogUtils.log("请求穿山甲GroMore开屏广告 onAdClicked: ");
                if (!hasAdClick) {
                    hasAdClick = true;
                    if (mGMSplashAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMSplashAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_splash", adSource, 0L, "ad_click", "广告点击: ");
                }
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            // Dismissal maps to listener.onAdClose with the request id; the splash flow has no
            // separate close report event.
            @Override
            public void onAdDismiss() {
                LogUtils.log("请求穿山甲GroMore开屏广告 onAdDismiss: ");
                if (null != listener) {
                    final XzAdCallbackModel model = new XzAdCallbackModel();
                    model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                    listener.onAdClose(model);
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.log("请求穿山甲GroMore开屏广告 onAdShow: ");
                if (!hasAdShow) {
                    hasAdShow = true;
                    if (mGMSplashAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMSplashAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_splash", adSource, 0L, "ad_show", "广告展示: ");
                }
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            // Show failure reports ad_error and forwards the same text, including the SDK code and
            // message, to the listener.
            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore开屏广告 onAdShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore开屏广告>广告请错误codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                reportEvent(mContext, "sdk_splash", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.log("请求穿山甲GroMore开屏广告 onAdSkip: ");
                if (null != listener) {
                    listener.onAdSkip();
                }

            }
        });

        // Load outcomes go to requestCallback; only a successful load reaches the listener,
        // through onAdLoaded before the ad is shown.
        mGMSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            // A load timeout counts as a failed request with a fixed "onTimeout" marker in the
            // error text.
            @Override
            public void onAdLoadTimeout() {
                LogUtils.log("请求穿山甲GroMore开屏广告 onTimeout: ");
                if (requestCallback != null) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore开屏广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "onTimeout]");
                    requestCallback.requestFailed(error.toString());
                }
            }

            // Load failure text does not include the SDK's code or message; those appear only in
            // the log line.
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore开屏广告 onError: code=" + adError.code + ",msg=" + adError.message);
                if (requestCallback != null) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore开屏广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId()
                            + ",sdkError: 广告请求成功,但是加载广告失败");
                    requestCallback.requestFailed(error.toString());
                }
            }

            // The container must be non-null for success to be reported and the ad shown.
            @Override
            public void onSplashAdLoadSuccess() {
                if (null != container) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Order on the main thread: requestCallback.requestSuccess, then
                            // listener.onAdLoaded, then showAd into the container.
                            if (requestCallback != null) {
                                requestCallback.requestSuccess();
                            }
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            mGMSplashAd.showAd(container);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a reward video and shows it as soon as it loads. mGMRewardAd is replaced without
     * destroying the previous object, unlike the splash and interstitial paths.
     */
    private void reallyRequestRewardVideoAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback requestCallback) {

        // Playback is muted at volume 0; the orientation and download values are fixed constants
        // passed to the SDK.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//true为静音播放 false为非静音播放
                .setVolume(0.0F)
                .setOrientation(1)
                .setDownloadType(0)
                .build();

        mGMRewardAd = new GMRewardAd(mContext, adSource.getCodeId());
        // The listener is attached before loadAd, so show, click, reward and close callbacks from
        // this load reach it.
        mGMRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            private boolean hasAdShow = false;
            private boolean hasAdClick = false;

            @Override
            public void onRewardedAdShow() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardedAdShow: ");
                if (!hasAdShow) {
                    hasAdShow = true;
                    if (mGMRewardAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMRewardAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_show", "广告展示: ");
                }
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            @Override
            public void onRewardClick() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardClick: ");
                if (!hasAdClick) {
                    hasAdClick = true;
                    if (mGMRewardAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMRewardAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_click", "广告点击: ");
                }
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            // Reward verification is forwarded as listener.onAdReward without inspecting the
            // RewardItem.
            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardVerify: ");
                if (listener != null) {
                    listener.onAdReward();
                }

            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardedAdShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore激励视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }

            }

            @Override
            public void onRewardedAdClosed() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardedAdClosed: ");
                if (null != listener) {
                    final XzAdCallbackModel model = new XzAdCallbackModel();
                    model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                    listener.onAdClose(model);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onVideoComplete: ");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onVideoError: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore激励视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError: 视频出错onVideoError: ]");
                reportEvent(mContext, "sdk_rewarded_video", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onSkippedVideo: ");
                if (null != listener) {
                    listener.onAdSkip();

                }
            }
        });
        // On success: requestCallback, then listener.onAdLoaded, then a show posted to the main
        // looper.
        mGMRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardVideoAdLoad: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // showRewardAd runs on the main thread via a posted Runnable, with mGMRewardAd
                // read when the Runnable runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mGMRewardAd.showRewardAd(mContext);
                    }
                });
            }

            // The cached callback only logs; the show above is triggered by the load callback and
            // does not wait for caching.
            @Override
            public void onRewardVideoCached() {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onRewardVideoCached: ");
            }

            // Load failure goes only to requestCallback; the listener hears nothing for a failed
            // load.
            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore激励视频广告 onError: code=" + adError.code + ",msg=" + adError.message);
                if (requestCallback != null) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore激励视频广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                    requestCallback.requestFailed(error.toString());
                }
            }
        });
    }

    /**
     * Preloads a reward video into mGMPreloadRewardAd without attaching a listener;
     * showPreloadRewardVideo attaches one later and checks isReady before showing.
     */
    private void reallyPreloadRewardVideoAd(Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {

        // The slot is built before the context check, so it is created even when the request then
        // fails for a non-Activity context.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//true为静音播放 false为非静音播放
                .setVolume(0f)
                .setOrientation(1)
                .setDownloadType(0)
                .build();

        // A non-Activity context skips the request and fails it.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // The previous preloaded reward object is overwritten without destroy().
            mGMPreloadRewardAd = new GMRewardAd(activity, adSource.getCodeId());
            mGMPreloadRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    LogUtils.log("请求GroMore预加载激励视频广告 onRewardVideoAdLoad");
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtils.log("请求GroMore预加载激励视频广告 onRewardVideoCached");
                }

                // Unlike the other load failures, requestCallback receives the raw SDK message
                // rather than an XzAdError string.
                @Override
                public void onRewardVideoLoadFail(@NonNull AdError adError) {
                    LogUtils.log("请求GroMore预加载激励视频广告 onRewardVideoLoadFail: " + adError.code + " " + adError.message);
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError.message);
                    }
                }
            });
        } else {
            if (requestCallback != null) {
                requestCallback.requestFailed("Context类型出错...不是Activity");
            }
        }
    }

    private void reallyRequestFullScreenAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback requestCallback) {
        /**
         * 创建AdSlot
         */
        GMAdSlotFullVideo gmAdSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setOrientation(1)
                .setMuted(true)//true为静音播放 false为非静音播放
                .setVolume(0.0f)
                .setDownloadType(0)
                .build();

        // A new full-screen object replaces mGMFullVideoAd without destroying the previous one;
        // the listener is set before loading.
        mGMFullVideoAd = new GMFullVideoAd(mContext, adSource.getCodeId());
        mGMFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            private boolean hasAdShow = false;
            private boolean hasAdClick = false;

            /**
             * 全屏广告展示
             */
            @Override
            public void onFullVideoAdShow() {
                // The first show on this object copies the code id and rit id into target and
                // reports ad_show; later shows only forward to the listener.
                if (!hasAdShow) {
                    hasAdShow = true;
                    if (mGMFullVideoAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMFullVideoAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_full_screen_video", adSource, 0L, "ad_show", "广告展示: ");
                }
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            @Override
            public void onFullVideoAdClick() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoAdClick: ");
                if (!hasAdClick) {
                    hasAdClick = true;
                    if (mGMFullVideoAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMFullVideoAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_full_screen_video", adSource, 0L, "ad_click", "广告点击: ");
                }
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoAdClosed: ");
                if (null != listener) {
                    final XzAdCallbackModel model = new XzAdCallbackModel();
                    model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                    listener.onAdClose(model);
                }
            }

            // Full-screen videos grant no reward here, so reward verification is ignored.
            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onSkippedVideo: ");
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onVideoComplete: ");
                if (null != listener) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onVideoError: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError: 视频出错onVideoError: ]");
                reportEvent(mContext, "sdk_full_screen_video", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }

            @Override
            public void onFullVideoAdShowFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoAdShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频广告>广告展示失败codeId:" + adSource.getCodeId() + ",sdkError:code=" + adError.code + ",msg=" + adError.message + "]");
                reportEvent(mContext, "sdk_full_screen_video", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        });

        // Load failure goes only to requestCallback; success notifies both callbacks and then
        // shows.
        mGMFullVideoAd.loadAd(gmAdSlotFullVideo, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onError: code=" + adError.code + ",msg=" + adError.message);
                if (requestCallback != null) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                    requestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoAdLoad: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // showFullAd is posted to the main looper after requestSuccess and onAdLoaded have
                // run on the load callback's thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mGMFullVideoAd.showFullAd(mContext);
                    }
                });

            }

            @Override
            public void onFullVideoCached() {
                LogUtils.log("请求穿山甲GroMore全屏视频广告 onFullVideoCached: ");
            }
        });
    }

    /**
     * Preloads a full-screen video into mGMPreloadFullVideoAd; no listener is attached until
     * showPreloadFullScreenVideo runs.
     */
    private void reallyPreloadRequestFullScreenAd(Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        /**
         * 创建AdSlot
         */
        GMAdSlotFullVideo gmAdSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setOrientation(1)
                .setMuted(true)//true为静音播放 false为非静音播放
                .setVolume(0f)
                .setDownloadType(0)
                .build();

        // Non-Activity contexts fail the request; in that case the existing preloaded object is
        // left as it is.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // The old preloaded object is destroyed and nulled first, so a show call during this
            // load reports the missing-ad error.
            if (mGMPreloadFullVideoAd != null) {
                mGMPreloadFullVideoAd.destroy();
                mGMPreloadFullVideoAd = null;
            }
            mGMPreloadFullVideoAd = new GMFullVideoAd(activity, adSource.getCodeId());
            mGMPreloadFullVideoAd.loadAd(gmAdSlotFullVideo, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoAdLoad() {
                    // Platform id, rit id and pre-eCPM are only logged on load.
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdLoad-getAdNetworkPlatformId: " + mGMPreloadFullVideoAd.getAdNetworkPlatformId());
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdLoad-getAdNetworkRitId: " + mGMPreloadFullVideoAd.getAdNetworkRitId());
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdLoad-getPreEcpm: " + mGMPreloadFullVideoAd.getPreEcpm());
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoAdLoad: ");
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                }

                @Override
                public void onFullVideoCached() {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onFullVideoCached: ");
                }

                @Override
                public void onFullVideoLoadFail(@NonNull AdError adError) {
                    LogUtils.log("请求穿山甲GroMore全屏视频预加载广告 onError: code=" + adError.code + ",msg=" + adError.message);
                    if (requestCallback != null) {
                        final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore全屏视频预加载广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                        requestCallback.requestFailed(error.toString());
                    }
                }
            });
        } else {
            if (requestCallback != null) {
                requestCallback.requestFailed("Context类型出错...不是Activity");
            }
        }
    }

    /**
     * Loads a GMInterstitialAd sized from the ad source and shows it right after it loads; the
     * listener is attached before loading.
     */
    @SuppressWarnings("all")
    private void reallyRequestInterstitialAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener, final IXzAdRequestCallback requestCallback) {
        int width;
        int height;
        // A value of -1 falls back to 320 wide and 480 high; for example, a required width of -1
        // and height of 600 give setImageAdSize(320, 600).
        if (adSource.getRequireAdWidth() == -1) {
            width = 320;
        } else {
            width = adSource.getRequireAdWidth();
        }
        if (adSource.getRequireAdHeight() == -1) {
            height = 480;
        } else {
            height = adSource.getRequireAdHeight();
        }
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setImageAdSize(width, height)
                .setDownloadType(0)
                .build();

        // The previous interstitial is destroyed and cleared so only the newest direct
        // interstitial is held.
        if (mGMInterstitialAd != null) {
            mGMInterstitialAd.destroy();
            mGMInterstitialAd = null;
        }
        mGMInterstitialAd = new GMInterstitialAd(mContext, adSource.getCodeId());
        // Opened and left-application callbacks only log; close, show, click and show failure
        // reach the app listener.
        mGMInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
            private boolean hasAdShow = false;
            private boolean hasAdClick = false;

            @Override
            public void onAdOpened() {
                LogUtils.log("请求穿山甲GroMore插屏广告 onAdOpened: ");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.log("请求穿山甲GroMore插屏广告 onAdLeftApplication: ");
            }

            // Close sends the request id from target; a missing key yields the text "null".
            @Override
            public void onInterstitialClosed() {
                LogUtils.log("请求穿山甲GroMore插屏广告 onAdClose: ");
                if (null != listener) {
                    final XzAdCallbackModel model = new XzAdCallbackModel();
                    model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                    listener.onAdClose(model);
                }
            }

            @Override
            public void onInterstitialShow() {
                LogUtils.log("请求穿山甲GroMore插屏广告 onAdShow: ");
                if (!hasAdShow) {
                    hasAdShow = true;
                    if (mGMInterstitialAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMInterstitialAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_show", "广告展示: ");
                }
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtils.log("请求穿山甲GroMore插屏广告 onAdClick: ");
                if (!hasAdClick) {
                    hasAdClick = true;
                    if (mGMInterstitialAd != null) {
                        adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                        adSource.getTarget().put("groMoreRid", mGMInterstitialAd.getAdNetworkRitId());
                    }
                    reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_click", "广告点击: ");
                }
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                }
            }

            // Show failure embeds adError.toString() in the message, reports ad_error and forwards
            // it to the listener.
            @Override
            public void onInterstitialShowFail(@NonNull AdError adError) {

                LogUtils.log("请求穿山甲GroMore插屏广告 onInterstitialShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore插屏广告>广告请求成功,但是广告渲染失败" + adError.toString() + "]");
                reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        });
        mGMInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // 加载成功之后直接开始展示
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // showAd is posted to the main looper and reads mGMInterstitialAd when it runs,
                // not when it was posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mGMInterstitialAd.showAd(mContext);
                    }
                });
            }

            // Load failure goes only to requestCallback, carrying the SDK code and message.
            @Override
            public void onInterstitialLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore插屏广告 onError: code=" + adError.code + ",msg=" + adError.message);
                if (requestCallback != null) {
                    final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore插屏广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                    requestCallback.requestFailed(error.toString());
                }
            }
        });
    }

    /**
     * Loads a full-screen interstitial with a fixed 600 by 600 slot at volume 0.5; unlike the
     * other direct flows, the show listener is set only after a successful load.
     */
    @SuppressWarnings("all")
    private void reallyRequestNewInterstitialAd(final Activity mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzInterstitialAdListener listener, final IXzAdRequestCallback requestCallback) {

        // Baidu and GDT slot options come from GMAdOptionUtil builders with their defaults, built
        // fresh on each request.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())  //百度广告位参数设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())  //优量广告位参数设置
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .build();

        // The previous direct full-screen interstitial is destroyed and cleared before the new one
        // is created.
        if (gmInterstitialFullAd != null) {
            gmInterstitialFullAd.destroy();
            gmInterstitialFullAd = null;
        }
        gmInterstitialFullAd = new GMInterstitialFullAd(mContext, adSource.getCodeId());
        // The show and click flags live on this load callback object, so the show listener created
        // inside shares them for the lifetime of this request.
        gmInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            private boolean hasAdShow = false;
            private boolean hasAdClick = false;

            @Override
            public void onInterstitialFullAdLoad() {
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }

                // Only a ready ad gets a listener and is shown. If it is not ready, requestSuccess
                // and onAdLoaded have still been sent, but nothing is shown.
                if (gmInterstitialFullAd.isReady()) {
                    gmInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onInterstitialFullShow() {
                            if (!hasAdShow) {
                                hasAdShow = true;
                                if (gmInterstitialFullAd != null) {
                                    adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                                    adSource.getTarget().put("groMoreRid", gmInterstitialFullAd.getAdNetworkRitId());
                                }
                                reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_show", "广告展示: ");
                            }
                            if (listener != null) {
                                listener.onAdShow(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                            }
                        }

                        // Show failure goes to requestCallback, not to the listener, and no
                        // ad_error event is reported on this path.
                        @Override
                        public void onInterstitialFullShowFail(@NonNull AdError adError) {
                            LogUtils.log("请求穿山甲GroMore插屏广告 onError: code=" + adError.code + ",msg=" + adError.message);
                            if (requestCallback != null) {
                                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求失败: [穿山甲GroMore插屏广告>" + "广告请求失败" + "codeId:" + adSource.getCodeId() + ",sdkError:" + "code=" + adError.code + ",msg=" + adError.message + "]");
                                requestCallback.requestFailed(error.toString());
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onInterstitialFullClick() {
                            if (!hasAdClick) {
                                hasAdClick = true;
                                if (gmInterstitialFullAd != null) {
                                    adSource.getTarget().put("groMoreCodeId", adSource.getCodeId());
                                    adSource.getTarget().put("groMoreRid", gmInterstitialFullAd.getAdNetworkRitId());
                                }
                                reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_click", "广告点击: ");
                            }
                            if (listener != null) {
                                listener.onAdClick(new XzAdCallbackModel("GroMore", adSource.getAppId(), adSource.getCodeId()));
                            }
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            if (listener != null) {
                                final XzAdCallbackModel model = new XzAdCallbackModel();
                                model.setmRequestId(String.valueOf(adSource.getTarget().get("requestId")));
                                listener.onAdClose(model);
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {

                        }
                    });
                    // The show runs through the main-thread executor from DefaultExecutorSupplier,
                    // after the listener has been set.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            gmInterstitialFullAd.showAd(mContext);
                        }
                    });
                }
            }

            @Override
            public void onInterstitialFullCached() {
            }

            // A load failure is reported and moves the waterfall on through requestCallback.
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore插屏广告 onInterstitialShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore插屏广告>广告请求成功,但是广告渲染失败" + adError.toString() + "]");
                reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_error", error.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(error.toString());
                }
            }
        });
    }

    /**
     * Preloads a full-screen interstitial into mPreloadGMInterstitialFullAd, which
     * showPreloadInteractionAd checks for null and readiness before showing.
     */
    private void reallyPreloadNewInterstitialAd(final Context mContext, final AdSourceBean.SourceInfoListBean adSource, final IXzAdRequestCallback requestCallback) {
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度广告位参数设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//优量广告位参数设置
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .build();

        // The old preloaded interstitial is destroyed before the context check, so a non-Activity
        // call still clears it and leaves the field null.
        if (mPreloadGMInterstitialFullAd != null) {
            mPreloadGMInterstitialFullAd.destroy();
            mPreloadGMInterstitialFullAd = null;
        }
        // Only an Activity context creates the SDK object; other contexts fail through
        // requestCallback and return before loading.
        if (mContext instanceof Activity) {
            mPreloadGMInterstitialFullAd = new GMInterstitialFullAd((Activity) mContext, adSource.getCodeId());
        } else {
            if (requestCallback != null) {
                requestCallback.requestFailed("Context类型出错...不是Activity");
            }
            return;
        }
        // No show listener is attached here; showPreloadInteractionAd sets one just before
        // showing.
        mPreloadGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onInterstitialFullCached() {
            }

            // Load failure reports an ad_error event and fails requestCallback with
            // adError.toString() embedded in the message.
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                LogUtils.log("请求穿山甲GroMore插屏广告 onInterstitialShowFail: ");
                final XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_500000, "广告错误: [穿山甲GroMore插屏广告>广告请求成功,但是广告渲染失败" + adError.toString() + "]");
                reportEvent(mContext, "sdk_interstitial", adSource, 0L, "ad_error", error.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(error.toString());
                }
            }
        });
    }

    /**
     * Holder class for lazy singleton creation; it is not initialised until get() first reads
     * HOLDER.
     */
    private static class XzGmAdProviderHolder {
        /**
         * Created once during class initialisation, which the JVM runs once even when several
         * threads call get() at the same time.
         */
        private static final XzGmAdProvider HOLDER = new XzGmAdProvider();
    }

}
