/*
 * Picks interstitial ad sources one at a time from the inherited ad configuration and sends each
 * to the matching platform provider, either to show at once or to cache for later.
 * startLoadInteractionAd and startPreloadInteractionAd reset loadAdIndex, store a listener and
 * call the inherited requestAdInfo. loadSdkAd posts dispatchAdRequest to the main thread, and
 * dispatchAdRequest routes the source at loadAdIndex by its platform type. Failed sources go back
 * to reloadSdkAd, and running past the end of the list reports and notifies the listener.
 * Successful preloads are recorded per location code in mPreloadInteractionAdMap, which the check,
 * show and remove methods read to reach the same provider again.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.preload.PreloadSuccessInteractionAdModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One shared instance holds the state of whichever request ran last. Each start call overwrites
 * the listener, the weak Activity or Context and loadAdIndex, so a new call replaces those values
 * for any request still in flight. The inherited fields mAdConfig, loadAdIndex and mActivity are
 * read here but assigned in the base class or by the start methods.
 */
public final class XzInteractionAdHelper extends XzAbsAdHelper {
    /**
     * Listener for immediate (non-preload) loads. startLoadInteractionAd sets it, and it is handed
     * to every provider load call so the provider can report display events. This class calls it
     * directly only for errors.
     */
    private IXzInterstitialAdListener mAdListener = null;
    /**
     * Context used only by the preload methods, because preloading needs no Activity. It is held
     * weakly, so once the context has been garbage collected, each preload method takes its
     * Context=null branch and reports an app error instead of calling a provider.
     */
    private WeakReference<Context> mContext = null;
    // 预加载插屏广告到已成功广告信息MAP
    private Map<String, PreloadSuccessInteractionAdModel> mPreloadInteractionAdMap = new HashMap<>();
    /********************************************************** 联盟库预加载插屏广告相关 **********************************************************/
    private IXzPreloadInteractionAdResultListener mPreloadAdListener;

    /**
     * Private so the holder's HOLDER field is the only instance, which get() returns.
     */
    private XzInteractionAdHelper() {

    }

    /**
     * Lazy holder idiom: the JVM creates HOLDER the first time get() touches this nested class,
     * and class initialisation runs exactly once, so no explicit locking is needed for creation.
     */
    private static class XzInteractionAdHelperHolder {
        private final static XzInteractionAdHelper HOLDER = new XzInteractionAdHelper();
    }

    /**
     * Returns the same instance on every call; all callers share its fields.
     */
    public static XzInteractionAdHelper get() {
        return XzInteractionAdHelperHolder.HOLDER;
    }

    /**
     * 按当前索引取出广告源,分发到对应平台请求插屏广告;广告数组请求完成仍无广告时上报并回调错误
     */
    private void dispatchAdRequest(boolean preload) {
        String preloadTips = "";
        // Ends the walk when there is no config, no list, or the index has moved past the last
        // entry. For example, with three sources and loadAdIndex == 3, size 3 <= 3 holds, so the
        // "no interstitial ad found" report runs and the listener gets CODE_10000.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            LogUtils.log("广告数组请求完成,没有请求到插屏广告");
            String errorMsg = "请求广告填充失败: [广告数组请求完成,没有请求到插屏广告]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorMsg);
            if (mAdConfig != null) {
                // A null or empty list has no source to attach, so only the error text is
                // reported. Otherwise the first source stands in for the whole location in the
                // report.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    EventReporter.getInstance().reportAdPreload("sdk_interstitial", preload, null, 0, "ad_request_location_failed", adError.toString());
                } else {
                    AdSourceBean.SourceInfoListBean firstAdBean = mAdConfig.getAdLists().get(0);
                    // A first source whose target hashes to 0 gets the config's target before the
                    // hash is used as a report key. This way the end-of-list entry lands beside
                    // the start and failure entries logged under that target's hash.
                    if (firstAdBean.getTarget().hashCode() == 0) {
                        firstAdBean.setTarget(mAdConfig.getTarget());
                    }
                    // The key is the decimal string of the target's hashCode, the same scheme
                    // every addReportLogToMap call in this class uses. The accumulated request log
                    // for this target is sent as JSON and then dropped, so a later request for the
                    // same target starts with an empty log.
                    String key = firstAdBean.getTarget().hashCode() + "";
                    addReportLogToMap(key, firstAdBean.getCodeId() + "", "ad_request_location_failed", "", "INTERSTITIAL", "请求结束: ");
                    EventReporter.getInstance().reportAdPreload("sdk_interstitial", preload, firstAdBean, 0, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            } else {
                EventReporter.getInstance().reportAdPreload("sdk_interstitial", preload, null, 0, "ad_request_location_failed", adError.toString());
            }
            // Exactly one listener hears about the exhausted list, chosen by mode. A null listener
            // means the failure is only reported, not delivered.
            if (preload) {
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadFailed(adError.toString());
                }
            } else {
                if (mAdListener != null) {
                    mAdListener.onAdError(adError.toString());
                }
            }
            return;
        }
        // A null entry at the current index stops the method without reporting, without notifying
        // a listener and without moving on to the next source.
        AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (adBean == null) {
            return;
        }
        // Every source is stamped with the config's target and location code before dispatch. The
        // preload success callbacks key mPreloadInteractionAdMap by adBean.getAdLocationCode(), so
        // this assignment decides the key later lookups must use.
        adBean.setTarget(mAdConfig.getTarget());
        adBean.setAdLocationCode(mAdConfig.getAdLocationCode());
        LogUtils.logInfo(adBean.getAdLocationCode() + " " + adBean.getPlatformType());
        // Each known platform type checks that its SDK was initialised, logs an "ad_request_start"
        // entry under the target hash key, then calls the preload or immediate variant. An
        // uninitialised SDK or an unrecognised type skips to the next source through reloadSdkAd
        // with the same preload flag, and the accompanying log says the next ad is being
        // requested.
        switch (adBean.getPlatformType()) {
            case "tencent":
                if (XzAdSdkManager.get().hasInitGdtSdk()) {
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "tencent", "INTERSTITIAL", "开始请求: ");
                    if (preload) {
                        preloadGdtSdkInteraction(adBean);
                    } else {
                        loadGdtSdkInteraction(adBean);
                    }
                } else {
                    LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                    reloadSdkAd("INTERSTITIAL", preload);
                }
                break;
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "pangle", "INTERSTITIAL", "开始请求: ");
                    // "pangle" sources with source type FULL_SCREEN_VIDEO use the provider's
                    // full-screen video calls, and any other source type uses its interaction
                    // express calls. TextUtils.equals treats a null source type as unequal, so
                    // null falls to the express branch.
                    if (TextUtils.equals(adBean.getSourceType(), "FULL_SCREEN_VIDEO")) {
                        if (preload) {
                            preloadCsjSdkNewInteraction(adBean);
                        } else {
                            loadCsjSdkNewInteraction(adBean);
                        }
                    } else {
                        if (preload) {
                            preloadCsjSdkInteraction(adBean);
                        } else {
                            loadCsjSdkInteraction(adBean);
                        }
                    }
                } else {
                    LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                    reloadSdkAd("INTERSTITIAL", preload);
                }
                break;
            case "stt":
                // "stt" has no SDK initialisation check, unlike the other platform types, so its
                // request start is always logged and its provider is always called.
                addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "stt", "INTERSTITIAL", "开始请求: ");
                if (preload) {
                    preloadSttSdkInteraction(adBean);
                } else {
                    loadSttSdkInteraction(adBean);
                }
                break;
            case "baidu":
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "baidu", "INTERSTITIAL", "开始请求: ");
                    if (preload) {
                        preloadBdSdkInteraction(adBean);
                    } else {
                        loadBdSdkInteraction(adBean);
                    }
                } else {
                    LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                    reloadSdkAd("INTERSTITIAL", preload);
                }
                break;
            case "kuaishou":
                if (XzAdSdkManager.get().hasInitKsSdk()) {
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "kuaishou", "INTERSTITIAL", "开始请求: ");
                    if (preload) {
                        preloadKsSdkInteraction(adBean);
                    } else {
                        loadKsSdkInteraction(adBean);
                    }
                } else {
                    LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                    reloadSdkAd("INTERSTITIAL", preload);
                }
                break;
            case "GroMore":
                // For GroMore, dispatch checks hasInitGMSdk here, and preloadGMSdkInteraction
                // repeats the same check before calling its provider.
                if (XzAdSdkManager.get().hasInitGMSdk()) {
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_start", "GroMore", "INTERSTITIAL", "开始请求: ");
                    if (preload) {
                        preloadGMSdkInteraction(adBean);
                    } else {
                        loadGMSdkInteraction(adBean);
                    }
                } else {
                    LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                    reloadSdkAd("INTERSTITIAL", preload);
                }
                break;
            default:
                // Unrecognised platform types are logged and skipped, and no start entry is added
                // to the request log for them.
                LogUtils.log(adBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : preloadTips) + "广告,开始请求下一个广告");
                reloadSdkAd("INTERSTITIAL", preload);
                break;
        }
    }

    @Override
    void loadSdkAd(String adType, boolean preload) {
        try {
            // adType is not used, because dispatch always requests interstitials. Posting to the
            // main Looper makes dispatchAdRequest and the provider calls run on the main thread
            // whatever thread called loadSdkAd, and it runs after this method returns. The
            // try/catch covers only creating the Handler and posting; exceptions thrown inside
            // dispatchAdRequest happen later and are not caught here.
            new Handler(Looper.getMainLooper()).post(() -> dispatchAdRequest(preload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************** 实时加载广告插屏如下 ********************************************/
    // 广点通 插屏 实时加载
    private void loadGdtSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // Needs a live Activity that is not finishing, because the provider gets the Activity
        // itself. mAdListener is passed through so the provider reports show events, while the
        // callback below only handles the request result. A missing or finishing Activity reports
        // "ad_app_error" with CODE_50000 and notifies the listener, and no further source is
        // tried.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzGdtAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 广点通 插屏广告 --> error: " + errorMsg);
                    // Concatenation gives the same text as the String.format call in
                    // requestSuccess, because Locale.ROOT with %d prints plain ASCII digits and a
                    // leading minus sign. For example, hash -12345 becomes "-12345" both ways, so
                    // failure and success entries share one key.
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "tencent", "INTERSTITIAL", errorMsg);
                    // Uses the one-argument reloadSdkAd, unlike the preload callbacks, which pass
                    // true explicitly.
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "tencent", "INTERSTITIAL", "请求成功: ");
                    // The success report carries preload=false together with every log line
                    // collected under this key since the request started.
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    // Dropping the key after the report keeps the next request for the same target
                    // from resending these entries.
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [广点通插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // 穿山甲 插屏 实时加载
    private void loadCsjSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // Same flow as the "tencent" load, but for "pangle" interaction express sources; without a
        // usable Activity it reports CODE_30000.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzCsjAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 穿山甲 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [穿山甲插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // GroMore 插屏 实时加载
    private void loadGMSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // GroMore immediate loads go through loadNewInterstitialExpressAd; the Activity-missing
        // branch uses CODE_500000.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzGmAdProvider.get().loadNewInterstitialExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 穿山甲GroMore 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "GroMore", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "GroMore", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [穿山甲GroMore插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_500000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // 穿山甲 全屏视频插屏 实时加载
    private void loadCsjSdkNewInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // Handles "pangle" sources whose source type is FULL_SCREEN_VIDEO. The callback is an
        // anonymous IXzAdRequestCallback that implements both methods, not an XzAdRequestCallback,
        // and it logs and reports under the same "pangle" tag and CODE_30000 as the express
        // variant.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzCsjAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mAdListener, new IXzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 穿山甲 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [穿山甲插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // 百度 插屏 实时加载
    private void loadBdSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // "baidu" immediate load. The flow matches the other load methods, and the
        // Activity-missing error code is CODE_20000.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzBdAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 百度 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "baidu", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "baidu", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [百度插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_20000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // 快手 插屏 实时加载
    private void loadKsSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // "kuaishou" immediate load; its Activity-missing branch reports CODE_60000.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzKsAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 Ks 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "kuaishou", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "kuaishou", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [快手插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    // Stt 插屏 实时加载
    private void loadSttSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // "stt" immediate load; its Activity-missing branch also reports CODE_60000.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzSttAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 Stt 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "stt", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "stt", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            String errorMsg = "请求广告失败: [Stt插屏广告:Activity = null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        }
    }

    /******************************************** 预加载广告插屏的相关方法 ********************************************/
    // 检查广点通是否有预加载的插屏广告
    private boolean checkGdtHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Each check helper delegates to its provider singleton, which answers from its own cache
        // for the location code and source. This class keeps only which platform produced the ad,
        // not the ad itself.
        return XzGdtAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    // 检查穿山甲是否有预加载的插屏广告
    private boolean checkCsjHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return XzCsjAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    // 检查快手是否有预加载的插屏广告
    private boolean checkKsHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return XzKsAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    // Gm
    private boolean checkGMHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return false;
    }

    // 检查stt是否有预加载的插屏广告
    private boolean checkSttHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return XzSttAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    // 检查百度是否有预加载的插屏广告
    private boolean checkBdHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return XzBdAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    // 删除预加载的插屏广告
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode) {
        // A null map is replaced with an empty one and the method returns, since there is nothing
        // to remove.
        if (mPreloadInteractionAdMap == null) {
            mPreloadInteractionAdMap = new HashMap<>();
            return;
        }
        // No entry for this location code means nothing is removed and no provider is called.
        PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
        if (preloadSuccessInteractionAdModel != null) {
            String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
            AdSourceBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
            // The stored platform type routes removal to the provider that loaded the ad. The
            // entry itself stays in mPreloadInteractionAdMap, so a later check still reaches the
            // provider, which answers from its own state. Unrecognised types are ignored.
            switch (preloadSuccessAdType) {
                case "tencent":
                    removeGdtHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                case "pangle":
                    removeCsjHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                case "kuaishou":
                    removeKsHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                case "GroMore":
                    removeGMHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                case "stt":
                    removeSttHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                case "baidu":
                    removeBdHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    break;
                default:
                    break;
            }
        }
    }

    private void removeGMHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {

    }

    private void removeGdtHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Hands removal of the cached ad for this location code and source to its provider.
        XzGdtAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    private void removeCsjHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        XzCsjAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    private void removeKsHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        XzKsAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    private void removeSttHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        XzSttAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    private void removeBdHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        XzBdAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    //  预加载插屏广告的开始方法
    public void startPreloadInteractionAd(Context context, XzInteractionAdSettingModel adSettingModel, IXzPreloadInteractionAdResultListener listener) {
        // All three fields are set before requestAdInfo runs, so dispatch and the preload
        // callbacks see this context, listener and a walk that starts at index 0. mActivity and
        // mAdListener are left unchanged, which lets an immediate load keep its listener.
        this.mContext = new WeakReference<>(context);
        this.loadAdIndex = 0;
        this.mPreloadAdListener = listener;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only the config-fetch failure is handled here. The anonymous callback overrides
            // requestFailed only, so success goes through XzAdRequestCallback's own
            // requestSuccess.
            requestAdInfo("INTERSTITIAL", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // The failure is reported as a preload (true) against the inherited
                    // mAdSourceListEmptyTarget, because no source list exists yet to supply a
                    // target.
                    EventReporter.getInstance().reportAdEvent("sdk_interstitial", true, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", errorMsg);
                    if (listener != null) {
                        listener.preloadFailed(errorMsg);
                    }
                }
            });
        } else {
            // The "union SDK not initialised" report is sent only when a listener was given; with
            // a null listener nothing is reported.
            if (listener != null) {
                String errorMsg = "联盟sdk没有初始化";
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorMsg);
                EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, null, 0, "union_sdk_init_error", adError.toString());
                listener.preloadFailed(adError.toString());
            }
        }
    }

    // 广点通 预加载插屏广告
    private void preloadGdtSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // Preloads need only a Context, taken from the weak mContext. A failed request stays in
        // preload mode by passing true to reloadSdkAd.
        if (mContext != null && mContext.get() != null) {
            XzGdtAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 广点通 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "tencent", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 广点通 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // The entry is keyed by the location code stamped in dispatchAdRequest. A
                    // later successful preload for the same code replaces it, so only the latest
                    // platform and source are remembered.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("tencent", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "tencent", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    // The map is updated before preloadSuccess fires, so a listener that checks or
                    // shows right away finds the entry.
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            // A collected or missing Context ends the preload with CODE_50000 and does not try the
            // next source.
            String errorMsg = "请求广告失败: [广点通预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_50000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * "pangle" interaction express preload. Its success is stored as "pangle", and its
     * Context-missing error uses CODE_30000.
     */
    private void preloadCsjSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        if (mContext != null && mContext.get() != null) {
            XzCsjAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 穿山甲 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 穿山甲 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("pangle", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            String errorMsg = "请求广告失败: [穿山甲预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * Full-screen video preload for "pangle". It is stored under the same "pangle" type as the
     * express ad, so startShowPreloadInteractionAd reads the source type off the stored bean again
     * to pick the matching show call.
     */
    private void preloadCsjSdkNewInteraction(AdSourceBean.SourceInfoListBean adBean) {
        if (mContext != null && mContext.get() != null) {
            XzCsjAdProvider.get().preloadFullScreenVideoAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 穿山甲 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 穿山甲 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("pangle", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            String errorMsg = "请求广告失败: [穿山甲预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    private void preloadGMSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        // When this check fails, the source is logged as failed and the walk moves on to the next
        // one, whereas a missing Context ends the preload with CODE_500000.
        if (XzAdSdkManager.get().hasInitGMSdk()) {
            if (mContext != null && mContext.get() != null) {
                XzGmAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        LogUtils.log("请求 穿山甲GroMore 预加载 插屏广告 --> error: " + errorMsg);
                        addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "GroMore", "INTERSTITIAL", errorMsg);
                        reloadSdkAd("INTERSTITIAL", true);
                    }

                    @Override
                    public void requestSuccess() {
                        LogUtils.log("请求 穿山甲GroMore 预加载 插屏广告 -->成功");
                        if (mPreloadInteractionAdMap == null) {
                            mPreloadInteractionAdMap = new HashMap<>();
                        }
                        // Stored as "GroMore", the type startHasCheckPreloadInteractionAd and
                        // startShowPreloadInteractionAd switch on.
                        mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("GroMore", adBean));
                        String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                        addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "GroMore", "INTERSTITIAL", "请求成功: ");
                        EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                        removeAdRequestLogByKey(key);
                        if (mPreloadAdListener != null) {
                            mPreloadAdListener.preloadSuccess();
                        }
                    }
                });
            } else {
                String errorMsg = "请求广告失败: [穿山甲GroMore预加载插屏广告:Context=null]";
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_500000, errorMsg);
                EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadFailed(adError.toString());
                }
            }
        } else {
            String errorMsg = "请求广告失败: [穿山甲GroMore预加载插屏广告:sdk未初始化]";
            addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "GroMore", "INTERSTITIAL", errorMsg);
            reloadSdkAd("INTERSTITIAL", true);
        }
    }

    /**
     * "baidu" preload; the Context-missing branch reports CODE_20000.
     */
    private void preloadBdSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        if (mContext != null && mContext.get() != null) {
            XzBdAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 百度 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "baidu", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 百度 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("baidu", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "baidu", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            String errorMsg = "请求广告失败: [百度预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_20000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * "kuaishou" preload; the Context-missing branch reports CODE_40000, while the immediate
     * "kuaishou" load uses CODE_60000.
     */
    private void preloadKsSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        if (mContext != null && mContext.get() != null) {
            XzKsAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 ks 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "kuaishou", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 ks 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("kuaishou", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "kuaishou", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            String errorMsg = "请求广告失败: [快手预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_40000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    /**
     * "stt" preload. It has no SDK initialisation check here or in dispatch, and the
     * Context-missing branch uses CODE_60000.
     */
    private void preloadSttSdkInteraction(AdSourceBean.SourceInfoListBean adBean) {
        if (mContext != null && mContext.get() != null) {
            XzSttAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.log("请求 stt 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "stt", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    LogUtils.log("请求 stt 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("stt", adBean));
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key, adBean.getCodeId() + "", "ad_request_success", "stt", "INTERSTITIAL", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            String errorMsg = "请求广告失败: [stt预加载插屏广告:Context=null]";
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_60000, errorMsg);
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        }
    }

    // 开始检查 预加载的广告信息
    public boolean startHasCheckPreloadInteractionAd(String adLocationCode) {
        // Returns true only when the map has an entry for this location code, the stored type is
        // one of the six cases and that case's helper returns true. For a null map, a missing
        // entry or an unknown type it returns false.
        if (mPreloadInteractionAdMap == null) {
            mPreloadInteractionAdMap = new HashMap<>();
            return false;
        }
        PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
        if (preloadSuccessInteractionAdModel != null) {
            String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
            AdSourceBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
            // The stored type must match a case label exactly, since switch on String is
            // case-sensitive; "gromore" would fall to default and yield false.
            switch (preloadSuccessAdType) {
                case "tencent":
                    return checkGdtHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                case "pangle":
                    return checkCsjHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                case "kuaishou":
                    return checkKsHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                case "GroMore":
                    return checkGMHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                case "stt":
                    return checkSttHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                case "baidu":
                    return checkBdHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                default:
                    break;
            }
        }
        return false;
    }

    //  展示已经预加载的插屏广告
    public void startShowPreloadInteractionAd(Activity activity, String adLocationCode, IXzInterstitialAdListener listener) {
        // Shows a cached ad by routing to the provider that preloaded it. It does not call
        // startHasCheckPreloadInteractionAd first and does not remove the entry afterwards, so
        // availability is left to the provider's show method.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            if (mPreloadInteractionAdMap == null) {
                mPreloadInteractionAdMap = new HashMap<>();
                if (listener != null) {
                    listener.onAdError("未找到预加载的广告数据");
                }
                return;
            }
            // Looked up by the same location code used as the key when the preload succeeded.
            PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
            if (preloadSuccessInteractionAdModel != null) {
                String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
                AdSourceBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
                LogUtils.logInfo(preloadSuccessAdType + " " + adBean.getSourceType());
                switch (preloadSuccessAdType) {
                    case "tencent":
                        // If the SDK that produced the entry is no longer initialised, the
                        // listener gets an error naming the platform type, and nothing is
                        // reported.
                        if (XzAdSdkManager.get().hasInitGdtSdk()) {
                            showPreloadGdtSdkInteraction(activity, adLocationCode, adBean, listener);
                        } else {
                            if (listener != null) {
                                listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                        }
                        break;
                    case "pangle":
                        if (XzAdSdkManager.get().hasInitCsjSdk()) {
                            // The source type of the stored bean picks between the full-screen
                            // video and the express show calls, because both preload paths store
                            // "pangle".
                            if (TextUtils.equals(adBean.getSourceType(), "FULL_SCREEN_VIDEO")) {
                                showPreloadCsjSdkNewInteraction(activity, adLocationCode, adBean, listener);
                            } else {
                                showPreloadCsjSdkInteraction(activity, adLocationCode, adBean, listener);
                            }
                        } else {
                            if (listener != null) {
                                listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                        }
                        break;
                    case "kuaishou":
                        if (XzAdSdkManager.get().hasInitKsSdk()) {
                            showPreloadKsSdkInteraction(activity, adLocationCode, adBean, listener);
                        } else {
                            if (listener != null) {
                                listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                        }
                        break;
                    case "GroMore":
                        if (XzAdSdkManager.get().hasInitGMSdk()) {
                            showPreloadGMSdkInteraction(activity, adLocationCode, adBean, listener);
                        } else {
                            if (listener != null) {
                                listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                        }
                        break;
                    case "stt":
                        // "stt" is shown without an SDK initialisation check, matching how it is
                        // dispatched.
                        showPreloadSttSdkInteraction(activity, adLocationCode, adBean, listener);
                        break;
                    case "baidu":
                        if (XzAdSdkManager.get().hasInitBdSdk()) {
                            showPreloadBdSdkInteraction(activity, adLocationCode, adBean, listener);
                        } else {
                            if (listener != null) {
                                listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                        }
                        break;
                }
            } else {
                if (listener != null) {
                    listener.onAdError("未找到预加载的广告数据preloadSuccessInteractionAdModel=null");
                }
            }
        } else {
            if (listener != null) {
                String errorMsg = "联盟sdk没有初始化";
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorMsg);
                // This failure is reported with preload=true, because it concerns showing a
                // preloaded ad.
                EventReporter.getInstance().reportAdPreload("INTERSTITIAL", true, null, 0, "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    /******************************************** 展示已经预加载的插屏的相关方法 ********************************************/
    private void showPreloadGdtSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // Each show helper needs a non-null Activity that is not finishing. Otherwise it only
        // reports "ad_error" with preload=true, and the listener receives no callback in that
        // branch.
        if (activity != null && !activity.isFinishing()) {
            XzGdtAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "广点通预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    // 穿山甲
    private void showPreloadCsjSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "穿山甲预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    // 穿山甲全屏视频
    private void showPreloadCsjSdkNewInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // Full-screen video variant for "pangle"; it calls showPreloadFullScreenVideo rather than
        // showPreloadInteractionAd.
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get().showPreloadFullScreenVideo(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "穿山甲预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    // GroMore
    private void showPreloadGMSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // GroMore show; same Activity guard and reporting as the other show helpers.
        if (activity != null && !activity.isFinishing()) {
            XzGmAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "GroMore预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    private void showPreloadKsSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (activity != null && !activity.isFinishing()) {
            // "kuaishou" show, delegating to its provider with the caller's listener.
            XzKsAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "快手预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    private void showPreloadSttSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (activity != null && !activity.isFinishing()) {
            // "stt" show; the same guard applies even though the SDK check was skipped upstream.
            XzSttAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "stt预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    private void showPreloadBdSdkInteraction(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (activity != null && !activity.isFinishing()) {
            // "baidu" show; on a bad Activity only the report is sent.
            XzBdAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, listener);
        } else {
            String errorMsg = "百度预加载显示插屏:Activity异常";
            EventReporter.getInstance().reportAdPreload("sdk_interstitial", true, adBean, 0, "ad_error", errorMsg);
        }
    }

    /**
     * 插屏广告 开始请求
     */
    public void startLoadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel, IXzInterstitialAdListener listener) {
        // The Activity, listener and starting index are stored before requestAdInfo, because
        // dispatchAdRequest and the load methods read mActivity, mAdListener and loadAdIndex
        // rather than parameters. mContext and mPreloadAdListener are left unchanged.
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("INTERSTITIAL", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Reported with preload=false against mAdSourceListEmptyTarget, and the raw
                    // error text reaches the listener unwrapped, unlike the XzAdError strings used
                    // elsewhere.
                    EventReporter.getInstance().reportAdEvent("sdk_interstitial", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", errorMsg);
                    if (listener != null) {
                        listener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // As in the preload entry point, the "union SDK not initialised" report is sent only
            // when a listener is present.
            if (listener != null) {
                String errorMsg = "联盟sdk没有初始化";
                XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorMsg);
                EventReporter.getInstance().reportAdPreload("INTERSTITIAL", false, null, 0, "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Passes 30 to release on the Bd, Gdt, Csj and Stt providers. The Ks and Gm providers and this
     * helper's own map, listeners and references are left as they are.
     */
    public void release() {
        XzBdAdProvider.get().release(30);
        XzGdtAdProvider.get().release(30);
        XzCsjAdProvider.get().release(30);
        XzSttAdProvider.get().release(30);
    }
}
