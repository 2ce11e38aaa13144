/*
 * Drives rewarded-video ads across several ad-provider classes through one shared singleton, in
 * two modes: load and show in one go, or preload now and show later. A start method stores the
 * Activity or Context and the listener, resets loadAdIndex to 0 and asks the inherited
 * requestAdInfo for the source list. The overridden loadSdkAd posts work to the main thread, where
 * the entry at loadAdIndex is routed by its platform type to a provider. Unsupported or failed
 * entries go to reloadSdkAd, and the log text says the next entry is then tried. A successful
 * preload stores its platform type and entry, which a later startShowPreloadRewardVideoAd call
 * reads to pick the provider and then clears. Request steps also write to the request log map and
 * to EventReporter, keyed by the hash code of the entry's target.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.EventReporter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

/**
 * Only one instance exists, built through the holder below, so its fields carry state between
 * calls. The load path and the preload path both use the same inherited mAdConfig and loadAdIndex,
 * and each start method resets that cursor to 0 when it begins.
 */
public final class XzRewardVideoAdHelper extends XzAbsAdHelper {

    /**
     * Listener for the direct-load path, set by startLoadRewardVideoAd. It is handed to each
     * provider's loadRewardVideoAd and also receives this class's end-of-list and missing-Activity
     * errors.
     */
    private IXzRewardVideoAdListener mAdListener = null;
    /**
     * Held weakly so the singleton does not keep a Context alive. The preload methods stop with an
     * ad_app_error report when the reference is null or its Context has been collected.
     */
    private WeakReference<Context> mPreloadContext = null;
    /**
     * Platform type of the last successful preload. It is written only inside the preload success
     * callbacks and read by both show overloads to pick a provider. Unlike its neighbours it is
     * static. Both overloads reset it to an empty string after dispatching, so a second show
     * without a new preload falls into the default branch.
     */
    private static String mCurrentPreloadRewardVideoAdType = "";
    /**
     * Preload listener. It receives preloadSuccess from a provider success callback, or
     * preloadFailed from the server-request failure, the missing-Context guard or the end-of-list
     * check.
     */
    private IXzPreloadRewardVideoResultListener mPreloadAdListener = null;
    /**
     * Ad-source entry behind the last successful preload. The show methods pass it to the
     * provider, and the Map overload merges extra parameters into its target first. Unlike the
     * type field, it is not cleared after a show.
     */
    private AdSourceBean.SourceInfoListBean mPreloadRewardAdData = null;

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds HOLDER, only when get()
     * first touches it. That gives lazy creation that is safe across threads without explicit
     * locking.
     */
    private static class XzRewardVideoAdHelperHolder {
        private static final XzRewardVideoAdHelper HOLDER = new XzRewardVideoAdHelper();
    }

    /**
     * Returns the single shared instance. The constructor is private, so every caller works on the
     * same fields and listeners.
     */
    public static XzRewardVideoAdHelper get() {
        return XzRewardVideoAdHelperHolder.HOLDER;
    }

    private XzRewardVideoAdHelper() {

    }

    /**
     * Overrides the base-class hook that starts provider work for the current loadAdIndex. adType
     * is not read; isPreload alone chooses load or preload routing. The dispatch is posted to the
     * main Looper, so provider SDK calls run on the UI thread whichever thread invoked this. The
     * try covers only creating the Handler and posting, not the dispatch, which runs later outside
     * it.
     */
    @Override
    void loadSdkAd(String adType, boolean isPreload) {
        try {
            LogUtils.debug("激励视频 全屏视频 是预加载吗?" + isPreload);
            new Handler(Looper.getMainLooper()).post(() -> dispatchRewardSdk(isPreload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 释放
     */
    public void release() {

        // Releases the providers' reward-video resources, passing each numeric argument to release
        // as it stands. XzGmAdProvider gets its own two values. XzBdAdProvider, XzGdtAdProvider,
        // XzCsjAdProvider and XzSttAdProvider each get the same pair, in two passes below.
        XzGmAdProvider.get().release(6100);
        XzGmAdProvider.get().release(6000);

        XzBdAdProvider.get().release(60);
        XzGdtAdProvider.get().release(60);
        XzCsjAdProvider.get().release(60);
        XzSttAdProvider.get().release(60);

        XzBdAdProvider.get().release(70);
        XzGdtAdProvider.get().release(70);
        XzCsjAdProvider.get().release(70);
        XzSttAdProvider.get().release(70);
    }



    /**
     * Entry point for a direct load and show. It stores the Activity weakly along with the
     * listener, and resets loadAdIndex to 0 so routing starts at the first source entry. The reset
     * must come before requestAdInfo, because the posted dispatch reads that cursor. Nothing is
     * requested unless XzAdSdkManager reports the union SDK as initialised.
     */
    public void startLoadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, final IXzRewardVideoAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        loadAdIndex = 0;

        final boolean isSdkInit = XzAdSdkManager.get().hasInitUnionSdk();
        if (isSdkInit) {
            // Asks the inherited requestAdInfo for the REWARDED_VIDEO source list. Only its
            // failure is handled here: it is reported as ad_request_failed_acs against the
            // inherited mAdSourceListEmptyTarget, then passed to the listener.
            requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    EventReporter.getInstance().reportAdEvent("sdk_rewarded_video", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // When the union SDK is not initialised, the error is built, reported and delivered
            // only inside the listener null check. With a null listener this branch neither
            // reports nor calls back.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                // Sent through reportAdPreload with the preload flag false, which marks it as a
                // direct-load failure.
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, null, 0, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Preload counterpart of startLoadRewardVideoAd, with the same cursor reset and init check.
     * The Context goes into mPreloadContext, and results go to the preload listener instead of
     * mAdListener. It writes the same loadAdIndex as the load path, so any list walk in progress
     * on this instance restarts from entry 0.
     */
    public void startPreloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, final IXzPreloadRewardVideoResultListener preloadRewardVideoResultListener) {
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = preloadRewardVideoResultListener;
        loadAdIndex = 0;

        final boolean isSdkInit = XzAdSdkManager.get().hasInitUnionSdk();
        if (isSdkInit) {
            requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Differs from the load path's report only in the second argument, true, which
                    // tags the failure as a preload.
                    EventReporter.getInstance().reportAdEvent("sdk_rewarded_video", true, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (preloadRewardVideoResultListener != null) {
                        preloadRewardVideoResultListener.preloadFailed(error);
                    }
                }
            });
        } else {
            if (preloadRewardVideoResultListener != null) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, null, 0, "union_sdk_init_error", xzAdError.toString());
                preloadRewardVideoResultListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * Shows an ad stored by an earlier successful preload. The platform type recorded then selects
     * the provider, and that provider's SDK must still report as initialised; otherwise the
     * listener gets an unsupported-type message naming the stored type. Call this only after
     * preloadSuccess: the stored type is empty before any preload and after each show.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {

        final boolean isSdkInit = XzAdSdkManager.get().hasInitUnionSdk();
        if (isSdkInit) {

            // Worked example: after a preload that succeeded through XzCsjAdProvider the field
            // holds "pangle", so showPreloadCsjSdkRewardVideo runs. An empty string, as left by a
            // previous show, matches no case and reaches default.
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":// 穿山甲
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":// 广点通
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":// 百度
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "kuaishou":// 快手SDK
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                // The "stt" case has no SDK-initialised check, unlike the others, and goes
                // straight to its show helper.
                case "stt":// stt sdk
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                case "GroMore":// GMSDK
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        showPreloadGMSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                // Any type not listed, including the empty string left by an earlier show, only
                // yields an error message for the listener. Nothing is sent to EventReporter from
                // this branch.
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }

            // Cleared whichever branch ran, even when the show failed, so one preload backs at
            // most one show attempt and a failed show needs a fresh preload. mPreloadRewardAdData
            // keeps its entry.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            // The stored type is not cleared in this branch, so a later call made once
            // hasInitUnionSdk returns true can still reach the preloaded ad.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, null, 0, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Works like the two-argument overload, except that params are first merged into the preloaded
     * entry's target. That entry, target included, is what the chosen provider receives.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, Map<String, Object> params, IXzRewardVideoAdListener listener) {

        // Logs the raw params before any checks, so they appear even when the union SDK is not
        // initialised.
        LogUtils.debug("透传数据=====" + params);
        final boolean isSdkInit = XzAdSdkManager.get().hasInitUnionSdk();
        if (isSdkInit) {

            // Merging is skipped when no preload entry exists or params is null. The merge changes
            // the stored entry's target in place, so the values stay on mPreloadRewardAdData after
            // this call.
            if (mPreloadRewardAdData != null && params != null) {
                mPreloadRewardAdData.getTarget().putAll(params);
            }

            // From here the routing matches the other overload case for case, including the
            // unchecked "stt" branch and the message-only default.
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":// 穿山甲
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":// 广点通
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":// 百度
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "kuaishou":// 快手SDK
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "stt":// stt sdk
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                case "GroMore":// GMSDK
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        showPreloadGMSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }

            // Cleared after dispatch, as in the other overload, so this overload also backs one
            // show per preload.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, null, 0, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }


    /**
     * Runs on the main thread after loadSdkAd posts it. isPreload picks which listener, context
     * holder and provider method family handle the current entry.
     */
    private void dispatchRewardSdk(boolean isPreload) {

        if (isPreload) {
            preloadRewardSdk();
        } else {
            loadRewardSdk();
        }
    }

    /**
     * Routes the source entry at loadAdIndex to its provider for a direct load. It first checks
     * whether the cursor has passed the end of the list, or the config or list is null; this is
     * how the chain ends once the entries have been skipped or have failed. Otherwise it gives the
     * entry the config target, logs ad_request_start and calls the matching load method. An
     * unknown platform or an uninitialised SDK goes to reloadSdkAd instead.
     */
    private void loadRewardSdk() {
        // Example: with three entries, loadAdIndex values 0 to 2 dispatch. Once it reaches 3,
        // size() <= 3 holds and the final failure path runs. A null config or null list takes the
        // same path straight away.
        if (null == mAdConfig || null == mAdConfig.getAdLists() || mAdConfig.getAdLists().size() <= loadAdIndex) {
            LogUtils.debug("广告数组请求完成,没有请求到激励视频广告");
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求广告填充失败: [广告数组请求完成,没有请求到激励视频广告]");
            // 取数组的第一个target
            if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                // The end-of-list report is attached to entry 0 whichever entry was tried last, so
                // the closing record always lands under one fixed key for the list.
                AdSourceBean.SourceInfoListBean firstAdSourceInfoBean = mAdConfig.getAdLists().get(0);
                // When the first entry's target hashes to zero, the config target is copied in
                // before the key is built. The key is then made from the same target the dispatch
                // step sets on each entry.
                if (firstAdSourceInfoBean.getTarget().hashCode() == 0) {
                    firstAdSourceInfoBean.setTarget(mAdConfig.getTarget());
                }
                // The key is the decimal form of the target's hash code. hashCode() + "" and
                // String.format(Locale.ROOT, "%d", ...) used elsewhere give the same string; for
                // example -7 becomes "-7" in all three. So start, failure, success and end records
                // share one key.
                String key = String.valueOf(firstAdSourceInfoBean.getTarget().hashCode());
                // Order matters: the end record is added before getAdRequestLogJson builds the
                // report, so the report includes it. removeAdRequestLogByKey is called for the key
                // only after the JSON has been sent.
                addReportLogToMap(key, String.valueOf(firstAdSourceInfoBean.getCodeId()), "ad_request_location_failed", "", "sdk_rewarded_video", "请求结束: ");
                EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, firstAdSourceInfoBean, 0, "ad_request_location_failed", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            } else {
                EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, null, 0, "ad_request_location_failed", xzAdError.toString());
            }
            // In this class, the listener learns of failure only here, when the list is used up.
            // Failures of single entries before this point were logged, not passed to mAdListener.
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
            return;
        }

        // 加载当前位置的广告
        AdSourceBean.SourceInfoListBean adSourceInfoBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (adSourceInfoBean != null) {
            // Each dispatched entry gets the config's target. The hash-code log keys are computed
            // from it, and the provider receives the entry with this target attached.
            adSourceInfoBean.setTarget(mAdConfig.getTarget());
            // 根据广告类型,请求ADSDK数据
            switch (adSourceInfoBean.getPlatformType()) {
                // Each platform case checks its SDK through XzAdSdkManager before logging
                // ad_request_start. An uninitialised SDK is treated like an unsupported type and
                // handed to reloadSdkAd with isPreload false.
                case "pangle":
                    // 检查sdk是否初始化
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "pangle", "REWARDED_VIDEO", "开始请求: ");
                        loadCsjSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "tencent", "REWARDED_VIDEO", "开始请求: ");
                        loadGdtSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "kuaishou", "REWARDED_VIDEO", "开始请求: ");
                        loadKsSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "baidu", "REWARDED_VIDEO", "开始请求: ");
                        loadBdSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                // "stt" is dispatched without an SDK initialisation check, as in the show routing.
                case "stt":
                    addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "stt", "REWARDED_VIDEO", "开始请求: ");
                    loadSttSdkRewardVideo(adSourceInfoBean);
                    break;
                case "GroMore":
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "GroMore", "REWARDED_VIDEO", "开始请求: ");
                        loadGMSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                // Platform strings that do not match a case exactly, including ones that differ
                // only in letter case, come here, because a string switch compares with equals.
                default:
                    LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                    break;
            }
        }
    }

    /**
     * Preload counterpart of loadRewardSdk, with the same shape of routing and end-of-list
     * handling. Each case calls a preload method that uses mPreloadContext instead of mActivity,
     * and skipped entries pass isPreload true to reloadSdkAd so the retry stays on the preload
     * path.
     */
    private void preloadRewardSdk() {

        // Same end-of-list rule as loadRewardSdk, but the failure goes to mPreloadAdListener and
        // the report is flagged as a preload.
        if (null == mAdConfig || null == mAdConfig.getAdLists() || mAdConfig.getAdLists().size() <= loadAdIndex) {
            LogUtils.debug("广告数组请求完成,没有请求到预加载激励视频广告");
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求广告填充失败: [广告数组请求完成,没有请求到预加载激励视频广告]");
            // 取数组的第一个target
            if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                AdSourceBean.SourceInfoListBean firstAdSourceInfoBean = mAdConfig.getAdLists().get(0);
                if (firstAdSourceInfoBean.getTarget().hashCode() == 0) {
                    firstAdSourceInfoBean.setTarget(mAdConfig.getTarget());
                }
                String key = String.valueOf(firstAdSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, String.valueOf(firstAdSourceInfoBean.getCodeId()), "ad_request_location_failed", "", "sdk_rewarded_video", "请求结束: ");
                EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, firstAdSourceInfoBean, 0, "ad_request_location_failed", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            } else {
                EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_request_location_failed", xzAdError.toString());
            }
            // For this class, preloadFailed here is the single failure signal for a used-up list.
            // Earlier entry failures only add log records.
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // 加载当前位置的广告

        AdSourceBean.SourceInfoListBean adSourceInfoBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (adSourceInfoBean != null) {

            // Must run before the addReportLogToMap calls below, because their keys are the
            // target's hash code. The provider callbacks rebuild the same key from this same
            // entry.
            adSourceInfoBean.setTarget(mAdConfig.getTarget());

            // 根据广告类型,请求ADSDK数据
            switch (adSourceInfoBean.getPlatformType()) {
                case "pangle":
                    // 检查sdk是否初始化
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "pangle", "REWARDED_VIDEO", "开始请求: ");
                        preloadCsjSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "tencent", "REWARDED_VIDEO", "开始请求: ");
                        preloadGdtSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "kuaishou", "REWARDED_VIDEO", "开始请求: ");
                        preloadKsSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "baidu", "REWARDED_VIDEO", "开始请求: ");
                        preloadBdSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                // As in the load routing, "stt" is preloaded without an SDK initialisation check.
                case "stt":
                    addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "stt", "REWARDED_VIDEO", "开始请求: ");
                    preloadSttSdkRewardVideo(adSourceInfoBean);
                    break;
                case "GroMore":
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", adSourceInfoBean.getCodeId(), "ad_request_start", "GroMore", "REWARDED_VIDEO", "开始请求: ");
                        preloadGMSdkRewardVideo(adSourceInfoBean);
                    } else {
                        LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                // Unmatched types are skipped with isPreload true, so the next attempt stays on
                // the preload path and its listener.
                default:
                    LogUtils.debug(adSourceInfoBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                    break;
            }
        }
    }

    // 穿山甲 激励视频
    private void loadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // A missing or finishing Activity ends the whole chain here. The error is reported with
        // the load flag false and sent to the listener, and since reloadSdkAd is not called, later
        // entries are not tried. The other load methods repeat this guard with their own error
        // code.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求广告失败: [穿山甲激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // 穿山甲 激励视频
        XzCsjAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 穿山甲 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "pangle", "REWARDED_VIDEO", errMsg);
                // Failure: the record is added under the same key as the ad_request_start entry,
                // and the single-argument reloadSdkAd overload takes over. The key is not removed
                // here, unlike on success.
                reloadSdkAd("REWARDED_VIDEO");
            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                // Success only closes the log: record success, report the collected JSON with the
                // load flag false, then remove the key. The ad itself was handed to the provider
                // along with mAdListener. No reloadSdkAd call is made, so the chain stops at this
                // entry.
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "pangle", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // 广点通 激励视频
    private void loadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Activity guard as loadCsjSdkRewardVideo, built with XzAdError.ErrorCode.CODE_50000.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // 广点通 激励视频
        XzGdtAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 广点通 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "tencent", "REWARDED_VIDEO", errMsg);
                // Same failure handling as the "pangle" load: log under the start key, then hand
                // over to reloadSdkAd.
                reloadSdkAd("REWARDED_VIDEO");

            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "tencent", "REWARDED_VIDEO", "请求成功: ");
                // Reported under the event name "REWARDED_VIDEO", while the guard above uses
                // "sdk_rewarded_video"; both names are used in this class.
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // 百度 激励视频
    private void loadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same guard again. Each provider method passes its own ErrorCode constant, so reports
        // from different providers carry different codes.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求广告失败: [百度激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // 百度 激励视频
        XzBdAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 百度 激励视频 --> errMsg: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "baidu", "REWARDED_VIDEO", errMsg);
                // Single-argument reloadSdkAd, matching the other load-path failure callbacks.
                reloadSdkAd("REWARDED_VIDEO");

            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "baidu", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // 快手 激励视频
    private void loadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {
        // Same Activity guard, with XzAdError.ErrorCode.CODE_40000 and a "kuaishou" message.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // 快手 激励视频
        XzKsAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 开始 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "kuaishou", "REWARDED_VIDEO", errMsg);
                // Failure keeps the "kuaishou" start record under the same key, then moves on
                // through reloadSdkAd.
                reloadSdkAd("REWARDED_VIDEO");

            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "kuaishou", "REWARDED_VIDEO", "请求成功: ");
                // The success report runs after the success record is added, so the JSON includes
                // it. The key is removed only after that.
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // stt sdk 激励视频
    private void loadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Activity guard for the "stt" load, with XzAdError.ErrorCode.CODE_60000.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // stt sdk 激励视频
        XzSttAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 stt 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "stt", "REWARDED_VIDEO", errMsg);
                // The "stt" failure follows the same pattern: add a failure record, then
                // reloadSdkAd.
                reloadSdkAd("REWARDED_VIDEO");

            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "stt", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // GM sdk 激励视频
    private void loadGMSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Activity guard for the "GroMore" load, with XzAdError.ErrorCode.CODE_500000.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求广告失败: [GroMore激励视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", false, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }

            return;
        }

        // GM sdk 激励视频
        XzGmAdProvider.get().loadRewardVideoAd(mActivity.get(), adSourceInfoBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 开始 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "GroMore", "REWARDED_VIDEO", errMsg);
                // The failure record is tagged "GroMore" so it matches the start record's platform
                // field.
                reloadSdkAd("REWARDED_VIDEO");

            }

            @Override
            public void requestSuccess() {
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                // Same key string as the start record, since both come from the target's hash code
                // in decimal.
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "GroMore", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", false, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
            }
        });
    }

    // 百度 预加载 激励视频
    private void preloadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Preload guards check only that the weak Context is still present; a plain Context has no
        // finishing state to test. A failure is reported with the preload flag true and stops the
        // chain without calling reloadSdkAd.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求广告失败: [百度预加载激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // Unlike the load path, no IXzRewardVideoAdListener is passed to the provider here. The
        // show call supplies its own listener later.
        XzBdAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 百度 激励视频 --> errMsg: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "baidu", "REWARDED_VIDEO", errMsg);
                // Failure passes isPreload true, so the next entry is preloaded rather than
                // loaded.
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // The type string and entry are stored before the listener is told. A show call
                // made from inside preloadSuccess therefore already finds them.
                mCurrentPreloadRewardVideoAdType = "baidu";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "baidu", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                // preloadSuccess is the last step, after the log key has been reported and
                // removed.
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    // 穿山甲 预加载 激励视频
    private void preloadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Context guard, with XzAdError.ErrorCode.CODE_30000 for the "pangle" preload.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求广告失败: [穿山甲预加载激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        XzCsjAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 穿山甲 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "pangle", "REWARDED_VIDEO", errMsg);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // Must match the "pangle" case label in startShowPreloadRewardVideoAd exactly, or
                // the show falls into the default branch.
                mCurrentPreloadRewardVideoAdType = "pangle";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "pangle", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    // 广点通 预加载 激励视频
    private void preloadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Context guard for the "tencent" preload, with XzAdError.ErrorCode.CODE_50000.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // 广点通 预加载 激励视频
        XzGdtAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 广点通 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "tencent", "REWARDED_VIDEO", errMsg);
                // As with the other preloads, a failure stays on the preload path through the true
                // flag.
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // Must match the "tencent" show case label exactly for the later show to reach
                // XzGdtAdProvider.
                mCurrentPreloadRewardVideoAdType = "tencent";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "tencent", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }


    // 快手 预加载 激励视频
    private void preloadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Context guard for the "kuaishou" preload, with XzAdError.ErrorCode.CODE_40000.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // 快手 预加载 激励视频
        XzKsAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {


            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 快手 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "kuaishou", "REWARDED_VIDEO", errMsg);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // Only this preload success callback writes a debug line before storing its state.
                // The order of the steps after it matches the others.
                LogUtils.debug("请求 预加载 快手 激励视频 --> 成功");
                mCurrentPreloadRewardVideoAdType = "kuaishou";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "kuaishou", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    // stt sdk 预加载 激励视频
    private void preloadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Context guard for the "stt" preload, with XzAdError.ErrorCode.CODE_60000.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // stt sdk 预加载 激励视频
        XzSttAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 stt 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "stt", "REWARDED_VIDEO", errMsg);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // Must match the "stt" show case, which shows without an SDK initialisation check.
                mCurrentPreloadRewardVideoAdType = "stt";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "stt", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    // GroMore 预加载 激励视频
    private void preloadGMSdkRewardVideo(AdSourceBean.SourceInfoListBean adSourceInfoBean) {

        // Same Context guard for the "GroMore" preload, with XzAdError.ErrorCode.CODE_500000.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求广告失败: [GroMore预加载激励视频:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, adSourceInfoBean, 0, "ad_app_error", xzAdError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(xzAdError.toString());
            }

            return;
        }

        // GM sdk 预加载 激励视频
        XzGmAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adSourceInfoBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errMsg) {
                LogUtils.debug("请求 预加载 GroMore 激励视频 --> error: " + errMsg);
                // 请求失败
                addReportLogToMap(adSourceInfoBean.getTarget().hashCode() + "", "" + adSourceInfoBean.getCodeId(), "ad_request_failed", "GroMore", "REWARDED_VIDEO", errMsg);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {

                // Must match the "GroMore" show case label, which also needs hasInitGMSdk to be
                // true at show time.
                mCurrentPreloadRewardVideoAdType = "GroMore";
                mPreloadRewardAdData = adSourceInfoBean;
                // 请求成功
                String key = String.format(Locale.ROOT, "%d", adSourceInfoBean.getTarget().hashCode());
                addReportLogToMap(key, "" + adSourceInfoBean.getCodeId(), "ad_request_success", "GroMore", "REWARDED_VIDEO", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("REWARDED_VIDEO", true, adSourceInfoBean, 0, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(key);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    private void showPreloadCsjSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        // Show helpers check the Activity passed in for this call, not the stored weak reference.
        // A null or finishing Activity gets an ad_app_error report flagged as preload, with no
        // entry attached, and a fixed message to the listener.
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        // The listener given to this show call, not mAdListener, is handed to the provider along
        // with the stored entry.
        XzCsjAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);
    }

    /**
     * Same show guard; a valid Activity is passed to XzGdtAdProvider's showPreloadRewardVideo.
     */
    private void showPreloadGdtSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        XzGdtAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);
    }

    /**
     * Same show guard; a valid Activity is passed to XzBdAdProvider's showPreloadRewardVideo.
     */
    private void showPreloadBdSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        XzBdAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);
    }

    /**
     * Same show guard; a valid Activity is passed to XzKsAdProvider's showPreloadRewardVideo.
     */
    private void showPreloadKsSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        XzKsAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);

    }

    /**
     * Same show guard. Together with the routing switch, this is the only check the "stt" show
     * gets.
     */
    private void showPreloadSttSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        XzSttAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);

    }

    /**
     * Same show guard for the "GroMore" show, after the caller has checked hasInitGMSdk.
     */
    private void showPreloadGMSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adSourceInfoBean, IXzRewardVideoAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            EventReporter.getInstance().reportAdPreload("sdk_rewarded_video", true, null, 0, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }

            return;
        }

        // The entry passed here is mPreloadRewardAdData as the show overload left it, including
        // any merged params.
        XzGmAdProvider.get().showPreloadRewardVideo(activity, adSourceInfoBean, listener);

    }
}
