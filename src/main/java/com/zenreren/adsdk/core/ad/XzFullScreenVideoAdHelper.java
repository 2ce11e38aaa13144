/*
 * Picks and runs a full-screen video ad from an ordered list of ad sources, either loading it for
 * the caller to use now or preloading it to show later. One process-wide helper keeps the caller's
 * listener and a weakly held Activity or Context. The start methods reset loadAdIndex. loadSdkAd
 * posts to the main thread, where loadFullScreenSdk or preloadFullScreenSdk takes the entry at
 * that index and sends it to the provider for its platform type string. A failed or uninitialized
 * platform hands over to reloadSdkAd, and going past the end of the list ends in a final failure
 * for the listener. A successful preload stores its platform type and entry, which
 * startShowPreloadFullScreenVideoAd uses once to choose the provider that shows the ad; every step
 * writes report records keyed by the target's hash code and sends them through EventReporter.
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
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * mActivity, mAdConfig, loadAdIndex and mAdSourceListEmptyTarget are declared in XzAbsAdHelper and
 * used here. They carry the state shared by the start methods, the dispatch methods and the
 * provider callbacks. Every per-platform method below is private and is reached only from that
 * dispatch or from the show method.
 */
public class XzFullScreenVideoAdHelper extends XzAbsAdHelper {

    /**
     * Returns the single instance. The JVM initializes the holder class the first time HOLDER is
     * read, and that only happens here, so the helper is created lazily and exactly once without
     * explicit locking.
     */
    public static XzFullScreenVideoAdHelper get() {
        return XzFullScreenVideoAdHelper.XzFullScreenVideoAdHelperHolder.HOLDER;
    }


    private static class XzFullScreenVideoAdHelperHolder {
        private static final XzFullScreenVideoAdHelper HOLDER = new XzFullScreenVideoAdHelper();
    }

    /**
     * Private, so get() is the only way to reach the helper. Because that instance lives as long
     * as the process, the Context and Activity fields below hold their objects only through weak
     * references.
     */
    private XzFullScreenVideoAdHelper(){

    }

    /**
     * Caller's listener for the normal load flow. Every provider load call receives it directly,
     * and this helper reports two things to it: running out of sources and an unusable Activity.
     * Each startLoadFullScreenVideoAd call replaces it.
     */
    private IXzRewardVideoAdListener mFullScreenAdListener = null;

    // 预加载部分
    private IXzPreloadRewardVideoResultListener mPreloadFullScreenAdListener = null;
    /**
     * Platform type of the ad that finished preloading. A preload success callback sets it to
     * tencent, pangle, stt, baidu, kuaishou or GroMore, and it goes back to the empty string after
     * every show attempt. It is static, while the other preload fields belong to the singleton
     * instance.
     */
    private static String mCurrentPreloadFullScreenAdType = "";
    /**
     * Source entry of the last successful preload, passed to the provider's show call. Nothing in
     * this class clears it after a show, so it still holds the old entry once the type above has
     * been emptied.
     */
    private AdSourceBean.SourceInfoListBean mPreloadFullScreenAdData = null;

    /**
     * Context for preloading, held weakly so the long-lived singleton does not keep it alive. Once
     * it has been collected, each preload method fails with a context=null error and does not call
     * a provider.
     */
    private WeakReference<Context> mPreloadContext = null;

    // ====================  全屏视频相关 ===============================================

    /**
     * 开始加载全屏视频广告
     */
    public void startLoadFullScreenVideoAd(Activity activity, final XzRewardVideoAdSettingModel model, final IXzRewardVideoAdListener
            listener) {
        // Held weakly. Each load method checks that it is still present and not finishing before
        // giving it to a provider.
        this.mActivity = new WeakReference<>(activity);
        this.mFullScreenAdListener = listener;
        // Restarts the walk at the first entry of mAdConfig's source list; loadFullScreenSdk reads
        // the entry at loadAdIndex. The preload flow resets the same field, so starting either
        // flow moves the position that the other one reads.
        this.loadAdIndex = 0;

        // Without the union SDK initialized, no config request is made and the listener gets a
        // CODE_10000 error at once.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden here, so this callback acts only on a failed config
            // request.
            requestAdInfo("FULL_SCREEN_VIDEO", model, new XzAdRequestCallback() {
                @Override
                public void requestFailed(final String error) {
                    // Reported with the preload flag false and a null source bean, because no
                    // entry of the source list is available yet.
                    EventReporter.getInstance().reportAdEvent("sdk_full_screen_video", false, null,
                            mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);

                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // The report and the callback both sit inside this null check, so with a null listener
            // no union_sdk_init_error event is sent either.
            if (listener != null) {
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false, null, 0,
                        "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }

    }

    /**
     * 开始预加载全屏广告
     */
    public void startPreloadFullScreenVideoAd(Context context, final XzRewardVideoAdSettingModel model,
                                              final IXzPreloadRewardVideoResultListener listener) {
        // Preloading needs only a Context. The Activity that shows the ad arrives later through
        // startShowPreloadFullScreenVideoAd.
        this.mPreloadContext = new WeakReference<>(context);
        this.mPreloadFullScreenAdListener = listener;
        // Shares loadAdIndex with the load flow, so a preload started here begins again at entry 0
        // of whatever mAdConfig holds.
        this.loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FULL_SCREEN_VIDEO", model, new XzAdRequestCallback() {
                @Override
                public void requestFailed(final String error) {
                    // Same report as in the load flow, but with the preload flag true; the error
                    // goes to the preload listener's preloadFailed.
                    EventReporter.getInstance().reportAdEvent("sdk_full_screen_video", true, null,
                            mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);

                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            // As in the load flow, a null listener suppresses both the union_sdk_init_error report
            // and the callback.
            if (listener != null) {
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true, null, 0,
                        "union_sdk_init_error", adError.toString());
                listener.preloadFailed(adError.toString());
            }
        }

    }

    /**
     * 展示预加载好的全屏广告
     */
    public void startShowPreloadFullScreenVideoAd(Activity activity, final IXzRewardVideoAdListener listener) {
        // The preloaded ad is shown in the Activity passed here, not in the Context used for
        // preloading.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Chooses the provider from the type stored by the last successful preload. Pangle,
            // baidu, kuaishou and GroMore first check that their SDK is initialized. Tencent and
            // stt go straight to showing.
            switch (mCurrentPreloadFullScreenAdType) {
                case "tencent":
                    // The Activity goes to the provider as it is. This case has no null or
                    // isFinishing check in this helper, unlike the cases that go through a
                    // showPreload method.
                    XzGdtAdProvider.get().showPreloadFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        // The error is sent only when both the listener and the stored entry are
                        // non-null. With no stored entry, the caller gets no callback from this
                        // branch.
                        if (listener != null && mPreloadFullScreenAdData != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: "
                                    + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData.toString());
                        }
                    }
                    break;
                // Stt has no initialization check here, just as the load and preload paths call
                // the stt provider without one.
                case "stt":
                    showPreloadSttSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null && mPreloadFullScreenAdData != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: "
                                    + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData.toString());
                        }
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null && mPreloadFullScreenAdData != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: "
                                    + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData.toString());
                        }
                    }
                    break;
                case "GroMore":
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        showPreloadGMSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    } else {
                        if (listener != null && mPreloadFullScreenAdData != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: "
                                    + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData.toString());
                        }
                    }
                    break;

                // Also reached after the preloaded ad was already shown, or before anything was
                // preloaded, since the type is then "".
                default:
                    // The entry is concatenated without toString(), so a null entry prints as null
                    // instead of throwing. The error therefore goes out whenever the listener is
                    // non-null.
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: "
                                + mCurrentPreloadFullScreenAdType + " adBean: " + mPreloadFullScreenAdData);
                    }
                    break;
            }

            LogUtils.log("显示预加载好的全屏广告视频: " + mCurrentPreloadFullScreenAdType + "已经被展示了");
            // Cleared even when the show attempt above failed, so a failed show also uses up the
            // preload. The next show needs a new successful preload.
            mCurrentPreloadFullScreenAdType = "";
        } else {
            // Reported with the preload flag true, since the ad being shown comes from the preload
            // flow.
            if (listener != null) {
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true, null, 0,
                        "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    @Override
    void loadSdkAd(String adType, boolean isPreload) {
        try {
            LogUtils.log("激励视频 全屏视频 是预加载吗?" + isPreload);
            // Posting to the main Looper runs the dispatch, and the provider calls it starts, on
            // the main thread. It runs in a later message even when the caller is already on that
            // thread.
            Handler loadHandler = new Handler(Looper.getMainLooper());
            loadHandler.post(() -> dispatchSdkLoad(isPreload));
        } catch (Exception e) {
            // The try only covers creating the Handler and posting. Anything thrown inside
            // dispatchSdkLoad happens later on the main thread, outside this catch.
            e.printStackTrace();
        }
    }

    /**
     * True goes to the preload chain, which stores its result for a later show. False goes to the
     * load chain, which gives mFullScreenAdListener to the provider.
     */
    private void dispatchSdkLoad(boolean isPreload) {
        if (isPreload) {
            preloadFullScreenSdk();
        } else {
            loadFullScreenSdk();
        }
    }

    /**
     * Tries the source at loadAdIndex for an immediate load. For example, with three entries, an
     * index of 0, 1 or 2 picks an entry and reaches a provider or reloadSdkAd. An index of 3 fails
     * the size check and ends in the final failure branch below.
     */
    private void loadFullScreenSdk() {
        if(mAdConfig != null && mAdConfig.getAdLists() != null &&
                mAdConfig.getAdLists().size() > loadAdIndex) {
            AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry starts nothing: no provider load, no reloadSdkAd call and no listener
            // callback.
            if (adBean != null) {
                // Every visited entry gets the config's target before any report. All entries of
                // one config therefore share the key "" + target.hashCode(), under which their
                // start, failure and success records are written.
                adBean.setTarget(mAdConfig.getTarget());
                final String platformType = adBean.getPlatformType();

                // The platform type must be non-null, because a switch on a null String throws
                // NullPointerException. Unknown types fall to the default case and go to
                // reloadSdkAd.
                switch (platformType) {
                    case "baidu":
                        // A platform whose SDK is not initialized is skipped by calling
                        // reloadSdkAd with false, the same value loadSdkAd receives for a normal
                        // load.
                        if (XzAdSdkManager.get().hasInitBdSdk()) {
                            // The start record is written before the provider call, so a later
                            // failure or success record from the provider callback joins it under
                            // the same key.
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "baidu",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            loadBdSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        }
                        break;
                    case "pangle":
                        if (XzAdSdkManager.get().hasInitCsjSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "pangle",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            loadCsjSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        }
                        break;
                    case "tencent":
                        if (XzAdSdkManager.get().hasInitGdtSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "tencent",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            loadGdtSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        }
                        break;
                    // Stt is requested with no initialization check, unlike the other named
                    // platforms.
                    case "stt":
                        addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                "ad_request_start", "stt",
                                "FULL_SCREEN_VIDEO", "开始请求: ");
                        loadSttSdkFullScreenVideo(adBean);
                        break;
                    case "kuaishou":
                        if (XzAdSdkManager.get().hasInitKsSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "kuaishou",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            loadKsSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        }
                        break;
                    case "GroMore":
                        if (XzAdSdkManager.get().hasInitGMSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "GroMore",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            loadGMSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        }
                        break;
                    // Any other platform type string is skipped in the same way as an
                    // uninitialized platform.
                    default:
                        LogUtils.log(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                        reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        break;
                }
            }

        } else {
            // 从config中的广告集合中拿不到广告信息, 直接调用加载失败
            LogUtils.log("广告数组请求完成,没有请求到全屏视频广告");

            // The list is exhausted, empty or missing. One CODE_10000 error is built and used both
            // for the report and for the listener.
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000,
                    "请求广告填充失败: [广告数组请求完成,没有请求到全屏视频广告]");
            if(this.mAdConfig != null) {
                if(this.mAdConfig.getAdLists() != null && this.mAdConfig.getAdLists().size() != 0) {
                    // The first entry stands for the whole list in the report. Visited entries all
                    // received the config's target, so its target hash gives the key that the
                    // earlier records were written under.
                    AdSourceBean.SourceInfoListBean sourceInfoListBean = this.mAdConfig.getAdLists().get(0);
                    String key = "" + sourceInfoListBean.getTarget().hashCode();
                    addReportLogToMap(key, "" + sourceInfoListBean.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_full_screen_video", "请求结束: ");
                    // The final report carries getAdRequestLogJson() after the location-failed
                    // record has been added. The key is removed only after that JSON has been
                    // taken.
                    EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                            sourceInfoListBean, 0, "ad_request_location_failed",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                } else {
                    // mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0
                    EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                            null, 0, "ad_request_location_failed",
                            adError.toString());
                }
            } else {
                //mAdConfig == null
                EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                        null, 0, "ad_request_location_failed",
                        adError.toString());
            }
            // In the load flow, this is the only place where running out of sources reaches the
            // caller's listener.
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Mirrors loadFullScreenSdk for preloading. It uses the same index walk and platform switch,
     * but reloadSdkAd gets true, providers get the weak Context instead of an Activity, and the
     * final failure goes to preloadFailed.
     */
    private void preloadFullScreenSdk() {
        if(mAdConfig != null && mAdConfig.getAdLists() != null &&
                mAdConfig.getAdLists().size() > loadAdIndex) {
            AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (adBean != null) {
                // As in the load chain, this gives every visited entry the config's target, so all
                // records of one preload share one key.
                adBean.setTarget(mAdConfig.getTarget());
                final String platformType = adBean.getPlatformType();

                switch (platformType) {
                    case "tencent":
                        if (XzAdSdkManager.get().hasInitGdtSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "tencent",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            preloadGDTSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                            // True is the value loadSdkAd receives for a preload, so the skip
                            // stays on the preload chain.
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }
                        break;
                    case "baidu":
                        if (XzAdSdkManager.get().hasInitBdSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "baidu",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            preloadBdSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }
                        break;
                    case "pangle":
                        if (XzAdSdkManager.get().hasInitCsjSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "pangle",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            preloadCsjSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }
                        break;
                    // Stt is preloaded without an initialization check.
                    case "stt":
                        addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                "ad_request_start", "stt",
                                "FULL_SCREEN_VIDEO", "开始请求: ");
                        preloadSttSdkFullScreenVideo(adBean);
                        break;
                    case "kuaishou":
                        if (XzAdSdkManager.get().hasInitKsSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "kuaishou",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            preloadKsSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }
                        break;
                    case "GroMore":
                        if (XzAdSdkManager.get().hasInitGMSdk()) {
                            addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(),
                                    "ad_request_start", "GroMore",
                                    "FULL_SCREEN_VIDEO", "开始请求: ");
                            preloadGMSdkFullScreenVideo(adBean);
                        } else {
                            LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }
                        break;
                    default:
                        LogUtils.log(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                        reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        break;
                }
            }
        } else {
            // 从config中的广告集合中拿不到广告信息, 直接调用加载失败
            LogUtils.log("广告数组请求完成,没有请求到预加载全屏视频广告");
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000,
                    "请求广告填充失败: [广告数组请求完成,没有请求到预加载全屏视频广告]");
            if(this.mAdConfig != null) {
                if(this.mAdConfig.getAdLists() != null && this.mAdConfig.getAdLists().size() != 0) {
                    AdSourceBean.SourceInfoListBean sourceInfoListBean = this.mAdConfig.getAdLists().get(0);
                    // target 的 hashCode 为 0 时, 先从配置中补上 target
                    if (sourceInfoListBean.getTarget().hashCode() == 0) {
                        sourceInfoListBean.setTarget(this.mAdConfig.getTarget());
                    }
                    // Once the target has been filled in above, the key is built the same way as
                    // in the start and failure records.
                    String key = "" + sourceInfoListBean.getTarget().hashCode();
                    addReportLogToMap(key, "" + sourceInfoListBean.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_full_screen_video", "请求结束: ");
                    // Reported with the preload flag true, unlike the final failure of the load
                    // flow.
                    EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                            sourceInfoListBean, 0, "ad_request_location_failed",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                } else {
                    // mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0
                    EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                            null, 0,"ad_request_location_failed",
                            adError.toString());
                }
            } else {
                //mAdConfig == null
                EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                        null, 0,"ad_request_location_failed",
                        adError.toString());
            }
            // In the preload flow, this is the only place where an exhausted source list reaches
            // the preload listener.
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 加载穿山甲sdk的全屏广告
     */
    private void loadCsjSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // The Activity must still be referenced and not finishing. Otherwise the request stops
        // with an ad_app_error report and onAdError, and reloadSdkAd is not called, so later
        // sources in the list are not tried.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // The provider receives mFullScreenAdListener directly. This callback only writes the
            // request records and, on failure, hands over to reloadSdkAd.
            XzCsjAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 穿山甲 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "pangle",
                                    "FULL_SCREEN_VIDEO", error);

                            // The failure record goes under the same key as the start record
                            // before reloadSdkAd takes over. This uses the one-argument form,
                            // while the skip branches in loadFullScreenSdk pass false.
                            reloadSdkAd("FULL_SCREEN_VIDEO");
                        }

                        @Override
                        public void requestSuccess() {
                            // The key must equal the one written at ad_request_start as "" +
                            // hashCode. A hash of 12345 gives "12345" in both forms, and negative
                            // hashes keep their minus sign; Locale.ROOT keeps the digits ASCII.
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "pangle",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            // Success is reported with the preload flag false and the log JSON,
                            // then the key is removed. The listener is not called from here; the
                            // provider already holds it.
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000,
                    "请求广告失败: [穿山甲全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            // Ends the load flow for this request. The error goes to the listener instead of on to
            // the next source.
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 加载广点通sdk的全屏广告
     */
    private void loadGdtSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check, records and failure hand-over as the pangle load, with the tencent
        // provider and tag.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzGdtAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 广点通 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "tencent",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO");
                        }

                        @Override
                        public void requestSuccess() {
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "tencent",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                    "请求广告失败: [广点通全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 加载百度sdk的全屏广告
     */
    private void loadBdSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check, records and failure hand-over as the pangle load, with the baidu
        // provider and tag.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {

            XzBdAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 百度 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "baidu",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO");
                        }

                        @Override
                        public void requestSuccess() {
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "baidu",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_20000,
                    "请求广告失败: [百度全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 加载快手sdk的全屏广告
     */
    private void loadKsSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check, records and failure hand-over as the pangle load, with the kuaishou
        // provider and tag.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzKsAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String error) {
                        LogUtils.log("请求 快手 全屏视频 --> error: " + error);
                        addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                "ad_request_failed", "kuaishou",
                                "FULL_SCREEN_VIDEO", error);

                        reloadSdkAd("FULL_SCREEN_VIDEO");
                    }

                    @Override
                    public void requestSuccess() {
                        String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                        addReportLogToMap(key, "" + adBean.getCodeId(),
                                "ad_request_success", "kuaishou",
                                "FULL_SCREEN_VIDEO", "请求成功: ");
                        EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                adBean, 0, "ad_request_success",
                                getAdRequestLogJson());
                        removeAdRequestLogByKey(key);
                    }
                });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000,
                    "请求广告失败: [快手全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 加载 stt sdk的全屏广告
     */
    private void loadSttSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check, records and failure hand-over as the pangle load, with the stt
        // provider and tag. The switch above reaches it with no initialization check.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzSttAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String error) {
                        LogUtils.log("请求 stt 全屏视频 --> error: " + error);
                        addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                "ad_request_failed", "stt",
                                "FULL_SCREEN_VIDEO", error);

                        reloadSdkAd("FULL_SCREEN_VIDEO");
                    }

                    @Override
                    public void requestSuccess() {
                        String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                        addReportLogToMap(key, "" + adBean.getCodeId(),
                                "ad_request_success", "stt",
                                "FULL_SCREEN_VIDEO", "请求成功: ");
                        EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                adBean, 0, "ad_request_success",
                                getAdRequestLogJson());
                        removeAdRequestLogByKey(key);
                    }
                });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000,
                    "请求广告失败: [stt全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 加载 GroMore sdk的全屏广告
     */
    private void loadGMSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same Activity check, records and failure hand-over as the pangle load, with the GroMore
        // provider and tag.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzGmAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 GroMore 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "GroMore",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO");
                        }

                        @Override
                        public void requestSuccess() {
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "GroMore",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", false,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                    "请求广告失败: [GroMore全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", false,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 预加载 GroMore sdk的全屏广告
     */
    private void preloadGMSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Preloading only checks that the Context is still referenced; a Context has no
        // isFinishing to test. Without it, the preload ends with preloadFailed and no further
        // source is tried.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            // Unlike the load calls, no ad listener goes to the provider. The caller's show
            // listener is supplied only at show time.
            XzGmAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 GroMore 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "GroMore",
                                    "FULL_SCREEN_VIDEO", error);

                            // True keeps the hand-over on the preload chain, matching the value
                            // loadSdkAd receives for a preload.
                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 GroMore 全屏视频 --> 成功: ");
                            // Type and entry are stored before preloadSuccess is called, so a show
                            // call made from inside that callback already finds this ad.
                            mCurrentPreloadFullScreenAdType = "GroMore";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "GroMore",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            // The preload listener is told of success only here, after the success
                            // report has been sent and its key removed.
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_500000,
                    "请求广告失败: [GroMore预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 预加载 stt sdk的全屏广告
     */
    private void preloadSttSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same context check, records and hand-over as the GroMore preload, with the stt provider.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            XzSttAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 stt 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "stt",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 stt 全屏视频 --> 成功: ");
                            // This type sends the next show to showPreloadSttSdkFullScreenVideo
                            // without any initialization check.
                            mCurrentPreloadFullScreenAdType = "stt";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "stt",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000,
                    "请求广告失败: [stt预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 预加载 快手 sdk的全屏广告
     */
    private void preloadKsSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same context check, records and hand-over as the GroMore preload, with the kuaishou
        // provider.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            XzKsAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 快手 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "kuaishou",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 快手 全屏视频 --> 成功: ");
                            // With this type, the next show first checks hasInitKsSdk and reports
                            // an unsupported-type error if it is false.
                            mCurrentPreloadFullScreenAdType = "kuaishou";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "kuaishou",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000,
                    "请求广告失败: [快手预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 预加载 百度 sdk的全屏广告
     */
    private void preloadBdSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same context check, records and hand-over as the GroMore preload, with the baidu
        // provider.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            XzBdAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 百度 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "baidu",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 百度 全屏视频 --> 成功: ");
                            mCurrentPreloadFullScreenAdType = "baidu";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "baidu",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_20000,
                    "请求广告失败: [百度预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 预加载 穿山甲 sdk的全屏广告
     */
    private void preloadCsjSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same context check, records and hand-over as the GroMore preload, with the pangle
        // provider.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            XzCsjAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 穿山甲 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "pangle",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 穿山甲 全屏视频 --> 成功: ");
                            mCurrentPreloadFullScreenAdType = "pangle";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "pangle",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000,
                    "请求广告失败: [穿山甲预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * 预加载 广点通 sdk的全屏广告
     */
    private void preloadGDTSdkFullScreenVideo(final AdSourceBean.SourceInfoListBean adBean) {
        // Same context check, records and hand-over as the GroMore preload, with the tencent
        // provider.
        if (mPreloadContext != null && mPreloadContext.get() != null) {

            XzGdtAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String error) {
                            LogUtils.log("请求 预加载 广点通 全屏视频 --> error: " + error);
                            addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(),
                                    "ad_request_failed", "tencent",
                                    "FULL_SCREEN_VIDEO", error);

                            reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        }

                        @Override
                        public void requestSuccess() {
                            LogUtils.log("请求 预加载 广点通 全屏视频 --> 成功: ");
                            // With this type, the next show goes straight to the tencent provider,
                            // with no initialization or Activity check in this helper.
                            mCurrentPreloadFullScreenAdType = "tencent";
                            mPreloadFullScreenAdData = adBean;
                            String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                            addReportLogToMap(key, "" + adBean.getCodeId(),
                                    "ad_request_success", "tencent",
                                    "FULL_SCREEN_VIDEO", "请求成功: ");
                            EventReporter.getInstance().reportAdPreload("FULL_SCREEN_VIDEO", true,
                                    adBean, 0, "ad_request_success",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                            if (mPreloadFullScreenAdListener != null) {
                                mPreloadFullScreenAdListener.preloadSuccess();
                            }
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                    "请求广告失败: [广点通预加载全屏视频:context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    adBean, 0, "ad_app_error",
                    adError.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(adError.toString());
            }
        }
    }


    /**
     * 调用穿山甲sdk， 展示穿山甲广告
     */
    private void showPreloadCsjSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                                  final IXzRewardVideoAdListener listener) {
        // A null or finishing Activity is reported with a null bean and the text Activity = null,
        // even when it is only finishing. The caller still clears the stored type afterwards.
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get()
                    .showPreloadFullScreenVideo(activity, adBean, listener);
        } else {
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    null, 0, "ad_app_error",
                    "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 调用 GroMore sdk， 展示 GroMore 广告
     */
    private void showPreloadGMSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                                 final IXzRewardVideoAdListener listener) {
        // Same Activity check and error report as the pangle show, for the GroMore provider.
        if (activity != null && !activity.isFinishing()) {
            XzGmAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
        } else {
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    null, 0, "ad_app_error",
                    "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 调用百度sdk， 展示百度广告
     */
    private void showPreloadBdSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                                 final IXzRewardVideoAdListener listener) {
        // Same Activity check and error report as the pangle show, for the baidu provider.
        if (activity != null && !activity.isFinishing()) {
            XzBdAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
        } else {
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    null, 0, "ad_app_error",
                    "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 调用快手sdk， 展示快手广告
     */
    private void showPreloadKsSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                                 final IXzRewardVideoAdListener listener) {
        // Same Activity check and error report as the pangle show, for the kuaishou provider.
        if (activity != null && !activity.isFinishing()) {
            XzKsAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
        } else {
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    null, 0, "ad_app_error",
                    "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 调用SttSdk, 展示SttSdk广告
     */
    private void showPreloadSttSdkFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean,
                                                  final IXzRewardVideoAdListener listener) {
        // Same Activity check and error report as the pangle show, for the stt provider.
        if (activity != null && !activity.isFinishing()) {
            XzSttAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
        } else {
            EventReporter.getInstance().reportAdPreload("sdk_full_screen_video", true,
                    null, 0, "ad_app_error",
                    "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        }
    }

}
