/*
 * Wraps the XzAdSdkManager ad calls. Each public method builds a setting model from a location
 * code and gives the SDK an anonymous listener. That listener turns the SDK's events into calls on
 * the app's RewardVideoCallback, InteractionAdCallback or AdCallback. Video and interstitial loads
 * first show a NonDismissibleDialog through createDialog, and the listener closes it on onAdShow
 * or on an error. Two static fields are shared by every call: the dialog, and the rewarded flag,
 * which each video method resets and onAdClose reads to choose between onRewarded and onAdClosed.
 * The preload-show methods start a new cache after every close or playback error, so one initial
 * preload keeps a video ready.
 */
package com.zalvabex.chengyu.support;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.utils.LogUtil;
import com.zalvabex.chengyu.callback.InteractionAdCallback;
import com.zalvabex.chengyu.callback.RewardVideoCallback;
import com.zalvabex.chengyu.dialog.NonDismissibleDialog;
import com.zalvabex.chengyulibrary.callback.AdCallback;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * Holds only static methods and static state, so every caller in the app works with the same
 * dialog and reward flag.
 */
public class AdLoader {
    /**
     * Reset before each video flow, raised by reward or completion events, and read in onAdClose.
     * Because it is static, two video flows running at once write the same flag, and whichever
     * reset or event comes last decides what both report.
     */
    private static boolean rewarded;
    /**
     * The loading dialog being tracked, or null. createDialog replaces it and dismissDialog clears
     * it, so at most one dialog is tracked at a time.
     */
    private static NonDismissibleDialog dialog;

    /**
     * Dismisses and forgets the tracked dialog. If dismiss throws, the exception is printed and
     * swallowed, and the field stays non-null because the assignment after dismiss is skipped; the
     * next createDialog then tries to dismiss it again.
     */
    private static void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads and plays a full-screen video directly, without a preload. Here rewarded starts true,
     * so any close that carries a callback model reports onRewarded; onAdClosed is reached only
     * when the SDK closes with a null model.
     */
    public static void loadFullScreenVideo(Activity activity, String adLocationCode, final RewardVideoCallback callback) {
        final XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);
        // 展示loading dialog
        createDialog(activity);
        // 重置用于记录rewarded广告值
        rewarded = true;

        // The error callbacks below close the dialog themselves instead of relying on onAdShow,
        // because a failed load has to remove the dialog too.
        XzAdSdkManager.get().loadFullScreenVideoAd(activity, xzRewardVideoAdSettingModel, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                // 展示广告后关闭加载广告的dialog
                dismissDialog();
            }

            // Setting the flag here and on completion keeps it true. It already starts true in
            // this flow, so these events do not change the outcome.
            @Override
            public void onAdReward() {
                rewarded = true;

            }

            @Override
            public void onVideoComplete() {
                rewarded = true;
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }


            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                // A non-null model supplies the request id passed to onRewarded. A null model
                // always leads to onAdClosed, whatever the flag says.
                if (xzAdCallbackModel != null) {
                    if (rewarded) {
                        if (callback != null) {
                            callback.onRewarded(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

            }

            // onAdError and onVideoCacheFailed both map to onLoadFailed, and onAdControlError maps
            // to onVideoNotReady. All three dismiss the dialog before notifying the app.
            @Override
            public void onAdError(String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdControlError(String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onVideoNotReady();
                }
            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * Loads and plays a rewarded video without a preload. rewarded starts false and only
     * onAdReward raises it, so a user who closes before the reward event gets onAdClosed.
     */
    public static void loadRewardVideo(Activity activity, String adLocationCode, final RewardVideoCallback callback) {
        final XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);

        // 展示loading dialog
        createDialog(activity);
        // 重置用于记录rewarded广告值
        rewarded = false;

        // 直接加载激励视频
        XzAdSdkManager.get().loadRewardVideoAd(activity, xzRewardVideoAdSettingModel, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                // 展示广告后关闭加载广告的dialog
                dismissDialog();
            }

            @Override
            public void onAdReward() {
                rewarded = true;
            }

            // In this flow completion alone does not count as a reward. The full-screen and
            // preloaded-reward flows do count it.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }


            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                // Unlike loadFullScreenVideo, a null close model here produces no callback at all.
                if (xzAdCallbackModel != null) {
                    if (rewarded) {
                        if (callback != null) {
                            callback.onRewarded(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                }
            }

            // Each failure path dismisses the dialog and then reports. There is no re-cache here
            // because this flow never used a preloaded video.
            @Override
            public void onAdError(String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdControlError(String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onVideoNotReady();
                }
            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });

    }

    // 加载预加载的全屏视频广告
    public static void showPreloadFullScreenVideo(final Activity activity, final String adLocationCode, final RewardVideoCallback callback) {
        XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);

        // 展示loading dialog
        createDialog(activity);

        // 重置用于记录rewarded广告值
        rewarded = true;


        // Plays the video cached by preloadFullScreenVideo. The SDK call takes no location code;
        // adLocationCode is captured only so the listener can cache a new video for the same
        // location.
        XzAdSdkManager.get().showPreloadFullScreenVideoAd(activity, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                // 展示广告后关闭加载广告的dialog
                dismissDialog();
            }

            // As in loadFullScreenVideo, rewarded already starts true, so a non-null close reports
            // onRewarded whether or not these events fire.
            @Override
            public void onAdReward() {
                rewarded = true;

            }

            @Override
            public void onVideoComplete() {
                rewarded = true;
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            // The new cache starts before the app's callback runs, so a retry from onVideoNotReady
            // finds a load already under way.
            @Override
            public void onAdControlError(String msg) {
                dismissDialog();
                // 当前已缓存的广告播放失败时，触发异常后重新将视频缓存
                preloadFullScreenVideo(activity, adLocationCode);
                if (callback != null) {
                    callback.onVideoNotReady();
                }
            }

            // A cache failure does not start a new cache, unlike the onAdControlError and
            // onAdError paths.
            @Override
            public void onVideoCacheFailed(int code, String msg) {
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }

            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                // A null model skips both the new cache and the app callback. Only a non-null
                // close starts the next preload.
                if (xzAdCallbackModel != null) {
                    // 当前已缓存的广告展示结束后，重新缓存全屏视频
                    preloadFullScreenVideo(activity, adLocationCode);
                    if (rewarded) {
                        if (callback != null) {
                            callback.onRewarded(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                }
            }

            @Override
            public void onAdError(String msg) {
                dismissDialog();
                // 当前已缓存的广告播放失败时，触发异常后重新将视频缓存
                preloadFullScreenVideo(activity, adLocationCode);
                if (callback != null) {
                    callback.onLoadFailed();
                }

            }
        });

    }

    /**
     * 加载预加载的激励视频广告
     */
    public static void showPreloadRewardVideo(final Activity activity, final String adLocationCode, final RewardVideoCallback callback) {
        // 展示loading dialog
        createDialog(activity);
        // 重置用于记录rewarded广告值
        rewarded = false;

        // Plays the cached reward video. rewarded starts false and is raised by either onAdReward
        // or onVideoComplete, so watching to the end counts as a reward even if no reward event
        // arrives.
        XzAdSdkManager.get().showPreloadRewardVideoAd(activity, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("playPreVideoAd", "onAdLoaded");

            }

            @Override
            public void onVideoCached() {
                Log.e("playPreVideoAd", "onVideoCached");

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("playPreVideoAd", "onAdShow");
                // 展示广告后关闭加载广告的dialog
                dismissDialog();
            }

            @Override
            public void onAdReward() {
                Log.e("playPreVideoAd", "onAdReward");
                rewarded = true;

            }

            @Override
            public void onVideoComplete() {
                Log.e("playPreVideoAd", "onVideoComplete");
                rewarded = true;
            }

            @Override
            public void onAdSkip() {
                Log.e("playPreVideoAd", "onAdSkip");
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("playPreVideoAd", "onAdClick");
            }

            // The dialog is dismissed first, then a new video for the same location is cached, and
            // only then is onVideoNotReady sent to the app.
            @Override
            public void onAdControlError(String msg) {
                dismissDialog();
                Log.e("playPreVideoAd", msg);
                // 当前已缓存的广告播放失败时，触发异常后重新将视频缓存
                preloadRewardVideo(activity, adLocationCode);
                if (callback != null) {
                    callback.onVideoNotReady();
                }

            }

            // Only logs and reports onLoadFailed. Unlike the other two failure paths, it starts no
            // new cache.
            @Override
            public void onVideoCacheFailed(int code, String msg) {
                Log.e("playPreVideoAd", "onVideoCacheFailed=" + msg);
                dismissDialog();
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("playPreVideoAd", "onAdClose");
                if (xzAdCallbackModel != null) {
                    // The request id of the ad that just closed; it is passed to onRewarded after
                    // the next preload has been started.
                    String requestId = xzAdCallbackModel.getmRequestId();

                    // 当前已缓存的广告展示结束后，重新缓存激励视频
                    preloadRewardVideo(activity, adLocationCode);

                    if (rewarded) {
                        if (callback != null) {
                            callback.onRewarded(requestId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                }
            }

            // Playback failure is handled like a close: the cached video is replaced by a new
            // preload for the same location before the app gets onLoadFailed.
            @Override
            public void onAdError(String msg) {
                Log.e("playPreVideoAd", msg);
                dismissDialog();
                // 当前已缓存的广告播放失败时，触发异常后重新将视频缓存
                preloadRewardVideo(activity, adLocationCode);
                if (callback != null) {
                    callback.onLoadFailed();
                }

            }
        });

    }

    /**
     * Starts caching a full-screen video for a later showPreloadFullScreenVideo;
     * setPreloadAd(true) marks the request as a preload. All outcomes are ignored, so callers
     * learn that nothing is ready only when the show call reports onVideoNotReady or an error.
     */
    public static void preloadFullScreenVideo(Activity activity, String adLocationCode) {
        XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);
        //标识预加载
        xzRewardVideoAdSettingModel.setPreloadAd(true);


        XzAdSdkManager.get().preloadFullScreenVideoAd(activity, xzRewardVideoAdSettingModel, new IXzPreloadRewardVideoResultListener() {

            @Override
            public void preloadSuccess() {

            }

            @Override
            public void preloadFailed(String msg) {

            }


            @Override
            public void onAdControlError(String msg) {

            }

        });

    }

    /**
     * 预加载激励视频广告
     */
    public static void preloadRewardVideo(Activity activity, String adLocationCode) {
        // The same preload as the full-screen variant, but through preloadRewardVideoAd for
        // showPreloadRewardVideo; its outcomes are only logged.
        XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);
        //标识预加载
        xzRewardVideoAdSettingModel.setPreloadAd(true);

        XzAdSdkManager.get().preloadRewardVideoAd(activity, xzRewardVideoAdSettingModel, new IXzPreloadRewardVideoResultListener() {

            @Override
            public void preloadSuccess() {
                Log.e("preLoadVideoAd", "preloadSuccess");
            }

            @Override
            public void preloadFailed(String msg) {
                Log.e("preLoadVideoAd", msg);
            }

            @Override
            public void onAdControlError(String msg) {
                Log.e("preLoadVideoAd", msg);
            }
        });

    }
    /**
     * Preloads a reward video and reports the result: preloadSuccess gives onSuccess, and both
     * preloadFailed and onAdControlError give onFailed. callback is used without a null check, so
     * it must be non-null.
     */
    public static void preloadRewardVideoWithCallback(Activity activity, String adLocationCode,AdCallback callback) {
        XzRewardVideoAdSettingModel xzRewardVideoAdSettingModel = new XzRewardVideoAdSettingModel();
        xzRewardVideoAdSettingModel.setAdLocationCode(adLocationCode);
        //标识预加载
        xzRewardVideoAdSettingModel.setPreloadAd(true);

        XzAdSdkManager.get().preloadRewardVideoAd(activity, xzRewardVideoAdSettingModel, new IXzPreloadRewardVideoResultListener() {

            @Override
            public void preloadSuccess() {
                Log.e("preLoadVideoAd", "preloadSuccess");
                callback.onSuccess();
            }

            @Override
            public void preloadFailed(String msg) {
                Log.e("preLoadVideoAd", msg);
                callback.onFailed();
            }

            @Override
            public void onAdControlError(String msg) {
                Log.e("preLoadVideoAd", msg);
                callback.onFailed();
            }
        });

    }

    /**
     *  加载信息流广告
     */
    public static void loadFeedAd(Activity activity, String locationCode, final ViewGroup container) {
        // The listener only controls the container. It becomes VISIBLE on the onAdLoaded that
        // carries a model, GONE on either error, and is emptied on close; the no-argument
        // onAdLoaded and the render events change nothing.
        XzFeedAdSettingModel xzFeedAdSettingModel = new XzFeedAdSettingModel();
        xzFeedAdSettingModel.setAdLocationCode(locationCode);
        //调用以下API获取原生广告,并将拿到的广告view，传入容器view
        XzAdSdkManager.get().loadFeedNativeAdMix(activity, xzFeedAdSettingModel, container, new IXzFeedExpressAdListener() {
            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {

            }

            @Override
            public void onAdShow(XzAdCallbackModel showModel) {

            }

            @Override
            public void onAdClose(XzAdCallbackModel closeModel) {
                // Any Throwable from clearing the container is printed and swallowed, so the close
                // event never passes an exception back into the SDK.
                try {
                    container.removeAllViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdError(String msg) {
                // GONE rather than INVISIBLE, so a failed ad leaves no blank space in the layout.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdControlError(String msg) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoaded(XzNativeCpuModel loadedModel) {
                LogUtil.log("首页", "单个模版广告onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onDrawAdLoad(View view) {

            }
        });
    }

    public static void loadNoOp(final Activity activity, String locationCode, final InteractionAdCallback callback) {

    }

    /**
     * 加载插屏2.0
     */
    public static void loadInteractionAd2(final Activity activity, String locationCode, final InteractionAdCallback callback) {
        // Loads an interstitial behind the loading dialog; the dialog closes on onAdShow,
        // onAdError or onAdControlError. callback gets onAdClosed with the request id on a
        // non-null close and onAdFailed on either error, and it is used without a null check.
        XzInteractionAdSettingModel settingModel = new XzInteractionAdSettingModel();
        settingModel.setAdLocationCode(locationCode);
        //展示loading dialog
        createDialog(activity);

        XzAdSdkManager.get().loadInteractionAd(activity, settingModel, new IXzInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("infos", "onAdLoaded");

            }

            @Override
            public void onVideoCached() {
                Log.e("infos", "onVideoCached");

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdShow=="+xzAdCallbackModel.toString());
                // 展示广告后关闭加载广告的dialog
                dismissDialog();

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClick=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClose==");

                // A null close model gives the app no callback.
                if (xzAdCallbackModel != null) {
                    callback.onAdClosed(xzAdCallbackModel.getmRequestId());
                }
            }

            @Override
            public void onAdError(String msg) {

                Log.e("infos", "onAdError=="+msg);

                dismissDialog();


                callback.onAdFailed();
            }

            @Override
            public void onAdControlError(String msg) {
                Log.e("infos", "onAdControlError"+msg);

                dismissDialog();

                callback.onAdFailed();

            }

            @Override
            public void onVideoComplete() {
                Log.e("infos", "onVideoComplete");
            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                // A cache failure is only logged here; it neither closes the dialog nor notifies
                // callback.
                Log.e("infos", "onVideoCacheFailed="+code+",var2="+msg);
            }


            @Override
            public void onADStatusChanged() {
                Log.e("infos", "onADStatusChanged");

            }
        });

    }

    /**
     * Loads an interstitial and forgets it. It returns early for a null or finishing activity,
     * shows no loading dialog and only logs the SDK events, so the caller gets no result.
     */
    public static void loadInteractionAdIfActive(Activity activity, String locationCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        XzInteractionAdSettingModel settingModel = new XzInteractionAdSettingModel();
        settingModel.setAdLocationCode(locationCode);
        XzAdSdkManager.get().loadInteractionAd(activity, settingModel, new IXzInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("infos", "onAdLoaded");
            }

            @Override
            public void onVideoCached() {
                Log.e("infos", "onVideoCached");
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdShow=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClick=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClose==");
            }

            @Override
            public void onAdError(String msg) {

                Log.e("infos", "onAdError=="+msg);

            }

            @Override
            public void onAdControlError(String msg) {
                Log.e("infos", "onAdControlError"+msg);

            }

            @Override
            public void onVideoComplete() {
                Log.e("infos", "onVideoComplete");
            }

            @Override
            public void onVideoCacheFailed(int code, String msg) {
                Log.e("infos", "onVideoCacheFailed="+code+",var2="+msg);
            }


            @Override
            public void onADStatusChanged() {
                Log.e("infos", "onADStatusChanged");
            }
        });
    }

    /**
     * Replaces any tracked dialog with a new one for this activity. The dialog is stored even when
     * the activity is finishing and it is not shown, so a later dismissDialog still clears it.
     * Errors in construction or show are printed and swallowed, and the load goes on without a
     * visible dialog.
     */
    private static void createDialog(Activity activity) {
        dismissDialog();
        try {
            dialog = new NonDismissibleDialog(activity);

                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
