/*
 * Handles the result of one Pangle template (native express) feed ad request and shows the ad in a
 * container. On load it takes the first ad, sets its interaction and dislike callbacks, and then
 * calls render. When rendering succeeds it notifies the listener and the callback, then adds the
 * ad view to the container on the main thread. Load, render and attach failures go to
 * callback.requestFailed with a CODE_30000 error, and render and attach failures are also reported
 * as "ad_error" through provider.reportEvent. Clicks are counted in the provider's shared
 * clickTimesMap, and reaching MAX_CLICK_SIZE removes the ad and sends a close.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.widget.DislikeDialog;

import java.util.List;

// 穿山甲信息流回调(模板渲染)
class CsjFeedExpressAdListener implements TTAdNative.NativeExpressAdListener {
    private final Activity activity;
    private final AdSourceBean.SourceInfoListBean adBean;
    private final IXzAdRequestCallback callback;
    private final IXzFeedExpressAdListener listener;
    private final ViewGroup container;
    private final XzCsjAdProvider provider;

    /**
     * One instance serves one request, and the provider supplies both reportEvent and the shared
     * click counter map.
     */
    CsjFeedExpressAdListener(XzCsjAdProvider provider, AdSourceBean.SourceInfoListBean adBean,
                             IXzAdRequestCallback callback, IXzFeedExpressAdListener listener,
                             Activity activity, ViewGroup container) {
        this.provider = provider;
        this.adBean = adBean;
        this.callback = callback;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
    }

    /**
     * Only the callback hears of an SDK load failure, with the SDK code and message wrapped into
     * the error text. No event is reported and the listener gets no call.
     */
    @Override
    public void onError(int code, String message) {
        LogUtils.log("请求穿山甲信息流模板广告 onError: code=" + code + ",msg=" + message);
        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
        if (callback != null) {
            callback.requestFailed(xzAdError.toString());
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        LogUtils.log("请求穿山甲信息流模板广告 onNativeExpressAdLoad: ");
        // Only the first ad is used even if the SDK returns several. A null or empty list takes
        // the else branch and fails the request.
        if (list != null && list.size() > 0) {
            final TTNativeExpressAd expressAd = list.get(0);

            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    LogUtils.log("请求穿山甲信息流模板广告 onAdClicked: ");
                    provider.reportEvent(activity, "sdk_feed_draw"
                            , adBean, 0, "ad_click", "广告点击: ");
                    if (listener != null) {
                        XzAdCallbackModel callbackModel = new XzAdCallbackModel("pangle",
                                adBean.getAppId(), adBean.getCodeId());
                        listener.onAdClick(callbackModel);
                    }

                    try {
                        // get returns an Integer. If the map has no entry for this key, unboxing
                        // the null throws, and the empty catch skips the rest of the click
                        // handling after the click event and onAdClick have already fired.
                        int adClickCount = provider.clickTimesMap.get("sdk_feed_draw");
                        adClickCount += 1;
                        provider.clickTimesMap.put("sdk_feed_draw", adClickCount);
                        // Example: with MAX_CLICK_SIZE at 3 and a stored count of 2, this click
                        // makes 3 and crosses the limit. The key is then removed, the container is
                        // emptied, the ad is destroyed and onAdClose is sent.
                        if (adClickCount >= AbsXzAdProvider.MAX_CLICK_SIZE) {
                            provider.clickTimesMap.remove("sdk_feed_draw");
                            if (container != null && container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            if (expressAd != null) {
                                expressAd.destroy();
                            }
                            if (listener != null) {
                                XzAdCallbackModel callbackModel = new XzAdCallbackModel();
                                // target.get returns an Object, so String.valueOf turns a missing
                                // requestId into the text "null" instead of throwing.
                                callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
                                listener.onAdClose(callbackModel);
                            }
                        }
                    } catch (Throwable e) {
                    }
                }

                // The close sent here carries only the request id, while show and click send the
                // platform name, app id and code id.
                @Override
                public void onAdDismiss() {
                    LogUtils.log("请求穿山甲信息流模板广告 onAdDismiss: ");
                    if (listener != null) {
                        XzAdCallbackModel callbackModel = new XzAdCallbackModel();
                        callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
                        listener.onAdClose(callbackModel);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtils.log("请求穿山甲信息流模板广告 onAdShow: ");
                    provider.reportEvent(activity, "sdk_feed_draw"
                            , adBean, 0, "ad_show", "广告展示: ");
                    if (listener != null) {
                        XzAdCallbackModel callbackModel = new XzAdCallbackModel("pangle",
                                adBean.getAppId(), adBean.getCodeId());
                        listener.onAdShow(callbackModel);
                    }
                }

                // A render failure is reported as an "ad_error" event and passed to the callback,
                // and the listener gets no call. The SDK's msg and code are not included in the
                // error text.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.log("请求穿山甲信息流模板广告 请求成功,但是广告渲染失败了 ");
                    XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板广告>请求成功,但是广告渲染失败了]");
                    provider.reportEvent(activity, "sdk_feed_draw"
                            , adBean, 0, "ad_error", xzAdError.toString());
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtils.log("请求穿山甲信息流模板广告 onRenderSuccess: ");
                    // Success is reported before the view is attached. If the view later turns out
                    // to be null or cannot be attached, requestFailed also fires after requestSuccess.
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                    // The view work is posted to the main-thread executor because Android views
                    // may only be changed on the UI thread.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        public void run() {
                            try {
                                View feedAdView = expressAd.getExpressAdView();
                                // A null ad view is treated as a failure even though
                                // requestSuccess has already fired for this request.
                                if (feedAdView != null) {
                                    // Clearing first makes the new ad replace anything already in
                                    // the container. A null container throws here, and the catch
                                    // below reports the failure.
                                    container.removeAllViews();
                                    container.setVisibility(View.VISIBLE);
                                    container.addView(feedAdView);
                                    container.invalidate();
                                } else {
                                    LogUtils.log("请求穿山甲信息流模板广告 失败: 头条信息流模板请求成功,但是获取广告数据为空");
                                    XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板广告>请求成功,但是广告View为空]");
                                    provider.reportEvent(activity, "sdk_feed_draw"
                                            , adBean, 0, "ad_error", xzAdError.toString());
                                    if (callback != null) {
                                        callback.requestFailed(xzAdError.toString());
                                    }
                                }
                            } catch (Throwable e) {
                                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板广告>请求成功,但是广告View添加失败:" + e.getMessage() + "]");
                                provider.reportEvent(activity, "sdk_feed_draw"
                                        , adBean, 0, "ad_error", xzAdError.toString());
                                if (callback != null) {
                                    callback.requestFailed(xzAdError.toString());
                                }
                            }
                        }
                    });
                }
            });
            //dislike设置
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (container != null && container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
            // The custom DislikeDialog is built only when the ad offers at least one filter word.
            // Otherwise the empty branch leaves only the callback set above.
            if (expressAd.getDislikeInfo() == null ||expressAd.getDislikeInfo().getFilterWords() == null || expressAd.getDislikeInfo().getFilterWords().size() <= 0) {
            } else {
                DislikeDialog dislikeDialog = new DislikeDialog(activity, expressAd.getDislikeInfo());
                dislikeDialog.setOnItemClickListener(
                        new DislikeDialog.OnItemClickListener() {
                            public void onItemClick(FilterWord filterword) {
                                // Choosing a filter word in the custom dialog clears the container
                                // directly here rather than through the main-thread executor.
                                container.removeAllViews();
                            }
                        });
                dislikeDialog.setOnPersonalizationPromptClickListener(
                        new DislikeDialog.OnPersonalizationPromptClickListener() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {
                            }
                        });
                expressAd.setDislikeDialog(dislikeDialog);
            }
            // render starts template rendering, and its result arrives in onRenderSuccess or
            // onRenderFail. Both callbacks must therefore be set before this call.
            expressAd.render();
        } else {
            // An empty list is a failure that only the callback hears of. It is not reported as an
            // event, and the listener gets no call.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求失败: [穿山甲信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
            if (callback != null) {
                callback.requestFailed(xzAdError.toString());
            }
        }
    }
}
