/*
 * Handles the result of a GroMore express feed ad load: it takes the first returned ad, attaches
 * show, click and render listeners, and starts rendering it. When rendering succeeds, the express
 * view is moved to the main thread and wrapped in a TTNativeAdView. The wrapper is then either
 * placed into the given container or handed to the listener's onDrawAdLoad. Load-stage and view
 * problems go to the request callback's requestFailed, while render failures go to the listener's
 * onAdError and are reported through the provider. Show and click events are reported once per ad
 * but forwarded to the listener every time.
 */
package com.zenreren.adsdk.core.ad.provider.gm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.google.gson.Gson;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.List;

/**
 * Holds everything one load request needs; the provider is read for its mGMUnifiedNativeAd field
 * and used for reportEvent. Listener, callback and container are each null-checked before use,
 * while provider, adBean and activity are used directly.
 */
class GmNativeAdLoadCallback implements GMNativeAdLoadCallback {
    final Activity activity;
    final IXzFeedExpressAdListener listener;
    final AdSourceBean.SourceInfoListBean adBean;
    final XzGmAdProvider provider;
    final ViewGroup container;
    final IXzAdRequestCallback callback;


    GmNativeAdLoadCallback(XzGmAdProvider provider, AdSourceBean.SourceInfoListBean adBean,
                           Activity activity, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback, ViewGroup container) {

        this.provider = provider;
        this.adBean = adBean;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> list) {
        // Only the first ad is used, and any further ads in the list are ignored. An empty list is
        // reported as a failure that names the code id.
        if (list.size() > 0) {
            final GMNativeAd ad = list.get(0);
            if (ad != null) {
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    // These per-ad flags are declared inside the listener, so they start fresh for
                    // each loaded ad; they gate only the reporting, not the listener calls below.
                    boolean hasAdClick = false;
                    boolean hasAdShow = false;

                    @Override
                    public void onAdShow() {
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onAdShow: ");
                        if (!hasAdShow) {
                            hasAdShow = true;
                            if (provider.mGMUnifiedNativeAd != null) {
                                // Before reportEvent gets adBean, its target map receives the
                                // GroMore code id and the ad network rit id read from
                                // provider.mGMUnifiedNativeAd; the multi-bidding ecpm list is only
                                // logged.
                                adBean.getTarget().put("groMoreCodeId", adBean.getCodeId());
                                //获取多阶底价的ecpm信息
                                List ecpmList = provider.mGMUnifiedNativeAd.getMultiBiddingEcpm();
                                adBean.getTarget().put("groMoreRid", provider.mGMUnifiedNativeAd.getAdNetworkRitId());
                                if (ecpmList != null && ecpmList.size() > 0) {
                                    LogUtils.log("测试信息流模板-展示: rid = " + new Gson().toJson(ecpmList));
                                } else {
                                    LogUtils.log("测试信息流模板-展示: rid = list=null");
                                }
                            } else {
                                LogUtils.log("测试信息流模板-展示: rid = mGMUnifiedNativeAd=null");
                            }


                            // This runs once per ad: a second onAdShow, for example, skips the
                            // report but still reaches listener.onAdShow.
                            provider.reportEvent(activity, "sdk_feed_draw",
                                    adBean, 0L, "ad_show", "广告展示: ");

                        }
                        if (listener != null) {
                            listener.onAdShow(new XzAdCallbackModel(
                                    "GroMore",
                                    adBean.getAppId(),
                                    adBean.getCodeId()));
                        }

                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onAdClick: ");
                        if (!hasAdClick) {
                            hasAdClick = true;
                            if (provider.mGMUnifiedNativeAd != null) {
                                adBean.getTarget().put("groMoreCodeId", adBean.getCodeId());
                                // Unlike onAdShow, the rit id here is taken from the ad itself,
                                // though the null check on provider.mGMUnifiedNativeAd still
                                // decides whether the target map is updated.
                                adBean.getTarget().put("groMoreRid", ad.getAdNetworkRitId());
                            }
                            provider.reportEvent(activity, "sdk_feed_draw",
                                    adBean, 0L, "ad_click", "广告点击: ");
                        }
                        if (listener != null) {
                            listener.onAdClick(new XzAdCallbackModel(
                                    "GroMore",
                                    adBean.getAppId(),
                                    adBean.getCodeId()));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onRenderFail: ");

                        // A render failure is reported as an ad_error event and passed to
                        // listener.onAdError; the request callback is not told, so requestFailed
                        // is not called on this path.
                        XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                                "请求失败: [穿山甲GroMore信息流模板广告>请求成功,但是广告渲染失败了" + msg + "]");

                        provider.reportEvent(activity, "sdk_feed_draw",
                                adBean, 0L, "ad_error",
                                xzAdSdkError.toString());

                        if (listener != null) {
                            listener.onAdError(xzAdSdkError.toString());
                        }

                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LogUtils.log("请求穿山甲GroMore信息流模板广告 onRenderSuccess: ");

                        final View expressView = ad.getExpressView();
                        if (expressView != null) {
                            // Posting to the main looper moves all view work onto the UI thread,
                            // whichever thread delivered the render callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (callback != null) {
                                            // Success is signalled before the view is attached, so
                                            // if attaching throws, the callback receives
                                            // requestFailed after requestSuccess.
                                            callback.requestSuccess();
                                        }
                                        //在渲染成功回调时展示广告
                                        ViewParent parent = expressView.getParent();
                                        // An Android view can have only one parent, and addView
                                        // throws if it already has one, so the express view is
                                        // first detached from any earlier holder.
                                        if (parent instanceof ViewGroup) {
                                            ((ViewGroup) parent).removeView(expressView);
                                        }

                                        // The wrapper fills the parent's width and takes its
                                        // height from its content, and the express view inside
                                        // uses the same sizing.
                                        FrameLayout ttNativeAdView = new TTNativeAdView(activity);
                                        ttNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        ttNativeAdView.removeAllViews();
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                        ttNativeAdView.addView(expressView, layoutParams);


                                        // With a container, the wrapper replaces the container's
                                        // previous children and onAdLoaded fires; without one, the
                                        // caller gets the wrapper through onDrawAdLoad and must
                                        // place it itself.
                                        if (container != null) {
                                            container.removeAllViews();
                                            container.addView(ttNativeAdView);
                                            if (listener != null) {
                                                listener.onAdLoaded();
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onDrawAdLoad(ttNativeAdView);
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        // Any throwable during attachment is caught here and
                                        // turned into a requestFailed message that includes its
                                        // text.
                                        throwable.printStackTrace();

                                        if (callback != null) {
                                            XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                                                    "请求失败: [穿山甲GroMore信息流模板广告>请求成功,但是广告View加载过程中异常" + throwable.getMessage() + "]");
                                            callback.requestFailed(xzAdSdkError.toString());
                                        }
                                    }
                                }
                            });
                        } else {
                            // A null express view after a successful render ends the request with
                            // a failure, and no listener method runs.
                            if (callback != null) {
                                XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                                        "请求失败: [穿山甲GroMore信息流模板广告>请求成功,但是广告View为空]");
                                callback.requestFailed(xzAdSdkError.toString());
                            }
                        }
                    }
                });
                // Rendering starts only after the listener is set, so onRenderSuccess or
                // onRenderFail arrive on it.
                ad.render();
            } else {
                if (callback != null) {
                    XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                            "请求失败: [穿山甲GroMore信息流模板广告>请求成功,但是广告对象为空]");
                    callback.requestFailed(xzAdSdkError.toString());
                }
            }
        } else {
            if (callback != null) {
                XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                        "广告错误: [穿山甲GroMore信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                callback.requestFailed(xzAdSdkError.toString());
            }
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError error) {
        // A failed load is logged with the SDK's code and message and forwarded to requestFailed;
        // the listener is not called.
        LogUtils.log("请求穿山甲GroMore信息流模板广告 onError: code=" + error.code + ",msg=" + error.message);
        if (callback != null) {
            XzAdError xzAdSdkError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                    "请求失败: [穿山甲GroMore信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.code + ",msg=" + error.message + "]");
            callback.requestFailed(xzAdSdkError.toString());
        }
    }
}
