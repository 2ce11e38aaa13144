/*
 * Singleton helper that requests feed/draw template ads from an ordered list of ad sources, either
 * to show one at once in a caller's container or to preload one for later display. A start method
 * stores the caller's Activity or Context, listener and a reset index, then asks the base helper's
 * requestAdInfo for the source list; loadSdkAd, the base hook, posts to the main thread, where the
 * dispatcher picks the load walk or the preload walk. Each walk reads the source at loadAdIndex,
 * routes it by platform type to one provider singleton, and calls reloadSdkAd when that source
 * cannot be used or its request fails. Request progress is logged under a key built from the
 * target's hash and flushed to EventReporter on success or when the list runs out. A successful
 * preload records its platform in a static field and its source in an instance field, which the
 * show method then consumes.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.EventReporter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Function：FEED和DRAW样式广告请求帮助类
 *
 */

public final class XzFeedDrawAdHelper extends XzAbsAdHelper {
    // 当前预加载的广告平台
    private static String mCurrentPreloadFeedExpressAdType = "";
    /**
     * Held weakly so the static singleton does not keep a Context alive after the caller is gone;
     * every preload method checks get() for null before using it and reports an error when it is
     * gone.
     */
    private WeakReference<Context> mAdContext = null;
    /**
     * Weak reference to the view the direct-load path fills; the load methods only call a provider
     * when both this and mActivity still resolve and the Activity is not finishing.
     */
    private WeakReference<ViewGroup> mAdContainer = null;


    /**
     * Client listener for the direct-load path. It is handed straight to the provider, so display
     * callbacks come from there, while this class only calls onAdError on it. Each
     * startLoadFeedExpressAd call replaces it, so only the most recent caller hears later steps.
     */
    private IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * Receives only preloadSuccess or preloadFailed; it is replaced by each
     * startPreloadFeedExpressAd call and is separate from the listener passed to the show method.
     */
    private IXzPreloadFeedExpressAdResultListener mXzPreloadFeedExpressAdListener = null;
    /**
     * Source that last preloaded successfully, set in each preload requestSuccess and read by
     * startShowPreloadFeedExpressAd. It is not cleared when the platform type is reset after a
     * show, so it keeps the old source until the next successful preload.
     */
    private AdSourceBean.SourceInfoListBean mPreloadFeedExpressAdBean = null;


    /**
     * Holder idiom: the JVM initializes this nested class once, on the first call to get(), so the
     * single instance is created lazily without explicit locking.
     */
    private static class XzFeedDrawAdHelperHolder {
        private static final XzFeedDrawAdHelper HOLDER = new XzFeedDrawAdHelper();
    }

    public static XzFeedDrawAdHelper get() {
        return XzFeedDrawAdHelperHolder.HOLDER;
    }

    /**
     * Private so that get() is the only way to obtain the helper, which means every caller shares
     * the same fields.
     */
    private XzFeedDrawAdHelper() {

    }

    /**
     * 根据是否预加载分发广告请求
     */
    private void dispatchFeedExpressSdk(boolean isPreloadAd) {
        // Both walks read the same inherited mAdConfig and loadAdIndex; the flag only decides
        // which set of stored objects (Activity and container, or Context) and which listener the
        // walk uses.
        if (isPreloadAd) {
            preloadFeedExpressSdk();
        }else {
            loadFeedExpressSdk();
        }
    }

    @Override
    void loadSdkAd(String adSource, boolean isPreloadAd) {
        try {
            // Posting to the main Looper makes the dispatch, and the provider calls it starts, run
            // on the main thread whatever thread the base helper calls from. The catch only covers
            // creating the Handler and posting; an exception thrown inside the dispatch happens
            // later, on the main thread, outside this try.
            new Handler(Looper.getMainLooper())
                    .post(() -> dispatchFeedExpressSdk(isPreloadAd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // GroMore
        XzGmAdProvider.get().release(2100);
        // Together with the call above, the GroMore provider is released with 2100 and 2000, and
        // each of the other four providers with 40 and then 50. The values are passed through as
        // they stand, and any meaning they carry is decided inside the providers.
        XzGmAdProvider.get().release(2000);
        // 百度
        XzBdAdProvider.get().release(40);
        // 广点通
        XzGdtAdProvider.get().release(40);
        // 穿山甲
        XzCsjAdProvider.get().release(40);
        // Stt
        XzSttAdProvider.get().release(40);


        // 百度
        XzBdAdProvider.get().release(50);
        // 广点通
        XzGdtAdProvider.get().release(50);
        // 穿山甲
        XzCsjAdProvider.get().release(50);
        // Stt
        XzSttAdProvider.get().release(50);
    }

    //----------------------------------------------------加载沉浸式广告--------------------------------------------------

    /**
     * 开始广告请求
     */
    public void startLoadFeedExpressAd(Activity activity, XzFeedAdSettingModel xzAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener feedExpressAdListener) {
        // The Activity, container and listener are stored in fields of the shared singleton, so a
        // second start before the first walk ends makes the rest of the first walk use the second
        // caller's objects.
        mActivity = new WeakReference<>(activity);
        mFeedExpressAdListener = feedExpressAdListener;
        mAdContainer = new WeakReference<>(adContainer);
        // Resets the position so that loadFeedExpressSdk reads entry 0 of the new source list
        // first, rather than the index a previous walk left behind.
        loadAdIndex = 0;
        // Without the union SDK no source list is fetched at all; the caller gets an immediate
        // CODE_10000 error instead.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FEED_DRAW", xzAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The source list fetch failed, so no source target exists yet; the report
                    // uses the base helper's mAdSourceListEmptyTarget with preload flag false. The
                    // captured parameter is notified rather than the field, though here both refer
                    // to the same listener.
                    EventReporter.getInstance().reportAdEvent("sdk_feed_draw",false,null,mAdSourceListEmptyTarget,0L, "ad_request_failed_acs",error);
                    // 通知广告加载失败
                    if (feedExpressAdListener != null) {
                        feedExpressAdListener.onAdError(error);
                    }
                }
            });
        }
        else if (feedExpressAdListener != null) {
            // Reached only when the union SDK is not ready and a listener was given. When the
            // listener is null, nothing is reported or sent, because both the report and the
            // callback sit inside this branch.
            String errorString = "联盟sdk没有初始化";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorString);
            EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
            // 通知广告加载失败
            feedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    private void loadFeedExpressSdk() {
        // Guard for a usable entry: config present, list non-null and index in range. With three
        // sources, loadAdIndex 0, 1 and 2 reach the switch, and 3 falls to the exhaustion branch
        // below.
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            // 遍历广告信息数据源,优先显示排在前面的广告
            AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry ends this walk step silently, with no log line, no reloadSdkAd and no
            // listener call.
            if (sourceInfoListBean == null) {
                return;
            }
            // Overwrites the entry's target with the config's target so that every log line for
            // this request shares one key, the decimal string of that target's hashCode.
            sourceInfoListBean.setTarget(mAdConfig.getTarget());
            // Platform strings are matched exactly and are case-sensitive: GroMore, kuaishou,
            // tencent and pangle each also need their SDK to be initialized, while stt has no init
            // check here. Any other value, as well as any platform whose SDK is not ready, moves
            // on through reloadSdkAd.
            switch (sourceInfoListBean.getPlatformType()) {
                case "GroMore"://GroMore信息流模板
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        // The start line is logged before the provider call, so the log holds
                        // start followed by failure or success entries until it is flushed on
                        // success or on exhaustion.
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "GroMore", "FEED_DRAW", "开始请求: ");
                        loadGMSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        // Uses the same reloadSdkAd path as a failed request, but adds no log line
                        // for this skipped source.
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "kuaishou"://快手信息流模板
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                        loadKsSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "tencent": //腾讯广点通信息流模板
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                        loadGdtSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "pangle": //穿山甲信息流模板
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                        loadCsjSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "stt":
                    // Unlike the other four platforms, stt is requested without checking whether
                    // its SDK has been initialized.
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                    loadSttSdkFeedExpress(sourceInfoListBean);
                    break;
                default:
                    // Unknown platform types are skipped the same way as platforms whose SDK is
                    // not ready.
                    LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("FEED_DRAW");
                    break;
            }
        } else {
            // The list is missing, empty or fully consumed, so the walk ends with a CODE_10000
            // error for the client.
            LogUtils.logE("广告数组请求完成,没有请求到信息流模板广告");
            String errorString = "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorString);
            // Three report shapes: with a non-empty list, the first entry is the report subject
            // and the accumulated log JSON is attached; with an empty list, a null list or a null
            // config, a null source is reported with the error text.
            if (mAdConfig != null){
                if (mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0){
                    AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(0);
                    // Entries the walk reached already received the config's target at the top of
                    // this method; this covers a first entry whose target hash is still 0, so its
                    // key matches the one the walk used.
                    if (sourceInfoListBean.getTarget().hashCode() == 0) {
                        sourceInfoListBean.setTarget(mAdConfig.getTarget());
                    }
                    // Built the same way as the String.format(Locale.ROOT, "%d", …) keys in the
                    // success handlers: a hash of -731 becomes "-731" in both forms, so both name
                    // the same log.
                    String key = sourceInfoListBean.getTarget().hashCode() + "";
                    addReportLogToMap(key, "" + sourceInfoListBean.getCodeId(), "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                    EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, sourceInfoListBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    // Removal comes after getAdRequestLogJson was read for the report, the same
                    // order the success handlers use.
                    removeAdRequestLogByKey(key);
                }else {
                    EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", xzAdError.toString());
                }
            }else {
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", xzAdError.toString());
            }
            // 通知广告请求完成，出错
            if (mFeedExpressAdListener != null) {
                // Notified once, after reporting, using the listener stored by the latest
                // startLoadFeedExpressAd call.
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * GroMore FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void loadGMSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        // Precondition for a request: both references are set, the Activity resolves and is not
        // finishing, and the container resolves. If any of these fails, the else branch reports
        // the problem and the remaining sources are not tried.
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The client listener goes directly into the provider; the callback created here only
            // logs progress and, on failure, moves on to the next step.
            XzGmAdProvider.get().loadFeedExpressAd(mActivity.get(), adInfoBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    LogUtils.logE("请求 GroMore 信息流模板 --> error: " + error);
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "GroMore", "FEED_DRAW", error);
                    // Only a failure line is added here; the log is not flushed, so lines from all
                    // failed sources pile up under the same key until success or exhaustion.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "GroMore", "FEED_DRAW", "请求成功: ");
                    // Reported with preload flag false and the log gathered since the first start
                    // line, so the report shows every source tried before this one.
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        }
        else {
                // Missing Activity or container: GroMore uses CODE_500000, reports "ad_app_error"
                // and calls no reloadSdkAd, so the walk stops at this source.
                String errorString = "请求广告失败: [GroMore信息流模板:Activity = null || mAdContainer = null]";
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, errorString);
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
                // 通知客户端广告加载失败
                if (mFeedExpressAdListener != null) {
                    mFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }
    }

    /**
     * 腾讯广点通FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void loadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // Same flow as the GroMore request: the provider gets the client listener, and this
            // callback handles logging and moving on.
            XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), adInfoBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    LogUtils.logE("请求 广点通 信息流模板 --> error: " + error);
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "tencent", "FEED_DRAW", error);
                    // A failure is logged under the target key and then control moves to
                    // reloadSdkAd, just as for the other platforms.
                    reloadSdkAd("FEED_DRAW");
                }
                @Override
                public void requestSuccess() {
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                    // Success flushes the accumulated log with preload flag false, then removes it
                    // by key.
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        }
        else {
                String errorString = "请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]";
                // The tencent path uses CODE_50000 when the Activity or container is gone and does
                // not try the remaining sources.
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, errorString);
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
                // 通知客户端广告加载失败
                if (mFeedExpressAdListener != null) {
                    mFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }
    }

    /**
     * 穿山甲FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void loadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The pangle request follows the same precondition and callback pattern as the other
            // direct loads.
            XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), adInfoBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    LogUtils.logE("请求 穿山甲 信息流模板 --> error: " + error);
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "pangle", "FEED_DRAW", error);
                    // The failure line is logged with platform "pangle" before moving on via
                    // reloadSdkAd.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        }
        else {
                String errorString = "请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]";
                // The pangle path uses CODE_30000 when the Activity or container is gone; the walk
                // stops here.
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorString);
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
                // 通知客户端广告加载失败
                if (mFeedExpressAdListener != null) {
                    mFeedExpressAdListener.onAdError( xzAdError.toString());
                }
            }
    }

    /**
     * 快手FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void loadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The kuaishou request passes the live Activity, the container and the client listener
            // to the provider.
            XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), adInfoBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    LogUtils.logE("请求 快手 信息流模板 --> error: " + error);
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    // The failure line is logged with platform "kuaishou" and then the walk
                    // continues via reloadSdkAd.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        }
        else {
                String errorString = "请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]";
                // The kuaishou path uses CODE_40000 when the Activity or container is gone; no
                // further source is tried.
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_40000, errorString);
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
                // 通知客户端广告加载失败
                if (mFeedExpressAdListener != null) {
                    mFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }
    }

    /**
     * stt FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void loadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The stt request is reached without an SDK init check, but the same Activity and
            // container precondition applies.
            XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), adInfoBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    LogUtils.logE("请求 stt 信息流模板 --> error: " + error);
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "stt", "FEED_DRAW", error);
                    // The failure line is logged with platform "stt" and then the walk continues
                    // via reloadSdkAd.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
            });
        }
        else {
                String errorString = "请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]";
                // The stt path uses CODE_60000 when the Activity or container is gone, and no
                // further source is tried.
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_60000, errorString);
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
                // 通知客户端广告加载失败
                if (mFeedExpressAdListener != null) {
                    mFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }
    }

    //----------------------------------------------------预加载信息流模板广告--------------------------------------------------

    public void startPreloadFeedExpressAd(Context context, XzFeedAdSettingModel xzAdSettingModel, IXzPreloadFeedExpressAdResultListener preloadResultListener) {
        // A preload only fetches an ad, so just a Context is kept and no container is needed; this
        // replaces any Context and listener left by an earlier preload.
        mAdContext = new WeakReference<>(context);
        mXzPreloadFeedExpressAdListener = preloadResultListener;
        // Shares loadAdIndex with the direct-load path, so starting a preload resets the position
        // of any load walk still running.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FEED_DRAW", xzAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Same as the direct-load fetch failure, but reported with preload flag true
                    // and answered through preloadFailed.
                    EventReporter.getInstance().reportAdEvent("sdk_feed_draw",true,null,mAdSourceListEmptyTarget,0L, "ad_request_failed_acs",error);
                    // 通知广告加载失败
                    if (preloadResultListener != null) {
                        preloadResultListener.preloadFailed(error);
                    }
                }
            });
        }
        else if (preloadResultListener != null) {
            // Reached only when the union SDK is not ready and a listener was given; a null
            // listener means nothing is reported.
            String errorString = "联盟sdk没有初始化";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorString);
            EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
            // 通知预加载广告加载失败
            preloadResultListener.preloadFailed(xzAdError.toString());
        }
    }

    /**
     * 预加载广告
     */
    private void preloadFeedExpressSdk() {
        // Same bounds guard as the load walk: an index equal to the list size means every source
        // has been consumed.
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            // 遍历广告信息数据源,优先显示排在前面的广告
            AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry stops the preload walk without any callback, so the preload listener
            // never hears a result.
            if (sourceInfoListBean == null) {
                return;
            }
            // Sets the target so that the start, failure and success lines of this preload share
            // one hash key.
            sourceInfoListBean.setTarget(mAdConfig.getTarget());
            // Every skip in this switch calls the two-argument reloadSdkAd with true, which keeps
            // the walk on the preload path instead of the direct-load one.
            switch (sourceInfoListBean.getPlatformType()) {
                case "GroMore"://GroMore信息流模板
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "GroMore", "FEED_DRAW", "开始请求: ");
                        preloadGMSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW",true);
                    }
                    break;
                case "kuaishou"://快手信息流模板
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                        preloadKsSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW",true);
                    }
                    break;
                case "tencent": //腾讯广点通信息流模板
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                        preloadGdtSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW",true);
                    }
                    break;
                case "pangle": //穿山甲信息流模板
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                        preloadCsjSdkFeedExpress(sourceInfoListBean);
                    }else {
                        LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW",true);
                    }
                    break;
                case "stt":
                    // stt is preloaded without an SDK init check, as in the direct-load walk.
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                    preloadSttSdkFeedExpress(sourceInfoListBean);
                    break;
                default:
                    // Unknown platform types are skipped to the next step of the preload walk.
                    LogUtils.logE(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("FEED_DRAW",true);
                    break;
            }
        } else {
            LogUtils.logE("广告数组请求完成,没有请求到信息流模板广告");
            String errorString = "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorString);
            // With a non-empty list, the exhaustion report is tagged "FEED_DRAW"; with an empty or
            // missing list, or no config, it is tagged "sdk_feed_draw". All three are sent with
            // preload flag true.
            if (mAdConfig != null){
                if (mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0){
                    AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(0);
                    if (sourceInfoListBean.getTarget().hashCode() == 0) {
                        sourceInfoListBean.setTarget(mAdConfig.getTarget());
                    }
                    String key = sourceInfoListBean.getTarget().hashCode() + "";
                    addReportLogToMap(key, "" + sourceInfoListBean.getCodeId(), "ad_request_location_failed", "", "FEED_DRAW", "请求结束: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                }
                else {
                    EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", xzAdError.toString());
                }
            }
            else {
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", xzAdError.toString());
            }
            // 通知预加载广告请求完成，出错
            if (mXzPreloadFeedExpressAdListener != null) {
                // The preload listener gets the CODE_10000 error only after the report has been
                // sent.
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 预加载GroMore FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void preloadGMSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        // Only the Context must still exist; a preload does not depend on an Activity or a
        // container.
        if (mAdContext != null && mAdContext.get() != null) {
            // No client listener is passed, so the outcome reaches the caller only through this
            // callback and, on success, preloadSuccess.
            XzGmAdProvider.get().preloadFeedExpressAd(mAdContext.get(), adInfoBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // 通知服务器当前信息流模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "GroMore", "FEED_DRAW", error);
                    // 请求失败后，填充下一个广告
                    reloadSdkAd("FEED_DRAW",true);
                }

                @Override
                public void requestSuccess() {
                    // The platform and source are recorded before reporting and before
                    // preloadSuccess, so a listener that shows the ad at once finds them already
                    // set. A later successful preload overwrites both.
                    mCurrentPreloadFeedExpressAdType = "GroMore";
                    mPreloadFeedExpressAdBean = adInfoBean;
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "GroMore", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        }
        else {
            // The Context is gone: the GroMore preload fails with CODE_500000 and preloadFailed,
            // and no further source is tried.
            String errorString = "请求广告失败: [GroMore预加载信息流模板:Context=null]";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_500000, errorString);
            EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 预加载广点通FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void preloadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            // The tencent preload needs only the Context and this callback.
            XzGdtAdProvider.get().preloadFeedExpressAd(mAdContext.get(), adInfoBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // 通知服务器当前广点通模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "tencent", "FEED_DRAW", error);
                    // 请求失败后，填充下一个广告
                    reloadSdkAd("FEED_DRAW",true);
                }

                @Override
                public void requestSuccess() {
                    // Success records "tencent" as the platform the show method will dispatch to.
                    mCurrentPreloadFeedExpressAdType = "tencent";
                    mPreloadFeedExpressAdBean = adInfoBean;
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        }else {
            String errorString = "请求广告失败: [广点通预加载信息流模板:Context=null]";
            // The tencent preload fails with CODE_50000 when the Context is gone and stops the
            // walk.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, errorString);
            EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 穿山甲预加载FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void preloadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            // The pangle preload needs only the Context and this callback.
            XzCsjAdProvider.get().preloadFeedExpressAd(mAdContext.get(), adInfoBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // 通知服务器当前穿山甲模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "pangle", "FEED_DRAW", error);
                    // 请求失败后，填充下一个广告
                    reloadSdkAd("FEED_DRAW",true);
                }

                @Override
                public void requestSuccess() {
                    // Success records "pangle" together with this source for the later show.
                    mCurrentPreloadFeedExpressAdType = "pangle";
                    mPreloadFeedExpressAdBean = adInfoBean;
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        }
        else {
            String errorString = "请求广告失败: [穿山甲预加载信息流模板:Context=null]";
            // The pangle preload fails with CODE_30000 when the Context is gone; the walk stops.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, errorString);
            EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 快手预加载FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void preloadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            // The kuaishou preload needs only the Context and this callback.
            XzKsAdProvider.get().preloadFeedExpressAd(mAdContext.get(), adInfoBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // 通知服务器当前快手模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    // 请求失败后，填充下一个广告
                    reloadSdkAd("FEED_DRAW",true);
                }
                @Override
                public void requestSuccess() {
                    // Success records "kuaishou" together with this source for the later show.
                    mCurrentPreloadFeedExpressAdType = "kuaishou";
                    mPreloadFeedExpressAdBean = adInfoBean;
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        }
        else {
            String errorString = "请求广告失败: [快手预加载信息流模板:Context=null]";
            // The kuaishou preload fails with CODE_40000 when the Context is gone; no further
            // source is tried.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_40000, errorString);
            EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * stt预加载FeedExpress广告
     *
     * @param adInfoBean 广告配置参数
     */
    private void preloadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean adInfoBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            // The stt preload needs only the Context and this callback.
            XzSttAdProvider.get().preloadFeedExpressAd(mAdContext.get(), adInfoBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // 通知服务器当前stt模板广告请求失败
                    addReportLogToMap(adInfoBean.getTarget().hashCode() + "", "" + adInfoBean.getCodeId(), "ad_request_failed", "stt", "FEED_DRAW", error);
                    // 请求失败后，填充下一个广告
                    reloadSdkAd("FEED_DRAW",true);
                }

                @Override
                public void requestSuccess() {
                    // Success records "stt"; the show method dispatches this type without an SDK
                    // init check.
                    mCurrentPreloadFeedExpressAdType = "stt";
                    mPreloadFeedExpressAdBean = adInfoBean;
                    // 通知服务器当前广告请求成功
                    String key = String.format(Locale.ROOT, "%d", adInfoBean.getTarget().hashCode());
                    addReportLogToMap(key, "" + adInfoBean.getCodeId(), "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, adInfoBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(key);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        }
        else {
            String errorString = "请求广告失败: [stt预加载信息流模板:Context=null]";
            // The stt preload fails with CODE_60000 when the Context is gone and stops the walk.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_60000, errorString);
            EventReporter.getInstance().reportAdPreload("sdk_feed_draw", true, adInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
        }
    }

    //------------------------------------------------------显示信息流模板广告-----------------------------

    /**
     * 显示预加载的信息流模板广告
     */
    public void startShowPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Showing requires the union SDK, then dispatches by the platform the last successful
        // preload recorded, passing the source stored with it.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // The type is "" before any successful preload and after each show attempt, and then
            // the default branch reports that no preloaded ad was found.
            switch (mCurrentPreloadFeedExpressAdType) {
                case "tencent":
                    // If the recorded platform's SDK is not initialized, this case calls nothing
                    // and the listener receives no callback, although the type is still cleared
                    // below.
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, preloadFeedExpressAdListener);
                    }
                    break;
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, preloadFeedExpressAdListener);
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, preloadFeedExpressAdListener);
                    }
                    break;
                case "GroMore":
                    if (XzAdSdkManager.get().hasInitGMSdk()) {
                        showPreloadGMSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, preloadFeedExpressAdListener);
                    }
                    break;
                case "stt":
                    // stt is shown without checking that its SDK is initialized.
                    showPreloadSttSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, preloadFeedExpressAdListener);
                    break;
                default:
                    if (preloadFeedExpressAdListener != null){
                        // The message includes the unmatched type; right after a previous show
                        // this is the empty string.
                        preloadFeedExpressAdListener.onAdError("未找到预加载的广告资源: "+mCurrentPreloadFeedExpressAdType);
                    }
                    break;
            }
            // Cleared after every branch, so each successful preload can be dispatched at most
            // once; a second show without a new preload lands in the default error.
            mCurrentPreloadFeedExpressAdType = "";
        }else if (preloadFeedExpressAdListener != null) {
            // Union SDK not ready: the stored preload type is left untouched, and a null listener
            // means nothing is reported.
            String errorString = "联盟sdk没有初始化";
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, errorString);
            EventReporter.getInstance().reportAdPreload("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
            // 通知广告显示失败
            preloadFeedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    /**
     * 显示预加载的穿山甲信息流模板广告
     *
     * @param activity 当前界面
     * @param adInfoBean 广告配置参数
     * @param preloadFeedExpressAdListener 显示信息流模板广告回调监听
     */
    private void showPreloadCsjSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adInfoBean, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // The provider is only called for a live Activity that is not finishing; otherwise the
        // listener gets "Activity异常" and the preloaded ad is not shown.
        if (activity != null && !activity.isFinishing()){
            XzCsjAdProvider.get().showPreloadFeedExpressAd(activity,adInfoBean,preloadFeedExpressAdListener);
        }else {
            if (preloadFeedExpressAdListener != null){
                preloadFeedExpressAdListener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示预加载的GMSdk信息流广告
     *
     * @param activity 当前界面
     * @param adInfoBean 广告配置参数
     * @param preloadFeedExpressAdListener 显示信息流模板广告回调监听
     */
    private void showPreloadGMSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adInfoBean, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Same Activity check as the other show methods, with the GroMore provider given the
        // stored source.
        if (activity != null && !activity.isFinishing()){
            XzGmAdProvider.get().showPreloadFeedExpressAd(activity,adInfoBean,preloadFeedExpressAdListener);
        }else {
            if (preloadFeedExpressAdListener != null){
                preloadFeedExpressAdListener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示预加载的腾讯广点通信息流模板广告
     *
     * @param activity 当前界面
     * @param adInfoBean 广告配置参数
     * @param preloadFeedExpressAdListener 显示信息流模板广告回调监听
     */
    private void showPreloadGdtSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adInfoBean, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Same Activity check, with the tencent provider given the source from the last successful
        // preload.
        if (activity != null && !activity.isFinishing()){
            XzGdtAdProvider.get().showPreloadFeedExpressAd(activity,adInfoBean,preloadFeedExpressAdListener);
        }else {
            if (preloadFeedExpressAdListener != null){
                preloadFeedExpressAdListener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示预加载的快手信息流模板广告
     *
     * @param activity 当前界面
     * @param adInfoBean 广告配置参数
     * @param preloadFeedExpressAdListener 显示信息流模板广告回调监听
     */
    private void showPreloadKsSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adInfoBean, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Same Activity check, with the kuaishou provider given the stored source and the caller's
        // listener.
        if (activity != null && !activity.isFinishing()){
            XzKsAdProvider.get().showPreloadFeedExpressAd(activity,adInfoBean,preloadFeedExpressAdListener);
        }else {
            if (preloadFeedExpressAdListener != null){
                preloadFeedExpressAdListener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示预加载的stt信息流模板广告
     *
     * @param activity 当前界面
     * @param adInfoBean 广告配置参数
     * @param preloadFeedExpressAdListener 显示信息流模板广告回调监听
     */
    private void showPreloadSttSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adInfoBean, IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // Same Activity check, with the stt provider given the stored source and the caller's
        // listener.
        if (activity != null && !activity.isFinishing()){
            XzSttAdProvider.get().showPreloadFeedExpressAd(activity,adInfoBean,preloadFeedExpressAdListener);
        }else {
            if (preloadFeedExpressAdListener != null){
                preloadFeedExpressAdListener.onAdError("Activity异常");
            }
        }
    }
}
