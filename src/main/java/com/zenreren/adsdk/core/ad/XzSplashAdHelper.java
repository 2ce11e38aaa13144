/*
 * Runs a splash-ad waterfall across several ad platforms. startLoadSplashAd must be called first.
 * It stores the Activity, container and listener, resets loadAdIndex to 0 and, once the union SDK
 * is initialized, fetches the ad configuration through requestAdInfo. loadSdkAd then takes the
 * entry at loadAdIndex from mAdConfig on the main thread and dispatches it by platform type to a
 * load method, which hands it to that platform's provider. A provider failure or an unavailable
 * platform calls reloadSdkAd("SPLASH") to continue the chain. Running past the end of the list
 * reports a fill failure to the listener, and a missing or finishing Activity or container stops
 * the chain with an error.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.EventReporter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Process-wide singleton: the Activity, container and listener of the latest startLoadSplashAd
 * call are shared by every load method and provider callback, so a second call replaces the state
 * of any run still in progress.
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {

    /**
     * Held weakly so the long-lived singleton does not keep the caller's view hierarchy alive;
     * each load method re-checks it before handing the container to a provider.
     */
    private WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Strong reference, passed straight to each provider so it can deliver the ad's own events.
     * This helper also calls onAdError on it for configuration, environment and end-of-list
     * failures.
     */
    private IXzSplashAdListener mAdListener = null;

    /**
     * Lazy holder idiom: the JVM creates the instance on the first get() call, and class
     * initialization makes that creation thread-safe without locking.
     */
    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }

    private static class XzSplashAdHelperHolder {
        private final static XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }

    private XzSplashAdHelper(){}

    /**
     * Asks five of the providers to release their splash resources; the GroMore provider gets a
     * different argument from the other four.
     */
    public void release() {
        XzGmAdProvider.get().release(1000);
        XzBdAdProvider.get().release(10);
        XzGdtAdProvider.get().release(10);
        XzCsjAdProvider.get().release(10);
        XzSttAdProvider.get().release(10);
    }

    /**
     * Entry point. It must run before any loadSdkAd call, because the load methods read the
     * references stored here.
     */
    public void startLoadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup container, final IXzSplashAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        // Restarts the waterfall at the first configured entry, so a new call does not continue
        // from a previous run's position.
        loadAdIndex = 0;

        // Without the union SDK no configuration is requested at all. The caller gets a CODE_10000
        // error instead, and it is reported only when a listener is present.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("SPLASH", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Configuration fetch failed before any platform was tried, so the event
                    // carries mAdSourceListEmptyTarget and no ad entry.
                    EventReporter.getInstance().reportAdEvent("sdk_splash", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("sdk_splash", false, null, 0, "union_sdk_init_error", adError.toString());

                listener.onAdError(adError.toString());
            }
        }
    }

    @Override
    void loadSdkAd(final String adType, boolean loadWithLocalCache) {
        // Exceptions that reach this catch are only printed, and the listener is not notified.
        try {
            // Dispatch happens on the main-thread executor, so every listener call and provider
            // load below starts from the main thread, whatever thread invoked loadSdkAd.
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    // End-of-chain test. With three entries, loadAdIndex 3 gives 3 <= 3 and ends
                    // the run; an empty list ends it at index 0; a missing config ends it at once.
                    if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
                        //请求完成,没有请求到广告
                        LogUtils.log("广告数组请求完成,没有请求到开屏广告");
                        XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_70000, "请求广告填充失败: [广告数组请求完成,没有请求到开屏广告]");
                        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                            //以第一个广告位上报请求结束日志
                            AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(0);
                            // A target whose hash code is zero is replaced by the config's target
                            // so the key matches the one used when the attempts were logged.
                            if (adBean.getTarget().hashCode() == 0) {
                                adBean.setTarget(mAdConfig.getTarget());
                            }
                            // Same key shape as in addReportLogToMap calls elsewhere: the decimal
                            // hash code of the target.
                            String adRequestKey = "" + adBean.getTarget().hashCode();

                            addReportLogToMap(adRequestKey, adBean.getCodeId() + "", "ad_request_location_failed", "", "SPLASH", "请求结束: ");
                            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_location_failed", getAdRequestLogJson());

                            // The key is cleared after reporting so these entries are not re-sent
                            // in a later run's report.
                            removeAdRequestLogByKey(adRequestKey);
                        } else {
                            //没有广告配置或广告数组为空,仅上报请求失败日志
                            EventReporter.getInstance().reportAdPreload("sdk_splash", false, null, 0, "ad_request_location_failed", adError.toString());
                        }
                        if (mAdListener != null) {
                            mAdListener.onAdError(adError.toString());
                        }
                        return;
                    }
                    // Only the entry at the current index is tried. Moving to later entries is
                    // left to reloadSdkAd.
                    final AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
                    if (adBean == null) {
                        return;
                    }

                    // Overwrites each entry's target with the config's target, which makes every
                    // attempt in this run share one report key.
                    adBean.setTarget(mAdConfig.getTarget());
                    // Platform strings are matched exactly and are case-sensitive. Each SDK-backed
                    // case first checks that its SDK was initialized and otherwise continues the
                    // chain instead of failing the whole run.
                    switch (adBean.getPlatformType()) {
                        // Pattern shared by the SDK cases: log an "ad_request_start" entry under
                        // the target key, then call the platform loader, whose callbacks add the
                        // success or failure entry under the same key.
                        case "baidu":
                            if (XzAdSdkManager.get().hasInitBdSdk()) {
                                //开始请求
                                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId(), "ad_request_start", "baidu", "SPLASH", "开始请求: ");

                                loadBdSdkSplash(adBean);
                            } else {
                                LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                            }
                            break;
                        case "kuaishou":
                            if (XzAdSdkManager.get().hasInitKsSdk()) {
                                //开始请求
                                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId(), "ad_request_start", "kuaishou", "SPLASH", "开始请求: ");

                                loadKsSdkSplash(adBean);
                            } else {
                                LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                            }
                            break;
                        case "pangle":
                            if (XzAdSdkManager.get().hasInitCsjSdk()) {
                                //开始请求
                                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId(), "ad_request_start", "pangle", "SPLASH", "开始请求: ");

                                loadCsjSdkSplash(adBean);
                            } else {
                                LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                            }
                            break;
                        case "tencent":
                            if (XzAdSdkManager.get().hasInitGdtSdk()) {
                                //开始请求
                                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId(), "ad_request_start", "tencent", "SPLASH", "开始请求: ");

                                loadGdtSdkSplash(adBean);
                            } else {
                                LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                            }
                            break;
                        case "GroMore":
                            if (XzAdSdkManager.get().hasInitGMSdk()) {
                                //开始请求
                                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId(), "ad_request_start", "GroMore", "SPLASH", "开始请求: ");

                                loadGmSdkSplash(adBean);
                            } else {
                                LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                            }
                            break;
                        // No initialization check for this platform; the request always goes to
                        // loadSttSdkSplash.
                        case "stt":
                            //开始请求
                            addReportLogToMap(adBean.getTarget().hashCode() +"", adBean.getCodeId(), "ad_request_start", "stt", "SPLASH", "开始请求: ");

                            loadSttSdkSplash(adBean);
                            break;
                        // Unknown platform types are skipped rather than treated as fatal, so one
                        // bad entry does not end the waterfall.
                        default:
                            LogUtils.log(adBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                            reloadSdkAd("SPLASH");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度广告
     */
    private void loadBdSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Environment guard shared by every loader. If the Activity is gone or finishing, or the
        // container was collected, the run ends with an "ad_app_error" report and onAdError,
        // without trying later entries. Each platform uses its own error code.
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求广告失败: [百度开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());

            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // The provider receives the live Activity, the container and the caller's listener. The
        // anonymous callback only handles waterfall bookkeeping: success ends the chain, failure
        // advances it.
        XzBdAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                // On success, the success entry is added and the whole log map is sent via
                // getAdRequestLogJson, which includes the start and failure entries of every
                // earlier attempt under this target.
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "baidu", "SPLASH", "请求成功: ");

                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                // Same decimal key as the "" + hashCode() form used when the entries were added,
                // so this removes exactly the entries just reported.
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 百度 开屏广告 error: " + error);

                // A failure is only recorded, not reported. It is sent later, either with a later
                // success or with the end-of-list report.
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "baidu", "SPLASH", error);

                // Hands control back to the waterfall instead of notifying the listener, so the
                // caller hears nothing until some entry succeeds or the list runs out.
                reloadSdkAd("SPLASH");
            }
        });
    }

    /**
     * 穿山甲广告
     */
    private void loadCsjSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求广告失败: [穿山甲开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());

            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        XzCsjAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "pangle", "SPLASH", "请求成功: ");

                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 穿山甲 开屏广告 error: " + error);

                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "pangle", "SPLASH", error);

                reloadSdkAd("SPLASH");
            }
        });
    }

    /**
     * 广点通广告
     */
    private void loadGdtSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        XzGdtAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "tencent", "SPLASH", "请求成功: ");

                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 广点通 开屏广告 error: " + error);
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "tencent", "SPLASH", error);

                reloadSdkAd("SPLASH");
            }
        });
    }

    /**
     * 穿山甲GroMore广告
     */
    private void loadGmSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Repeats the initialization check already made in loadSdkAd. Here an uninitialized SDK is
        // logged as a failed attempt and the chain continues, rather than ending with onAdError.
        if (!XzAdSdkManager.get().hasInitGMSdk()) {
            addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "GroMore", "SPLASH",
                    "请求广告失败: [穿山甲GroMore开屏广告: sdk未初始化]");

            reloadSdkAd("SPLASH");
            return;
        }
        // Checked after the SDK guard, so an uninitialized SDK skips to the next entry even when
        // the Activity is also gone.
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_500000, "请求广告失败: [穿山甲GroMore开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());

            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // Success and failure handling mirrors the other loaders, with "GroMore" as the platform
        // label in the log entries.
        XzGmAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "GroMore", "SPLASH", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 穿山甲GroMore 开屏广告 error: " + error);

                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "GroMore", "SPLASH", error);

                reloadSdkAd("SPLASH");
            }
        });
    }

    /**
     * 快手广告加载
     */
    private void loadKsSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());

            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // Same bookkeeping as the other loaders: success reports and clears the accumulated log,
        // failure records an entry and continues the chain.
        XzKsAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "kuaishou", "SPLASH", "请求成功: ");
                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 快手 开屏广告 error: " + error);
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "kuaishou", "SPLASH", error);

                reloadSdkAd("SPLASH");
            }
        });
    }

    /**
     * stt开屏广告
     */
    private void loadSttSdkSplash(final AdSourceBean.SourceInfoListBean adBean) {
        // Same guard as the other loaders, with CODE_60000. This is the only loader reached
        // without an SDK initialization check in loadSdkAd.
        if (mActivity == null
                || mAdContainer == null
                || mActivity.get() == null
                || mActivity.get().isFinishing()
                || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt开屏广告:Activity = null || mAdContainer = null]");
            EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_app_error", adError.toString());

            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        XzSttAdProvider.get().loadSplashAd(this.mActivity.get(), adBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestSuccess() {
                // Logs the accumulated JSON before the success entry is added, so this local log
                // lacks the final entry that the report below includes.
                LogUtils.log("请求 Stt 开屏广告 请求成功 --> " + getAdRequestLogJson());
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_success", "stt", "SPLASH", "请求成功: ");

                EventReporter.getInstance().reportAdPreload("sdk_splash", false, adBean, 0, "ad_request_success", getAdRequestLogJson());

                String adRequestKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                removeAdRequestLogByKey(adRequestKey);
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.log("请求 Stt 开屏广告 error: " + error);

                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId()  + "", "ad_request_failed", "stt", "SPLASH", error);

                reloadSdkAd("SPLASH");
            }
        });
    }
}
