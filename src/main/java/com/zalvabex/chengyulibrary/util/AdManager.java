/*
 * Wraps the ad SDK's full-screen video, rewarded video, feed and interstitial ads behind static
 * calls that take an Activity and an ad location code, and turns SDK listener events into the
 * app's RewardAdCallback or AdCallback calls. Video and interstitial requests first show a loading
 * dialog, which is dismissed on the ad's show event or on an error. One static flag is set when a
 * video request starts, raised by SDK reward events, and read on close to choose between onReward
 * and onNoReward. The flag and the dialog are static, so a request started before an earlier one
 * closes overwrites both. The show-preload methods pair with the preload methods and re-run the
 * matching preload after a close, an SDK error or a control error.
 */
package com.zalvabex.chengyulibrary.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalvabex.chengyulibrary.callback.AdCallback;
import com.zalvabex.chengyulibrary.callback.RewardAdCallback;
import com.zalvabex.chengyulibrary.dialog.BaseDialog;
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

import org.xutils.common.util.LogUtil;

/**
 * 广告管理类
 */

public class AdManager {

    /**
     * This flag is shared by every video request. Each start method resets it: full-screen
     * requests set it to true and rewarded requests set it to false. SDK reward or complete events
     * raise it, and onAdClose reads it. Because one flag serves all requests, a second request
     * started before the first closes decides what the first one reports.
     */
    private static boolean rewarded;
    /**
     * Holds only the most recently created loading dialog. showLoadingDialog replaces it on every
     * call, and dismissLoadingDialog acts on whatever it holds at that moment, so an earlier
     * dialog is not dismissed by later calls.
     */
    private static BaseDialog loadingDialog;


    /**
     * 全屏视频广告
     */
    public static void loadFullScreenVideo(final Activity mContext, String locationCode, final RewardAdCallback callback) {

        // The setting carries only the location code. The SDK receives it together with the
        // Activity, which also hosts the loading dialog.
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationCode);
        // Shown before the SDK call so it covers the load. onAdShow, or any of the three error
        // events, dismisses it.
        showLoadingDialog(mContext);

        // Full-screen videos start with the flag already true. Closing one with a non-null model
        // therefore reports onReward even if the user skips, and the reward and complete events
        // below only set it to true again.
        rewarded = true;
        XzAdSdkManager.get().loadFullScreenVideoAd(mContext, videoAdSetting, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

                // Dismissed on show rather than on load, so the dialog stays up for the whole wait
                // until the video appears.
                dismissLoadingDialog();

            }

            @Override
            public void onAdReward() {
                rewarded = true;
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onVideoComplete() {
                rewarded = true;
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                // Cache failure and SDK error both map to onError. The dialog is dismissed first,
                // so the caller's error handling runs with it already gone.
                dismissLoadingDialog();
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdError(String s) {
                dismissLoadingDialog();
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdControlError(String s) {
                // Control errors get their own callback, so callers can tell them apart from load
                // or cache failures.
                dismissLoadingDialog();
                if (callback != null) callback.onControlError();
            }

            // A non-null model with the flag set passes the SDK request id to onReward, and any
            // other non-null case gives onNoReward. A null model always gives onNoReward, because
            // there is no request id to pass.
            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                if (xzAdCallbackModel != null) {
                    if (rewarded) {
                        if (callback != null) {
                            callback.onReward(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onNoReward();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onNoReward();
                    }
                }
            }
        });
    }

    /**
     * 激励视频广告
     */
    public static void loadRewardVideo(final Activity mContext, String locationCode, final RewardAdCallback callback) {
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationCode);
        showLoadingDialog(mContext);

        // Rewarded videos start false, and here only onAdReward raises the flag, because
        // onVideoComplete leaves it alone. Watching to the end without a reward event therefore
        // ends in onNoReward.
        rewarded = false;
        XzAdSdkManager.get().loadRewardVideoAd(mContext, videoAdSetting, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                dismissLoadingDialog();
            }

            @Override
            public void onAdReward() {
                rewarded = true;
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                dismissLoadingDialog();
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdError(String s) {
                dismissLoadingDialog();
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdControlError(String s) {
                dismissLoadingDialog();
                if (callback != null) callback.onControlError();
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                // Unlike the full-screen variant, a null model here leads to no callback at all.
                // The caller hears nothing for that close.
                if (xzAdCallbackModel != null) {
                    if (rewarded) {
                        if (callback != null) {
                            callback.onReward(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onNoReward();
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示预加载的全屏广告,结束后重新预加载
     */
    public static void showPreloadFullScreenVideo(final Activity mContext, String locationCode, final RewardAdCallback callback) {
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationCode);
        showLoadingDialog(mContext);

        // The flag starts true, as in loadFullScreenVideo, so any close with a non-null model
        // reports onReward.
        rewarded = true;
        // Shows the ad without a location setting. locationCode is captured only so the error and
        // close handlers can call preloadFullScreenVideo again for the same location.
        XzAdSdkManager.get().showPreloadFullScreenVideoAd(mContext, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

                dismissLoadingDialog();

            }

            @Override
            public void onAdReward() {
                rewarded = true;
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onVideoComplete() {
                rewarded = true;
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                // Cache failure reports onError without a new preload, unlike the SDK and control
                // error paths below.
                dismissLoadingDialog();
                if (callback != null) callback.onError();

            }

            @Override
            public void onAdError(String s) {
                dismissLoadingDialog();
                // The preload is requested before the error callback, so a retry by the caller
                // finds a new preload already requested.
                preloadFullScreenVideo(mContext, locationCode);
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdControlError(String s) {
                dismissLoadingDialog();
                preloadFullScreenVideo(mContext, locationCode);
                if (callback != null) callback.onControlError();
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                if (xzAdCallbackModel != null) {

                    // The preload is requested before the caller is notified. A callback that
                    // starts another ad or finishes the Activity still runs after the next request
                    // has been issued. A null model skips both the preload and the callback.
                    preloadFullScreenVideo(mContext, locationCode);

                    if (rewarded) {
                        if (callback != null) {
                            callback.onReward(xzAdCallbackModel.getmRequestId());
                        }
                    } else {
                        if (callback != null) {
                            callback.onNoReward();
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示预加载的激励视频广告,结束后重新预加载
     */
    public static void showPreloadRewardVideo(final Activity mContext, String locationCode, final RewardAdCallback callback) {
        // Starts false, so only onAdReward or onVideoComplete during this ad grant the reward.
        showLoadingDialog(mContext);
        rewarded = false;
        XzAdSdkManager.get().showPreloadRewardVideoAd(mContext, new IXzRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // Each event is logged under one tag, so a single ad's events can be read in order
                // from the log.
                Log.e("playPreVideoAd", "onAdLoaded");
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                dismissLoadingDialog();
                Log.e("playPreVideoAd", "onAdShow");
            }

            @Override
            public void onAdReward() {
                Log.e("playPreVideoAd", "onAdReward");
                rewarded = true;
            }

            @Override
            public void onAdSkip() {
                Log.e("playPreVideoAd", "onAdSkip");
            }

            @Override
            public void onVideoComplete() {
                Log.e("playPreVideoAd", "onVideoComplete");
                rewarded = true;
            }

            @Override
            public void onVideoCached() {
                Log.e("playPreVideoAd", "onVideoCached");
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("playPreVideoAd", "onAdClick");
            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                Log.e("playPreVideoAd", "onVideoCacheFailed=" + s);
                // As in the full-screen variant, cache failure neither requests a new preload nor
                // reports a control error. It reports onError only.
                dismissLoadingDialog();
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdError(String s) {
                Log.e("playPreVideoAd", s);
                dismissLoadingDialog();
                // SDK and control errors request a new rewarded preload for the same location
                // before calling back, so the caller can retry soon after.
                preloadRewardVideo(mContext, locationCode);
                if (callback != null) callback.onError();
            }

            @Override
            public void onAdControlError(String s) {
                Log.e("playPreVideoAd", s);
                dismissLoadingDialog();
                preloadRewardVideo(mContext, locationCode);
                if (callback != null) callback.onControlError();
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("playPreVideoAd", "onAdClose=" + xzAdCallbackModel);
                // A non-null model triggers a new preload and then reports according to the flag.
                // A null model reports onNoReward without requesting a preload.
                if (xzAdCallbackModel != null) {
                    String requestId = xzAdCallbackModel.getmRequestId();
                    preloadRewardVideo(mContext, locationCode); // 刷新缓存,准备下一次的预加载/展示
                    if (rewarded) {
                        if (callback != null) {
                            callback.onReward(requestId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onNoReward();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onNoReward();
                    }
                }
            }
        });
    }

    /**
     * 预加载全屏视频 (展示时调)
     */
    public static void preloadFullScreenVideo(Activity mContext, String locationId) {
        // setPreloadAd(true) marks the request as a preload. The listener ignores all three
        // outcomes, so a failure only shows up when a later show reports an error.
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationId);
        videoAdSetting.setPreloadAd(true);
        XzAdSdkManager.get().preloadFullScreenVideoAd(mContext, videoAdSetting, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadSuccess() {
            }

            @Override
            public void preloadFailed(String s) {
            }

            @Override
            public void onAdControlError(String s) {
            }
        });
    }

    /**
     * 预加载激励视频
     */
    public static void preloadRewardVideo(final Activity mContext, String locationId) {
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationId);
        videoAdSetting.setPreloadAd(true);
        // Outcomes are only logged. Use preloadRewardVideoWithCallback when the caller must know
        // the result.
        XzAdSdkManager.get().preloadRewardVideoAd(mContext, videoAdSetting, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadSuccess() {
                Log.e("preLoadVideoAd", "preloadSuccess");
            }

            @Override
            public void preloadFailed(String s) {
                Log.e("preLoadVideoAd", s);
            }

            @Override
            public void onAdControlError(String s) {
                Log.e("preLoadVideoAd", s);
            }
        });
    }

    /**
     * 预加载激励视频,结果通过回调通知
     */
    public static void preloadRewardVideoWithCallback(final Activity mContext, String locationId, final AdCallback callback) {
        XzRewardVideoAdSettingModel videoAdSetting = new XzRewardVideoAdSettingModel();
        videoAdSetting.setAdLocationCode(locationId);
        videoAdSetting.setPreloadAd(true);
        // callback is used without a null check, so a non-null AdCallback is required. Preload
        // failure and control error both map to onFailed.
        XzAdSdkManager.get().preloadRewardVideoAd(mContext, videoAdSetting, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadSuccess() {
                Log.e("preLoadVideoAd", "preloadSuccess");
                callback.onSuccess();
            }

            @Override
            public void preloadFailed(String s) {
                Log.e("preLoadVideoAd", s);
                callback.onFailed();
            }

            @Override
            public void onAdControlError(String s) {
                Log.e("preLoadVideoAd", s);
                callback.onFailed();
            }
        });
    }

    /**
     * 信息流广告
     */
    public static void loadFeedNativeAd(Activity mContext, String locationCode, final ViewGroup container) {
        XzFeedAdSettingModel feedSetting = new XzFeedAdSettingModel();
        feedSetting.setAdLocationCode(locationCode);
        // No dialog and no callback are used; the container's visibility carries the result. It is
        // made visible when an ad loads, hidden on either error, and emptied on close.
        XzAdSdkManager.get().loadFeedNativeAdMix(mContext, feedSetting, container, new IXzFeedExpressAdListener() {
            @Override
            public void onAdLoaded(XzNativeCpuModel xzNativeCpuModel) {
                LogUtil.i("首页单个模版广告onAdLoaded: ");
                // The container becomes visible only once the SDK delivers an ad, so callers can
                // keep it hidden until then.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                // Removing the ad views on close leaves the container visible but empty. Any
                // exception is printed rather than passed up into the SDK callback.
                try {
                    container.removeAllViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdError(String s) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdControlError(String s) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onDrawAdLoad(View view) {

            }

            @Override
            public void onAdLoaded() {
            }
        });
    }


    /**
     * 插屏广告
     */
    public static void loadInteractionAd(final Activity mContext, String locationCode, final AdCallback callback) {
        XzInteractionAdSettingModel interactionSetting = new XzInteractionAdSettingModel();
        interactionSetting.setAdLocationCode(locationCode);
        showLoadingDialog(mContext);

        // The dialog is dismissed on show or on either error. Close, SDK error and control error
        // are the only events that reach the callback.
        XzAdSdkManager.get().loadInteractionAd(mContext, interactionSetting, new IXzInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("infos", "onAdLoaded");
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdShow==" + xzAdCallbackModel.toString());
                dismissLoadingDialog();
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClose==");
                if (xzAdCallbackModel != null) {
                    // callback must be non-null. Close passes the request id only when the model
                    // exists; otherwise nothing is reported.
                    callback.onClose(xzAdCallbackModel.getmRequestId());
                }
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClick==" + xzAdCallbackModel.toString());
            }

            @Override
            public void onADStatusChanged() {
                Log.e("infos", "onADStatusChanged");
            }

            @Override
            public void onVideoCached() {
                Log.e("infos", "onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                Log.e("infos", "onVideoComplete");
            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                // Only logged. The dialog and the callback are left to onAdShow, onAdError or
                // onAdControlError.
                Log.e("infos", "onVideoCacheFailed=" + i + ",var2=" + s);
            }

            @Override
            public void onAdError(String s) {
                Log.e("infos", "onAdError==" + s);
                dismissLoadingDialog();
                // Both SDK errors and control errors dismiss the dialog and report onFailed.
                // AdCallback has no separate control-error path here.
                callback.onFailed();
            }

            @Override
            public void onAdControlError(String s) {
                Log.e("infos", "onAdControlError" + s);
                dismissLoadingDialog();
                callback.onFailed();
            }
        });
    }

    /**
     * Returns at once for a null or finishing Activity. Otherwise it loads an interstitial with no
     * loading dialog and no caller callback; every listener event is only logged.
     */
    public static void loadInteractionAdIfAlive(final Activity mContext, String locationCode) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        XzInteractionAdSettingModel interactionSetting = new XzInteractionAdSettingModel();
        interactionSetting.setAdLocationCode(locationCode);
        XzAdSdkManager.get().loadInteractionAd(mContext, interactionSetting, new IXzInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("infos", "onAdLoaded");
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdShow==" + xzAdCallbackModel.toString());
            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClose==");
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdClick==" + xzAdCallbackModel.toString());
            }

            @Override
            public void onADStatusChanged() {
                Log.e("infos", "onADStatusChanged");
            }

            @Override
            public void onVideoCached() {
                Log.e("infos", "onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                Log.e("infos", "onVideoComplete");
            }

            @Override
            public void onVideoCacheFailed(int i, String s) {
                Log.e("infos", "onVideoCacheFailed=" + i + ",var2=" + s);
            }

            @Override
            public void onAdError(String s) {
                Log.e("infos", "onAdError==" + s);
            }

            @Override
            public void onAdControlError(String s) {
                Log.e("infos", "onAdControlError" + s);
            }
        });
    }

    /**
     * Any exception is printed and swallowed, so the listener method still reaches its caller
     * callback. The field is not cleared, so later calls dismiss the same dialog again.
     */
    private static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores a new dialog on every call but shows it only while the Activity is not finishing.
     * Exceptions are printed and swallowed, so the ad request that follows still goes out.
     */
    private static void showLoadingDialog(Activity mContext) {
        try {
            loadingDialog = new BaseDialog(mContext);
            if (!mContext.isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 占位广告(空实现)
     */
    public static void placeholderAd(Activity mContext, String locationCode, AdCallback callback) {


    }


}
