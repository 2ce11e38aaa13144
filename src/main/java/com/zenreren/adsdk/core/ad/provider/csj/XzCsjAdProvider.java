/*
 * Serves the pangle network's splash, banner, interstitial, template feed, reward video and
 * full-screen video ads through the SDK's TTAdNative. Each load resets the click counter for its
 * ad type, builds one AdSlot from the source bean and asks a fresh TTAdNative for the ad. It then
 * wires the SDK callbacks both to the caller's listener and to the waterfall's
 * IXzAdRequestCallback, which hears success or failure for that source. Preload methods park the
 * loaded ad in a field or in the location-code map, and the matching show method takes it back
 * out, so a show without a stored ad fails through the listener. All of this state lives on one
 * shared instance, so a new load of a format replaces the ad and counter left by the previous one.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.DisplayUtils;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * <p> 穿山甲 综合负责管理者 </p>
 * Loads the pangle formats through TTAdNative, reports show, click and error events, forwards
 * results to the caller's listener and answers the request callback so the waterfall moves on.
 */
public class XzCsjAdProvider extends AbsXzCsjAdProvider {

    /**
     * Holder idiom: the instance is created once, when get() first touches this nested class,
     * under the JVM's class-initialization lock, so no explicit synchronization is needed.
     */
    private static class XzCsjAdProviderHolder {
        private static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }

    /**
     * Every caller receives the same provider, and with it the same click counters, preload map
     * and stored ads; two screens loading the same format therefore share and overwrite that
     * state.
     */
    public static XzCsjAdProvider get() {
        return XzCsjAdProviderHolder.HOLDER;
    }

    /**
     * Private so that get() is the only way to obtain the provider and the shared maps cannot be
     * split across instances.
     */
    private XzCsjAdProvider() {
    }

    /**
     * Click counters, keyed by ad type, as in the other providers: each load puts 0, each click
     * adds one, the third click removes the key and tears the ad down. CsjFeedExpressAdListener
     * counts "sdk_feed_draw" here.
     */
    Map<String, Integer> clickTimesMap = new HashMap<>();

    /** 预加载的插屏广告, keyed by ad location code. */
    private final Map<String, TTNativeExpressAd> mPreloadInteractionAdMap = new HashMap<>();

    /**
     * The banner from the latest loadBannerAd that reached onNativeExpressAdLoad; the next
     * loadBannerAd destroys it before requesting another, so at most one banner held here is live
     * at a time.
     */
    private TTNativeExpressAd mTTBannerAD = null;
    /**
     * The interstitial from the latest loadInteractionExpressAd; the next call destroys it first.
     * Preloaded interstitials are kept in the map instead and never pass through this field.
     */
    private TTNativeExpressAd mTTInteractionAD = null;

    /**
     * Every format is requested with this same slot shape: the bean's code id, one ad per request,
     * the express size in dp and a fixed accepted image size. Worked example: a required width of
     * -1 on a screen 1080 pixels wide at density 3.0 gives 1080 / 3.0 = 360 dp, while a required
     * width of 300 passes through as 300 unchanged.
     */
    private AdSlot buildAdSlot(Context context, AdSourceBean.SourceInfoListBean adBean) {
        // Express views are sized in dp; -1 means the full screen width, and a height of 0 lets
        // the ad choose its own.
        float width = adBean.getRequireAdWidth() == -1
                ? DisplayUtils.getScreenWidth(context) / context.getResources().getDisplayMetrics().density
                : adBean.getRequireAdWidth();
        // For example, a bean asking for 300 by -1 yields a slot of 300 by 0; any other height,
        // such as 250, is used as given.
        float height = adBean.getRequireAdHeight() == -1 ? 0 : adBean.getRequireAdHeight();
        // Because the ad count is 1, every list callback in this class reads only element 0 of the
        // returned list.
        return new AdSlot.Builder()
                .setCodeId(adBean.getCodeId())
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
    }

    /**
     * Built fresh for each callback so listeners learn the network name together with the bean's
     * app id and code id, letting one listener tell apart events coming from different sources in
     * the waterfall.
     */
    private XzAdCallbackModel adModel(AdSourceBean.SourceInfoListBean adBean) {
        return new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
    }


    /**
     * Joins the format name, the bean's code id and the SDK's error code and message into one
     * CODE_30000 error, returned as a String because requestFailed takes text. Example:
     * loadError("开屏广告", bean with codeId 123, -1, "onTimeout") builds the message 请求失败:
     * [穿山甲开屏广告>广告请求失败codeId:123,sdkError:code=-1,msg=onTimeout].
     */
    private String loadError(String adName, AdSourceBean.SourceInfoListBean adBean, int code, String msg) {
        return new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲" + adName + ">广告请求失败codeId:" + adBean.getCodeId()
                + ",sdkError:code=" + code + ",msg=" + msg + "]").toString();
    }

    /** Finishes the SDK's own ad activity if it is the current one; the SDK then reports the close. */
    private void finishCsjAdActivity() {
        // The manager's current ad activity may be null, for instance when no ad screen is in
        // front; in that case nothing is finished.
        Activity activity = XzAdSdkManager.get().getCurrentAdActivity();
        // The package-prefix check ensures only the SDK's own full-screen activity is closed when
        // the click limit trips, never an activity belonging to the host app.
        if (activity != null && activity.getLocalClassName().startsWith("com.bytedance.sdk.openadsdk")) {
            activity.finish();
        }
    }

    /**
     * 加载开屏广告: the splash view goes into the container once loaded; it closes on time-over.
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup splashLayout,
                             final IXzSplashAdListener listener, final IXzAdRequestCallback requestCallback) {
        // Reset before the request so clicks counted on an earlier splash cannot push this new one
        // over the limit early.
        clickTimesMap.put("sdk_splash", 0);
        // A new TTAdNative is made for every request and bound to the given activity; nothing from
        // a previous request is reused.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The trailing argument is the SDK's load timeout in milliseconds; when it runs out the
        // SDK calls onTimeout, which fails the request with code -1.
        adNative.loadSplashAd(buildAdSlot(activity, adBean), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲开屏广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("开屏广告", adBean, code, message));
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.log("请求穿山甲开屏广告 onTimeout: ");
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("开屏广告", adBean, -1, "onTimeout"));
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtils.log("请求穿山甲开屏广告 onSplashAdLoad: ");
                // A loaded result without a view still counts as a failure, since nothing could be
                // placed in the container; the message records that the request itself succeeded
                // but returned no data.
                if (ttSplashAd == null || ttSplashAd.getSplashView() == null) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲开屏广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // The listener hears onAdLoaded before the waterfall hears requestSuccess, and
                // both happen before the view is attached to the layout.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                // The interaction listener is set before the view enters the layout, so show
                // callbacks caused by attaching the view already have a listener in place.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.log("请求穿山甲开屏广告 onAdClicked: ");
                        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
                        if (listener != null) {
                            listener.onAdClick(adModel(adBean));
                        }
                        // Once isClickLimit reports the limit, the splash view is pulled out of
                        // the layout and the listener gets the same onAdClose that a natural
                        // time-over sends.
                        if (isClickLimit(clickTimesMap, "sdk_splash")) {
                            splashLayout.removeAllViews();
                            if (listener != null) {
                                listener.onAdClose(closeModel(adBean));
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.log("请求穿山甲开屏广告 onAdShow: ");
                        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdShow(adModel(adBean));
                        }
                    }

                    // A skip is forwarded only as onAdSkip; this code sends no onAdClose for it,
                    // so the caller decides what to do after the skip.
                    @Override
                    public void onAdSkip() {
                        LogUtils.log("请求穿山甲开屏广告 onAdSkip: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.log("请求穿山甲开屏广告 onAdTimeOver: ");
                        if (listener != null) {
                            listener.onAdClose(closeModel(adBean));
                        }
                    }
                });
                // Clearing first keeps views from earlier attempts from stacking up, and the
                // container is made visible in case the caller hid it while loading.
                splashLayout.removeAllViews();
                splashLayout.setVisibility(View.VISIBLE);
                splashLayout.addView(ttSplashAd.getSplashView());
            }
        }, 3500);
    }

    /**
     * 加载banner广告: the rendered express view replaces the container's children.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup mAdContainer,
                             final IXzBannerAdListener bannerAdListener, final IXzAdRequestCallback requestCallback) {
        // Destroying the old banner before the new request means a banner still showing in some
        // container loses its SDK resources as soon as another banner load starts.
        if (mTTBannerAD != null) {
            mTTBannerAD.destroy();
            mTTBannerAD = null;
        }
        // Counter reset for banners; it is shared with any other banner already on screen, because
        // every banner uses the same key.
        clickTimesMap.put("sdk_banner", 0);
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(buildAdSlot(activity, adBean), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲Banner广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("Banner广告", adBean, code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is treated like an SDK error, so the waterfall moves on to
                // its next source.
                if (list == null || list.size() <= 0) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲Banner广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // Only the first ad is used, which matches the count of one set in buildAdSlot.
                final TTNativeExpressAd bannerAd = list.get(0);
                // Stored so that the next loadBannerAd can destroy this ad before loading a new
                // one.
                mTTBannerAD = bannerAd;
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.log("请求穿山甲Banner广告 onAdClicked: ");
                        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_click", "广告点击: ");
                        if (bannerAdListener != null) {
                            bannerAdListener.onAdClick(adModel(adBean));
                        }
                        // On reaching the limit the banner leaves the container, is destroyed and
                        // is reported closed; further clicks on this ad are not expected after
                        // that.
                        if (isClickLimit(clickTimesMap, "sdk_banner")) {
                            mAdContainer.removeAllViews();
                            bannerAd.destroy();
                            if (bannerAdListener != null) {
                                bannerAdListener.onAdClose(closeModel(adBean));
                            }
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.log("请求穿山甲Banner广告 onAdShow: ");
                        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_show", "广告展示: ");
                        if (bannerAdListener != null) {
                            bannerAdListener.onAdShow(adModel(adBean));
                        }
                    }

                    // A render failure is both reported as ad_error and passed to the waterfall,
                    // because loading alone never called requestSuccess for banners.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.log("请求穿山甲Banner广告 onRenderFail: ");
                        String error = loadError("Banner广告", adBean, code, "广告渲染失败" + msg);
                        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_error", error);
                        if (requestCallback != null) {
                            requestCallback.requestFailed(error);
                        }
                    }

                    // Success is signalled only here, after rendering, so the waterfall counts a
                    // banner as served only once it has a view to show; the container is cleared
                    // first so just this one view remains.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.log("请求穿山甲Banner广告 onRenderSuccess: ");
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                        if (bannerAdListener != null) {
                            bannerAdListener.onAdLoaded();
                        }
                        if (requestCallback != null) {
                            requestCallback.requestSuccess();
                        }
                    }

                    // A dismiss clears the container and reports a close; the ad object itself is
                    // left to be destroyed by the next loadBannerAd.
                    @Override
                    public void onAdDismiss() {
                        LogUtils.log("请求穿山甲Banner广告 onAdDismiss: ");
                        mAdContainer.removeAllViews();
                        if (bannerAdListener != null) {
                            bannerAdListener.onAdClose(closeModel(adBean));
                        }
                    }
                });
                // The dislike callback is tied to the activity; choosing a reason removes the
                // banner and reports a close, while showing or cancelling the menu changes
                // nothing.
                bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        mAdContainer.removeAllViews();
                        if (bannerAdListener != null) {
                            bannerAdListener.onAdClose(closeModel(adBean));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Rendering is what leads to onRenderSuccess or onRenderFail, and those callbacks
                // finish the request, so without this call the waterfall would never hear back.
                bannerAd.render();
            }
        });
    }

    /**
     * The express interstitial listener; it reports to the listener and, when loading, to the
     * request callback. The ad is shown as soon as it renders.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener(final Activity activity, final TTNativeExpressAd ad,
                                                                        final AdSourceBean.SourceInfoListBean adBean, final boolean preload,
                                                                        final IXzInterstitialAdListener listener,
                                                                        final IXzAdRequestCallback requestCallback) {
        // Shared by the direct load and the preload show. The preload flag chooses how events are
        // reported, and a null requestCallback marks the preload-show path, where errors go to the
        // listener instead.
        return new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.log("请求穿山甲插屏广告 onAdClicked: ");
                report(activity, "sdk_interstitial", adBean, preload, "ad_click", "广告点击: ");
                if (listener != null) {
                    listener.onAdClick(adModel(adBean));
                }
                // Reaching the limit destroys the ad and reports a close, matching how banners are
                // torn down.
                if (isClickLimit(clickTimesMap, "sdk_interstitial")) {
                    ad.destroy();
                    if (listener != null) {
                        listener.onAdClose(closeModel(adBean));
                    }
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.log("请求穿山甲插屏广告 onAdShow: ");
                report(activity, "sdk_interstitial", adBean, preload, "ad_show", "广告展示: ");
                if (listener != null) {
                    listener.onAdShow(adModel(adBean));
                }
            }

            // The waterfall's callback takes priority; the listener's onAdError fires only when
            // there is no request callback, so on the load path the listener never hears about a
            // render failure.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.log("请求穿山甲插屏广告 onRenderFail: ");
                String error = loadError("插屏广告", adBean, code, "广告渲染失败" + msg);
                report(activity, "sdk_interstitial", adBean, preload, "ad_error", error);
                if (requestCallback != null) {
                    requestCallback.requestFailed(error);
                } else if (listener != null) {
                    listener.onAdError(error);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.log("请求穿山甲插屏广告 onRenderSuccess: ");
                // A missing or finishing activity cannot show the ad, so that case is failed the
                // same way as a render failure, using code -1.
                if (activity == null || activity.isFinishing()) {
                    String error = loadError("插屏广告", adBean, -1, "Activity异常");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(error);
                    } else if (listener != null) {
                        listener.onAdError(error);
                    }
                    return;
                }
                // The listener hears onAdLoaded and the waterfall hears success before the ad is
                // shown, so on both paths a successful render ends in an immediate show.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                // Showing happens here rather than in the load method because a template
                // interstitial can only be shown once it has rendered.
                ad.showInteractionExpressAd(activity);
            }

            @Override
            public void onAdDismiss() {
                LogUtils.log("请求穿山甲插屏广告 onAdDismiss: ");
                if (listener != null) {
                    listener.onAdClose(closeModel(adBean));
                }
            }
        };
    }

    /**
     * Loads an interstitial and shows it as soon as it renders; the whole outcome reaches the
     * waterfall through interactionListener.
     */
    @Override
    public void loadInteractionExpressAd(final Activity context, final AdSourceBean.SourceInfoListBean adBean,
                                         final IXzInterstitialAdListener xzInterstitialAdListener, final IXzAdRequestCallback requestCallback) {
        // The previous interstitial is destroyed first, so this field always refers to the most
        // recent one.
        if (mTTInteractionAD != null) {
            mTTInteractionAD.destroy();
            mTTInteractionAD = null;
        }
        // The interstitial counter is also reset by showPreloadInteractionAd, so a direct load and
        // a preload show share and reset the same count.
        clickTimesMap.put("sdk_interstitial", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadInteractionExpressAd(buildAdSlot(context, adBean), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲插屏广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("插屏广告", adBean, code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() <= 0) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲插屏广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // The listener captures this same instance, so its click-limit teardown destroys
                // exactly the ad held in the field.
                mTTInteractionAD = list.get(0);
                mTTInteractionAD.setExpressInteractionListener(interactionListener(context, mTTInteractionAD, adBean, false,
                        xzInterstitialAdListener, requestCallback));
                // Rendering starts the sequence that ends in success and show, or in failure,
                // through the listener set just above.
                mTTInteractionAD.render();
            }
        });
    }

    /**
     * Preloads an express interstitial under the bean's location code; it is rendered and shown
     * by showPreloadInteractionAd.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Nothing is rendered or shown here, and the click counter is left alone; both happen in
        // showPreloadInteractionAd.
        TTAdSdk.getAdManager().createAdNative(context).loadInteractionExpressAd(buildAdSlot(context, adBean), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("预加载插屏广告", adBean, code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() <= 0) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲预加载插屏广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // put returns the ad that was previously stored under this location code, if any.
                // For example, preloading location "home" twice destroys the first ad when the
                // second arrives, so each location holds one ad.
                TTNativeExpressAd old = mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), list.get(0));
                if (old != null) {
                    old.destroy();
                }
                // Success is reported only after the ad is stored, so a check made right after
                // success finds it.
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }
        });
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        // The answer depends only on the location code, and a stored ad is present until it is
        // shown or removed.
        return mPreloadInteractionAdMap.get(locationCode) != null;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Removing and destroying together means a discarded preload releases its SDK resources
        // rather than lingering unused.
        TTNativeExpressAd ad = mPreloadInteractionAdMap.remove(locationCode);
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean adBean,
                                         IXzInterstitialAdListener interstitialAdListener) {
        // A preloaded interstitial is shown at most once.
        TTNativeExpressAd ad = mPreloadInteractionAdMap.remove(locationCode);
        // With no stored ad, the error is reported as a preload ad_error and handed to the
        // listener, since no request callback exists on this path.
        if (ad == null) {
            String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "广告错误: [穿山甲插屏预加载广告>预加载的插屏广告为空locationCode:" + locationCode + "]").toString();
            reportEvent("sdk_interstitial", true, adBean, 0L, "ad_error", error);
            if (interstitialAdListener != null) {
                interstitialAdListener.onAdError(error);
            }
            return;
        }
        // The counter is reset here, when the ad is actually shown, rather than at preload time.
        clickTimesMap.put("sdk_interstitial", 0);
        // A preload flag of true and a null requestCallback route render results and failures to
        // the listener, and the ad is shown once it renders.
        ad.setExpressInteractionListener(interactionListener(activity, ad, adBean, true, interstitialAdListener, null));
        // The show itself happens later, inside onRenderSuccess, so a failed render leaves nothing
        // on screen and sends onAdError instead.
        ad.render();
    }

    /**
     * 加载Feed广告 (template): CsjFeedExpressAdListener renders the first ad into the container.
     */
    @Override
    public void loadFeedExpressAd(Activity context, AdSourceBean.SourceInfoListBean adBean, ViewGroup mAdContainer,
                                  IXzFeedExpressAdListener xzFeedExpressAdListener, IXzAdRequestCallback requestCallback) {
        // Reset before loading; the feed listener counts clicks against this key.
        clickTimesMap.put("sdk_feed_draw", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(buildAdSlot(context, adBean),
                new CsjFeedExpressAdListener(this, adBean, requestCallback, xzFeedExpressAdListener, context, mAdContainer));
    }

    @Override
    public void preloadFeedExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Only a single template feed ad is kept, in the inherited mPreloadTTFeedExpressAd field,
        // and there is no per-location map as there is for interstitials.
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(buildAdSlot(context, adBean), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("信息流模板预加载广告", adBean, code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() <= 0) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板预加载广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // A new preload overwrites any ad stored by an earlier one, so the latest preload
                // is the one showPreloadFeedExpressAd uses.
                mPreloadTTFeedExpressAd = list.get(0);
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }
        });
    }

    /**
     * Renders the preloaded template feed ad and hands its view to the listener; a preloaded ad
     * is shown at most once.
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                         final IXzPreloadFeedExpressAdListener expressAdListener) {
        // The listener is stored in the inherited field, and the callbacks below read that field
        // each time they fire, so a later call to this method redirects events coming from this ad
        // as well.
        mPreloadFeedExpressAdListener = expressAdListener;
        final TTNativeExpressAd expressAd = mPreloadTTFeedExpressAd;
        // The field is cleared before the null check, so each preloaded ad can be taken only once,
        // and a second show fails with the error below.
        mPreloadTTFeedExpressAd = null;
        if (expressAd == null) {
            String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "广告错误: [穿山甲信息流模板预加载广告>预加载的广告对象为空mPreloadTTFeedExpressAd=null]").toString();
            reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error);
            if (expressAdListener != null) {
                expressAdListener.onAdError(error);
            }
            return;
        }
        // No click limit is applied on this path; clicks are only reported and forwarded.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onAdClicked: ");
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_click", "广告点击: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdClick(adModel(adBean));
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onAdShow: ");
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_show", "广告展示: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdShow(adModel(adBean));
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onRenderFail: ");
                String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板预加载广告>渲染失败" + msg + "]").toString();
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error);
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdError(error);
                }
            }

            // The rendered view is handed to the listener rather than added to any container, so
            // the caller decides where to place it.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onRenderSuccess: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdLoaded(expressAd.getExpressAdView());
                }
            }

            // A dismiss is forwarded as onAdClose with no model; the ad is neither destroyed nor
            // removed here.
            @Override
            public void onAdDismiss() {
                LogUtils.log("请求穿山甲信息流模板预加载广告 onAdDismiss: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdClose();
                }
            }
        });
        expressAd.render();
    }

    /**
     * The reward video listener, shared by load and preload: events go to the listener the
     * supplier returns when they happen.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener(final Context context, final AdSourceBean.SourceInfoListBean adBean,
                                                                      final boolean preload, final Supplier<IXzRewardVideoAdListener> supplier) {
        // The supplier is asked again on every event instead of once. This lets the preload path
        // deliver events to whichever listener showPreloadRewardVideo has stored by the time the
        // video plays.
        return new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.log("请求穿山甲激励视频广告 onAdShow: ");
                report(context, "sdk_rewarded_video", adBean, preload, "ad_show", "广告展示: ");
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onAdShow(adModel(adBean));
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.log("请求穿山甲激励视频广告 onAdVideoBarClick: ");
                report(context, "sdk_rewarded_video", adBean, preload, "ad_click", "广告点击: ");
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onAdClick(adModel(adBean));
                }
                // Reaching the limit closes the SDK's video activity through finishCsjAdActivity,
                // and the close callback then reaches the listener through onAdClose.
                if (isClickLimit(clickTimesMap, "sdk_rewarded_video")) {
                    finishCsjAdActivity();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.log("请求穿山甲激励视频广告 onAdClose: ");
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onAdClose(closeModel(adBean));
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.log("请求穿山甲激励视频广告 onVideoComplete: ");
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.log("请求穿山甲激励视频广告 onVideoError: ");
                String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲激励视频广告>广告展示失败codeId:" + adBean.getCodeId() + ",sdkError: 视频出错onVideoError]").toString();
                report(context, "sdk_rewarded_video", adBean, preload, "ad_error", error);
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onAdError(error);
                }
            }

            // The reward goes out only when the SDK verifies it; the amount, reward name and error
            // details are ignored, and an unverified result produces no callback at all.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.log("请求穿山甲激励视频广告 onRewardVerify: " + rewardVerify);
                IXzRewardVideoAdListener listener = supplier.get();
                if (rewardVerify && listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.log("请求穿山甲激励视频广告 onSkippedVideo: ");
                IXzRewardVideoAdListener listener = supplier.get();
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        };
    }

    /**
     * 加载激励视频广告: success is reported on load, and the ad is shown once its video is cached.
     */
    @Override
    public void loadRewardVideoAd(final Activity context, final AdSourceBean.SourceInfoListBean adBean,
                                  final IXzRewardVideoAdListener xzRewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
        // This counter is shared with preloaded reward videos, which reset the same key in
        // preloadRewardVideoAd.
        clickTimesMap.put("sdk_rewarded_video", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(buildAdSlot(context, adBean), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲激励视频广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("激励视频广告", adBean, code, message));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.log("请求穿山甲激励视频广告 onRewardVideoAdLoad: ");
                // The inherited field is written before the null check, so a null result also
                // clears any reward video still waiting from an earlier load.
                mTTRewardVideoAD = ttRewardVideoAd;
                if (ttRewardVideoAd == null) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲激励视频广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // The supplier always returns the listener given to this load, so these events
                // never reach the preload callback.
                ttRewardVideoAd.setRewardAdInteractionListener(rewardListener(context, adBean, false, () -> xzRewardVideoAdListener));
                // Load success is reported at once, before the video is cached; onVideoCached and
                // the automatic show come later, in onRewardVideoCached.
                if (xzRewardVideoAdListener != null) {
                    xzRewardVideoAdListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.log("请求穿山甲激励视频广告 onRewardVideoCached: ");
                if (xzRewardVideoAdListener != null) {
                    xzRewardVideoAdListener.onVideoCached();
                }
                // The video is shown only if it is still stored and the activity is alive. The
                // field is then cleared, so a repeated cached callback cannot show the same video
                // twice, and a finishing activity leaves the video unshown.
                if (mTTRewardVideoAD != null && !context.isFinishing()) {
                    mTTRewardVideoAD.showRewardVideoAd(context);
                    mTTRewardVideoAD = null;
                }
            }
        });
    }

    /**
     * Preloads a reward video; its events go to mPreloadRewardVideoCallback, which
     * showPreloadRewardVideo sets.
     */
    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Reset at preload time; showPreloadRewardVideo does not reset it again.
        clickTimesMap.put("sdk_rewarded_video", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(buildAdSlot(context, adBean), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲预加载激励视频广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("激励视频预加载广告", adBean, code, message));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.log("请求穿山甲预加载激励视频广告 onRewardVideoAdLoad: ");
                // Written even when null, which drops any earlier preload so that
                // showPreloadRewardVideo then reports no data.
                mTTPreloadRewardVideoAD = ttRewardVideoAd;
                if (ttRewardVideoAd == null) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲激励视频预加载广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // The supplier reads mPreloadRewardVideoCallback each time an event fires, so
                // events reach the listener stored at show time, not the value the field held when
                // the video loaded.
                ttRewardVideoAd.setRewardAdInteractionListener(rewardListener(context, adBean, true, () -> mPreloadRewardVideoCallback));
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            // Caching triggers no show here; the video waits until showPreloadRewardVideo is
            // called.
            @Override
            public void onRewardVideoCached() {
                LogUtils.log("请求穿山甲预加载激励视频广告 onRewardVideoCached: ");
            }
        });
    }

    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
        // The callback is stored before the null check, so it is replaced even when there is no
        // video to show.
        mPreloadRewardVideoCallback = rewardVideoAdListener;
        // A preloaded reward video is shown at most once.
        TTRewardVideoAd ad = mTTPreloadRewardVideoAD;
        mTTPreloadRewardVideoAD = null;
        // A missing video is reported as a preload ad_error and handed to the new listener's
        // onAdError.
        if (ad == null) {
            LogUtils.log("显示穿山甲预加载激励视频广告 失败: 穿山甲激励视频预加载广告数据为空");
            String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲激励视频预加载广告>穿山甲激励视频预加载广告数据为空]").toString();
            reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdError(error);
            }
            return;
        }
        // Events from this show reach the listener through the supplier that preloadRewardVideoAd
        // set up.
        ad.showRewardVideoAd(activity);
    }

    /**
     * 加载全屏视频广告: shown as soon as the video is cached. The listener may be null.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity context, final AdSourceBean.SourceInfoListBean adBean,
                                      final IXzRewardVideoAdListener xzRewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
        // Reward-video flavour: passes a null interstitial listener, so fullScreenListener reports
        // under the full-screen tag.
        loadFullScreenVideoAd(context, adBean, xzRewardVideoAdListener, null, requestCallback);
    }

    /**
     * A full-screen video standing in for an interstitial (a FULL_SCREEN_VIDEO source of the
     * interstitial waterfall), reporting to the interstitial listener.
     */
    public void loadFullScreenVideoAd(final Activity context, final AdSourceBean.SourceInfoListBean adBean,
                                      final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {
        // Interstitial flavour: passes a null reward listener, so reporting uses the interstitial
        // tag and onAdSkip is never forwarded.
        loadFullScreenVideoAd(context, adBean, null, interstitialAdListener, requestCallback);
    }

    /**
     * At most one of the two listeners is non-null from the public overloads, and which one it is
     * decides where loaded, show, click, close and complete events go.
     */
    private void loadFullScreenVideoAd(final Activity context, final AdSourceBean.SourceInfoListBean adBean,
                                       final IXzRewardVideoAdListener xzRewardVideoAdListener,
                                       final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {
        // Reset before the request; fullScreenListener counts clicks under this key on both the
        // reward and the interstitial paths.
        clickTimesMap.put("sdk_full_screen_video", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(buildAdSlot(context, adBean), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲全屏视频广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("全屏视频广告", adBean, code, message));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.log("请求穿山甲全屏视频广告 onFullScreenVideoAdLoad: ");
                // The inherited field is written before the null check, so a null result clears
                // any full-screen video still waiting from an earlier load.
                mTTFullScreenVideoAD = ttFullScreenVideoAd;
                if (ttFullScreenVideoAd == null) {
                    if (requestCallback != null) {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲全屏视频广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                    return;
                }
                // The interaction listener is set before anything is reported, so both possible
                // listeners are wired before either hears onAdLoaded.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenListener(context, adBean, false, xzRewardVideoAdListener, interstitialAdListener));
                if (xzRewardVideoAdListener != null) {
                    xzRewardVideoAdListener.onAdLoaded();
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.log("请求穿山甲全屏视频广告 onFullScreenVideoCached: ");
                if (xzRewardVideoAdListener != null) {
                    xzRewardVideoAdListener.onVideoCached();
                }
                // The video shows automatically once cached, but only while the activity is alive,
                // and clearing the field keeps a repeated cached callback from showing it twice.
                if (mTTFullScreenVideoAD != null && !context.isFinishing()) {
                    mTTFullScreenVideoAD.showFullScreenVideoAd(context);
                    mTTFullScreenVideoAD = null;
                }
            }
        });
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // The stored preload callback is cleared at the start of every preload.
        mPreloadFullScreenVideoCallback = null;
        clickTimesMap.put("sdk_full_screen_video", 0);
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(buildAdSlot(context, adBean), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.log("请求穿山甲预加载全屏视频广告 onError: code=" + code + ",msg=" + message);
                if (requestCallback != null) {
                    requestCallback.requestFailed(loadError("全屏视频预加载广告", adBean, code, message));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.log("请求穿山甲预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                // Written even when null, so a failed preload leaves no earlier video behind to be
                // shown by mistake.
                mTTPreloadFullScreenVideoAD = ttFullScreenVideoAd;
                // The outcome is reported only when a request callback was given; without one,
                // success and failure alike go unreported.
                if (requestCallback != null) {
                    if (ttFullScreenVideoAd != null) {
                        requestCallback.requestSuccess();
                    } else {
                        requestCallback.requestFailed(new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲全屏视频预加载广告>广告请求成功codeId:"
                                + adBean.getCodeId() + ",sdkError:广告数据为空]").toString());
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.log("请求穿山甲预加载全屏视频广告 onFullScreenVideoCached: ");
            }
        });
    }

    /**
     * The full-screen video listener: events go to the reward-video listener, or to the
     * interstitial listener when the video stands in for an interstitial.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener(final Context context, final AdSourceBean.SourceInfoListBean adBean,
                                                                                       final boolean preload,
                                                                                       final IXzRewardVideoAdListener videoListener,
                                                                                       final IXzInterstitialAdListener interstitialListener) {
        // The report tag follows which listener is present, while the click counter below always
        // uses the full-screen key that loadFullScreenVideoAd and preloadFullScreenVideoAd reset.
        final String reportTag = interstitialListener != null ? "sdk_interstitial" : "sdk_full_screen_video";
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.log("请求穿山甲全屏视频广告 onAdShow: ");
                report(context, reportTag, adBean, preload, "ad_show", "广告展示: ");
                if (videoListener != null) {
                    videoListener.onAdShow(adModel(adBean));
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow(adModel(adBean));
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.log("请求穿山甲全屏视频广告 onAdVideoBarClick: ");
                report(context, reportTag, adBean, preload, "ad_click", "广告点击: ");
                if (videoListener != null) {
                    videoListener.onAdClick(adModel(adBean));
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick(adModel(adBean));
                }
                if (isClickLimit(clickTimesMap, "sdk_full_screen_video")) {
                    finishCsjAdActivity();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.log("请求穿山甲全屏视频广告 onAdClose: ");
                if (videoListener != null) {
                    videoListener.onAdClose(closeModel(adBean));
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClose(closeModel(adBean));
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.log("请求穿山甲全屏视频广告 onVideoComplete: ");
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
                if (interstitialListener != null) {
                    interstitialListener.onVideoComplete();
                }
            }

            // A skip reaches only the reward-video listener, because the interstitial listener has
            // no matching callback in this code.
            @Override
            public void onSkippedVideo() {
                LogUtils.log("请求穿山甲全屏视频广告 onSkippedVideo: ");
                if (videoListener != null) {
                    videoListener.onAdSkip();
                }
            }
        };
    }

    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
        // The listener is also passed straight into fullScreenListener, so these events reach it
        // directly; its onAdError method reference receives the error if no video is stored.
        mPreloadFullScreenVideoCallback = rewardVideoAdListener;
        showPreloadedFullScreenVideo(activity, adBean, fullScreenListener(activity, adBean, true, rewardVideoAdListener, null),
                rewardVideoAdListener != null ? rewardVideoAdListener::onAdError : null);
    }

    /**
     * Shows the preloaded full-screen video for an interstitial location (a FULL_SCREEN_VIDEO
     * source of the interstitial waterfall), reporting to the interstitial listener.
     */
    public void showPreloadFullScreenVideo(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean adBean,
                                           IXzInterstitialAdListener interstitialAdListener) {
        // Same preloaded full-screen video as the reward path; only the listener, and therefore
        // the report tag, differs.
        showPreloadedFullScreenVideo(activity, adBean, fullScreenListener(activity, adBean, true, null, interstitialAdListener),
                interstitialAdListener != null ? interstitialAdListener::onAdError : null);
    }

    /**
     * Shared by both show overloads. The caller builds the interaction listener and the error
     * receiver, so this method only takes the stored video and either shows it or reports that it
     * is missing.
     */
    private void showPreloadedFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                              TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener,
                                              Consumer<String> errorReceiver) {
        // A preloaded full-screen video is shown at most once.
        TTFullScreenVideoAd ad = mTTPreloadFullScreenVideoAD;
        // Cleared before the null check, so the video can be taken only once, and the next call
        // reports an error unless another preload has stored a video in between.
        mTTPreloadFullScreenVideoAD = null;
        // A missing video is always reported under the full-screen tag, even for the interstitial
        // overload, and then passed to the receiver if one was given.
        if (ad == null) {
            LogUtils.log("显示穿山甲预加载全屏视频广告 失败: 全屏视频预加载广告数据为空");
            String error = new XzAdError(XzAdError.ErrorCode.CODE_30000, "广告错误: [穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]").toString();
            reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", error);
            if (errorReceiver != null) {
                errorReceiver.accept(error);
            }
            return;
        }
        // The listener is attached just before showing, so this show's caller, not the preloader,
        // receives all of the video's events.
        ad.setFullScreenVideoAdInteractionListener(interactionListener);
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * Self-rendered feed ads are not offered for this network; every request fails at once.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean mAdSourceInfo, ViewGroup mAdContainer,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> xzFeedNativeAdListener, IXzAdRequestCallback requestCallback) {
        // Fails at once through the request callback, so the waterfall moves on; the listener
        // never hears anything.
        if (requestCallback != null) {
            requestCallback.requestFailed("穿山甲不支持信息流自渲染");
        }
    }

    /**
     * Same immediate failure for the overload without a container.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean item,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> xzFeedNativeAdListener, IXzAdRequestCallback requestCallback) {
        if (requestCallback != null) {
            requestCallback.requestFailed("穿山甲不支持信息流自渲染");
        }
    }

    /**
     * Nothing in this provider is tracked by page id, so the page lifecycle hooks are empty.
     */
    @Override
    public void destroyPage(int pageId) {

    }

    @Override
    public void resumePage(int pageId) {

    }

    @Override
    public void pausePage(int pageId) {

    }
}
