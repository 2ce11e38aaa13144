/*
 * Runs a mixed feed ad load as a process-wide singleton. startLoadFeedNativeMixAd stores weak
 * references to the Activity and container plus the listener, resets loadAdIndex and asks the
 * inherited requestAdInfo for the FEED_MIX source list. Loading goes through loadSdkAd, which
 * posts loadFeedNativeMixSdk to the main thread; that method takes the entry at loadAdIndex in
 * mAdConfig, stamps the config's target on it and dispatches by platform and by source type
 * (FEED_NATIVE or FEED_DRAW) to one loader per provider. Each loader's request callback writes a
 * keyed request log, calls reloadSdkAd on failure, and on success reports the collected log and
 * removes it.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.EventReporter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 信息流混合广告加载类
 */
public class XzFeedNativeMixAdHelper extends XzAbsAdHelper {
    //上下文
    private WeakReference<Activity> mAdContext = null;
    //广告回调
    private IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * Held weakly, like mAdContext, so this singleton does not keep a screen's views alive after
     * the caller drops them. Every loader checks both references before requesting and fails with
     * onAdError once either has been cleared.
     */
    private WeakReference<ViewGroup> mAdContainer = null;

    /**
     * Holder idiom: HOLDER is built when this nested class is first loaded, which the JVM does
     * once and thread-safely, so get() needs no locking.
     */
    private static class XzFeedNativeMixAdHelperHolder {
        private final static XzFeedNativeMixAdHelper HOLDER = new XzFeedNativeMixAdHelper();
    }

    private XzFeedNativeMixAdHelper() {
    }

    /**
     * Returns the one shared instance, so all callers share its Activity, container, listener and
     * index fields, and a new start call overwrites them.
     */
    public static XzFeedNativeMixAdHelper get() {
        return XzFeedNativeMixAdHelperHolder.HOLDER;
    }

    /**
     * Loads a pangle entry as a template feed ad; loadFeedNativeMixSdk sends both FEED_DRAW and
     * FEED_NATIVE pangle entries here.
     */
    private void loadCsjSdkFeedExpress(final AdSourceBean.SourceInfoListBean adBean) {
        // Both the references and their referents are checked, because a WeakReference can be
        // non-null while its Activity or ViewGroup has already been collected.
        if (mAdContext != null && mAdContainer != null && mAdContext.get() != null && mAdContainer.get() != null) {
            XzCsjAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean,mAdContainer.get(), mFeedExpressAdListener
                    ,new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            LogUtils.w("请求 穿山甲 信息流模板 --> error: " + errorMsg);
                            // The log key is the target's hashCode as a decimal string, the same
                            // key the ad_request_start entry used, so the failure is recorded in
                            // the same request log.
                            addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "pangle",  "FEED_DRAW", errorMsg);
                            // The failure is logged under FEED_DRAW whatever the entry's source
                            // type, because this is the only pangle loader and it loads templates.
                            reloadSdkAd("FEED_DRAW");
                        }

                        @Override
                        public void requestSuccess() {
                            // Locale.ROOT keeps the digits ASCII, so the key matches hashCode()+""
                            // used elsewhere. For example, a hashCode of -123 gives "-123" both
                            // ways, and removeAdRequestLogByKey clears the right entry after the
                            // success report.
                            String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                            addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                            //上报请求成功的信息
                            EventReporter.get().reportAdPreload("FEED_DRAW", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                            // The log is removed only after getAdRequestLogJson has been sent, so
                            // the report includes the start and success entries for this target.
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            // Without a live Activity or container no request is made and reloadSdkAd is not
            // called, so the chain ends here with the error reported and passed to the listener.
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]");
            EventReporter.get().reportAdPreload("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    //加载信息流混合广告
    private void loadFeedNativeMixSdk() {
        // The end-of-list case. With a list of size 3, loadAdIndex 3 lands here, as does index 0
        // with an empty list or a missing config or list.
        if (mAdConfig == null
                || mAdConfig.getAdLists() == null
                || mAdConfig.getAdLists().size() <= loadAdIndex) {
            LogUtils.w("广告数组请求完成,没有请求到信息流混合广告");
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流混合广告]");
            // mAdConfig is read into a local once, and the later null checks and list reads use
            // that local.
            XzAdConfig config = mAdConfig;
            if (config != null) {
                if (config.getAdLists() != null && config.getAdLists().size() != 0) {
                    AdSourceBean.SourceInfoListBean bean = config.getAdLists().get(0);
                    if(bean.getTarget().hashCode() == 0){
                        bean.setTarget(config.getTarget());
                    }
                    // The first entry is used only to build the report key and report details for
                    // the whole failed run, not to load anything.
                    String key = bean.getTarget().hashCode()+"";
                    addReportLogToMap(key, bean.getCodeId()+"", "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                    EventReporter.get().reportAdPreload("sdk_feed_draw", false, bean, 0, "ad_request_location_failed",getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                } else {
                    // With no entries, no bean or log key exists, so the report carries the error
                    // text instead of the request log JSON.
                    EventReporter.get().reportAdPreload("sdk_feed_draw", false, null, 0, "ad_request_location_failed", adError.toString());
                }
            } else {
                EventReporter.get().reportAdPreload("sdk_feed_draw", false, null, 0, "ad_request_location_failed", adError.toString());
            }

            // The listener gets the same CODE_10000 text in every end-of-list case, whatever was
            // reported above.
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            //直接拿出集合中的广告信息
            AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry at this index matches no branch, so nothing is loaded and no callback
            // follows from this call.
            if (adBean != null) {
                // Each entry gets the config's target before loading, so every log key built from
                // getTarget().hashCode() in the loaders and callbacks is the same for one run.
                adBean.setTarget(mAdConfig.getTarget());
                LogUtils.d(adBean.getPlatformType() + " --> " + adBean.getSourceType());
                //开始进行广告加载
                switch (adBean.getPlatformType()) {
                    // tencent entries need the GDT SDK to be initialised; otherwise the entry is
                    // skipped through reloadSdkAd under FEED_DRAW.
                    case "tencent":
                        if (XzAdSdkManager.get().hasInitGdtSdk()) {
                            if (adBean.getSourceType().equals("FEED_NATIVE")) {
                                loadGdtSdkFeedNativeWithContainer(adBean);
                            } else if (adBean.getSourceType().equals("FEED_DRAW")) {
                                loadGdtSdkFeedExpress(adBean);
                            }
                            // The start log is written after the loader call, and for every source
                            // type, even one that matched neither branch and loaded nothing.
                            addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId(), "ad_request_start", "tencent", adBean.getSourceType(), "开始请求: ");
                        } else {
                            LogUtils.w(adBean.getPlatformType() + "不支持信息流混合广告,开始请求下一个广告");
                            reloadSdkAd("FEED_DRAW");
                        }
                        break;
                    // pangle sends both source types to the template loader, unlike tencent and
                    // kuaishou, which have separate native loaders.
                    case "pangle":
                        if (XzAdSdkManager.get().hasInitCsjSdk()) {
                            if (adBean.getSourceType().equals("FEED_DRAW") || adBean.getSourceType().equals("FEED_NATIVE")) {
                                loadCsjSdkFeedExpress(adBean);
                            }
                            addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId(), "ad_request_start", "pangle", adBean.getSourceType(), "开始请求: ");
                        } else {
                            LogUtils.w(adBean.getPlatformType() + "不支持信息流混合广告,开始请求下一个广告");
                            reloadSdkAd("FEED_DRAW");
                        }
                        break;
                    // kuaishou follows the tencent pattern, with its own init check on
                    // hasInitKsSdk.
                    case "kuaishou":
                        if (XzAdSdkManager.get().hasInitKsSdk()) {
                            if (adBean.getSourceType().equals("FEED_NATIVE")) {
                                loadKsSdkFeedNativeWithContainer(adBean);
                            } else if (adBean.getSourceType().equals("FEED_DRAW")) {
                                loadKsSdkFeedExpress(adBean);
                            }
                            addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId(), "ad_request_start", "kuaishou", adBean.getSourceType(), "开始请求: ");
                        } else {
                            LogUtils.w(adBean.getPlatformType() + "不支持信息流混合广告,开始请求下一个广告");
                            reloadSdkAd("FEED_DRAW");
                        }
                        break;
                    // stt has no init check here. Its FEED_NATIVE branch only checks the Activity
                    // and then moves on through reloadSdkAd.
                    case "stt":
                        if (adBean.getSourceType().equals("FEED_NATIVE")) {
                            loadSttSdkFeedNative(adBean);
                        } else if (adBean.getSourceType().equals("FEED_DRAW")) {
                            loadSttSdkFeedExpress(adBean);
                        }
                        addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId(), "ad_request_start", "stt", adBean.getSourceType(), "开始请求: ");
                        break;
                    // Unknown platform names are skipped through reloadSdkAd without a start log
                    // entry.
                    default:
                        LogUtils.w(adBean.getPlatformType() + "不支持信息流混合广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                        break;
                }
            }
        }
    }

    //广点通信息流模板广告
    private void loadGdtSdkFeedExpress(final AdSourceBean.SourceInfoListBean adBean) {
        // Same guard and callback pattern as the pangle loader, but through XzGdtAdProvider and
        // with CODE_50000 when the Activity or container is gone.
        if (mAdContext != null && mAdContainer != null && mAdContext.get() != null && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean,mAdContainer.get(), mFeedExpressAdListener
                    , new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            LogUtils.w("请求 广点通 信息流模板 --> error: " + errorMsg);
                            addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "tencent", "FEED_DRAW", errorMsg);
                            reloadSdkAd("FEED_DRAW");
                        }

                        @Override
                        public void requestSuccess() {
                            String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                            addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                            //上报请求成功的信息
                            EventReporter.get().reportAdPreload("FEED_DRAW", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                            removeAdRequestLogByKey(key);
                        }
                    });
        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]");
            EventReporter.get().reportAdPreload("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    //广点通信息流自渲染
    private void loadGdtSdkFeedNativeWithContainer(final AdSourceBean.SourceInfoListBean adBean) {
        // Self-rendered loader for tencent. Its failure path reloads and logs under FEED_NATIVE,
        // so the log and reload type follow the ad kind actually requested.
        if (mAdContext != null && mAdContext.get() != null && mAdContainer != null && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadFeedNativeAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.w("请求 广点通 信息流自渲染 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "tencent", "FEED_NATIVE", errorMsg);
                    // reloadSdkAd receives FEED_NATIVE here, unlike the template loaders, which
                    // pass FEED_DRAW.
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                    addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "tencent", "FEED_NATIVE", "请求成功: ");
                    //上报请求成功的信息
                    EventReporter.get().reportAdPreload("FEED_NATIVE", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });

        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通信息流自渲染:Context=null]");
            // Unlike the template loaders, this report passes null instead of the bean and uses
            // the sdk_feed_native event name.
            EventReporter.get().reportAdPreload("sdk_feed_native", false, null, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    //快手信息流模板广告
    private void loadKsSdkFeedExpress(final AdSourceBean.SourceInfoListBean adBean) {
        if (mAdContext != null && mAdContainer != null && mAdContext.get() != null && mAdContainer.get() != null) {
            // kuaishou template loader, with CODE_40000 for a missing Activity or container.
            XzKsAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.w("请求 快手 信息流模板 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "kuaishou", "FEED_DRAW", errorMsg);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                    addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的信息
                    EventReporter.get().reportAdPreload("FEED_DRAW", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });

        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]");
            EventReporter.get().reportAdPreload("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    //快手信息流自渲染
    private void loadKsSdkFeedNativeWithContainer(final AdSourceBean.SourceInfoListBean adBean) {
        if (mAdContext != null && mAdContext.get() != null && mAdContainer != null && mAdContainer.get() != null) {
            // kuaishou self-rendered loader; failures log and reload under FEED_NATIVE.
            XzKsAdProvider.get().loadFeedNativeAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.w("请求 快手 信息流自渲染 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "kuaishou", "FEED_NATIVE", errorMsg);
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                    addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "kuaishou", "FEED_NATIVE", "请求成功: ");
                    //上报请求成功的信息
                    EventReporter.get().reportAdPreload("FEED_NATIVE", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });

        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手信息流自渲染:Context=null]");
            EventReporter.get().reportAdPreload("sdk_feed_native", false, null, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }


    //stt信息流模板广告
    private void loadSttSdkFeedExpress(final AdSourceBean.SourceInfoListBean adBean) {
        if (mAdContext != null && mAdContainer != null && mAdContext.get() != null && mAdContainer.get() != null) {
            // stt template loader, with CODE_60000 for a missing Activity or container.
            XzSttAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.w("请求 stt 信息流模板 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode()+"", adBean.getCodeId()+"", "ad_request_failed", "stt", "FEED_DRAW", errorMsg);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d",adBean.getTarget().hashCode() );
                    addReportLogToMap(key, adBean.getCodeId()+"", "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的信息
                    EventReporter.get().reportAdPreload("FEED_DRAW", false, adBean, 0, "ad_request_success",getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });

        } else {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]");
            EventReporter.get().reportAdPreload("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    //stt信息流自渲染
    private void loadSttSdkFeedNative(final AdSourceBean.SourceInfoListBean adBean) {
        // A missing Activity ends the load with an error. stt self-rendered ads are not offered
        // in the mix, so otherwise the next entry is tried.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt信息流自渲染:Context=null]");
            EventReporter.get().reportAdPreload("sdk_feed_native", false, null, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            // The same source type that the other native loaders pass to reloadSdkAd on failure.
            reloadSdkAd("FEED_NATIVE");
        }
    }

    /**
     * 开始加载指定广告
     *
     * @param adSourceType 广告类型
     * @param preload      是否是预加载:true为预加载
     */
    @Override
    void loadSdkAd(String adSourceType, boolean preload) {
        // adSourceType and preload are only logged. The load always uses the stored mAdConfig and
        // loadAdIndex.
        LogUtils.d("loadSdkAd adSourceType= " + adSourceType + " preload = " + preload);
        try {
            // The load runs on the main thread, which the provider calls taking an Activity and a
            // ViewGroup rely on. The catch below only covers scheduling, because run() executes
            // later, outside this try.
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    loadFeedNativeMixSdk();
                }
            });

        } catch (Throwable throwable) {

        }
    }


    /**
     * 加载信息流混合广告
     *
     * @param settingModel       广告配置信息
     * @param feedExpressAdListener 广告回调
     */
    public void startLoadFeedNativeMixAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener feedExpressAdListener) {
        // A new start overwrites the shared fields, so callbacks from an earlier run that call
        // reloadSdkAd afterwards use this Activity, container and listener.
        mAdContext = new WeakReference<>(activity);
        mFeedExpressAdListener = feedExpressAdListener;
        mAdContainer = new WeakReference<>(container);
        // Starts the chain at the first entry of whatever list requestAdInfo returns.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden here. This error path uses the
            // feedExpressAdListener parameter captured by the callback, not the
            // mFeedExpressAdListener field.
            requestAdInfo("FEED_MIX", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // mAdSourceListEmptyTarget is passed as the report target because no source
                    // entry, and so no entry target, exists when the list request fails.
                    EventReporter.get().reportAdEvent("sdk_feed_draw", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errorMsg);

                    if (feedExpressAdListener != null) {
                        feedExpressAdListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // When the union SDK is not initialised, the union_sdk_init_error report is sent only
            // if a listener was given, since both calls sit inside this null check.
            if (feedExpressAdListener != null) {
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.get().reportAdPreload("FEED_DRAW", false, null, 0, "union_sdk_init_error", adError.toString());
                feedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

}
