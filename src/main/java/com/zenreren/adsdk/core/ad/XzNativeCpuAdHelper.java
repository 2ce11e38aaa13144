/*
 * Loads content feed ads, either as Baidu CPU data for native rendering or as template ads placed
 * in a caller's container, by walking an ordered list of ad sources from the shared config. A
 * public start method stores the activity, container and listener, resets loadAdIndex and calls
 * requestAdInfo. When loadSdkAd is called, it moves to the main thread, where loadAdForSourceType
 * takes the entry at loadAdIndex and hands it to a Baidu or platform loader. Loader failures add
 * to a per-target request log and call reloadSdkAd; a success, or an exhausted list, reports that
 * log and clears it.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Extends XzAbsAdHelper, whose fields (mAdConfig, loadAdIndex, mActivity,
 * mAdSourceListEmptyTarget) and log helpers carry the state that the request steps below share.
 */
public class XzNativeCpuAdHelper extends XzAbsAdHelper {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the one instance, on the
     * first get() call, and class-initialization locking makes that creation happen once even
     * across threads.
     */
    private static class XzNativeCpuAdHelperHolder {
        private final static XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }
    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private XzNativeCpuAdHelper() {}

    //广告容器
    private WeakReference<ViewGroup> mAdContainer = null;
    //回调
    private IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * After any start call only one of this and mFeedExpressAdListener is non-null: the native
     * start method sets this one and clears the express one, and the two express start methods do
     * the reverse. The container above is held weakly, like the activity, so the long-lived
     * singleton does not keep the view from being collected; only the express start methods set
     * it.
     */
    private IXzFeedNativeAdListener<List<IBasicCPUData>> mFeedNativeAdListener = null;
    
    /**
     *@method : loadSdkAd
     *@desc   : 进行广告填充
     *          【这个结合广告源类型和平台类型 从而去填充】
     */
    @Override
    void loadSdkAd(String adSourceType,boolean isPreload) {
        try {
            // Posting to the main looper makes the dispatch and every loader call run on the UI
            // thread, whatever thread called loadSdkAd. If creating the Handler or posting throws,
            // the exception is only printed and no request or listener callback follows.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> loadAdForSourceType(adSourceType));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *@method : loadAdForSourceType
     *@desc   : 依据 广告源类型 -> 平台类型 分发 填充请求
     *          【这个结合广告源类型和平台类型 从而去填充】
     */
    private void loadAdForSourceType(String adSourceType) {
        //1、获取聚合分配后的 子列表
        if (null != mAdConfig
                &&null != mAdConfig.getAdLists()
                && mAdConfig.getAdLists().size() > loadAdIndex) {
            //1.1 成功获取到子列表
            AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (null != adBean) {
                // The config's target is copied onto the entry before any request, because every
                // log key below is built from adBean.getTarget().hashCode(); every entry gets the
                // same config target, so attempts on different entries share one log key.
                adBean.setTarget(mAdConfig.getTarget());
                //2、分发 填充广告
                if (TextUtils.equals("BD_NATIVE_CPU", adSourceType) && XzAdSdkManager.get().hasInitBdSdk()) {
                    //如果广告源是百度信息流，且是普通信息流则请求百度信息流广告
                    addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","baidu","BD_NATIVE_CPU","开始请求: ");
                    // Baidu requests are chosen by adSourceType alone, whatever the entry's
                    // platform type, and only while the Baidu SDK is initialized; with it
                    // uninitialized, even a Baidu source type falls through to the platform
                    // switch.
                    loadBdDetailCpu(adBean);
                } else if (TextUtils.equals("BD_DRAW_CPU", adSourceType) && XzAdSdkManager.get().hasInitBdSdk()) {
                    //如果广告源是百度信息流，且是信息流模板则请求百度信息流模板广告
                    addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","baidu","BD_NATIVE_CPU","开始请求: ");
                    loadBdDrawCpu(adBean);
                } else if (TextUtils.equals("BD_DRAW_VIDEO_CPU", adSourceType) && XzAdSdkManager.get().hasInitBdSdk()) {
                    // All three Baidu branches log under the type label BD_NATIVE_CPU; only the
                    // loader called differs.
                    addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","baidu","BD_NATIVE_CPU","开始请求: ");
                    loadBdDrawVideoCpu(adBean);
                } else {
                    //如果都不符合 则按平台类型请求信息流模板广告
                    switch (adBean.getPlatformType()) {
                        // Other source types, including the FEED_DRAW value that template loaders
                        // pass on failure, are routed by the entry's platform type string; pangle,
                        // tencent and kuaishou each need their SDK initialized, otherwise the
                        // entry is skipped through reloadSdkAd.
                        case "pangle": //穿山甲
                            if (XzAdSdkManager.get().hasInitCsjSdk()) {
                                addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","pangle","FEED_DRAW","开始请求: ");
                                loadCsjSdkFeedExpress(adBean);
                            } else {
                                //如果不支持此平台信息流模板广告,则顺推至下一个广告源
                                LogUtils.warn(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                                reloadSdkAd("BD_NATIVE_CPU");
                            }
                            break;
                        case "tencent": //广点通
                            if (XzAdSdkManager.get().hasInitGdtSdk()) {
                                addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","tencent","FEED_DRAW","开始请求: ");
                                loadGdtSdkFeedExpress(adBean);
                            }
                            else {
                                //如果不支持此平台信息流模板广告,则顺推至下一个广告源
                                LogUtils.warn(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                                reloadSdkAd("BD_NATIVE_CPU");
                            }
                            break;
                        case "kuaishou": //快手
                            if (XzAdSdkManager.get().hasInitKsSdk()) {
                                addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","kuaishou","FEED_DRAW","开始请求: ");
                                loadKsSdkFeedExpress(adBean);
                            }
                            else {
                                //如果不支持此平台信息流模板广告,则顺推至下一个广告源
                                LogUtils.warn(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                                reloadSdkAd("BD_NATIVE_CPU");
                            }
                            break;
                        // The stt case has no SDK-initialized check and is requested directly.
                        case "stt":
                            addReportLogToMap(""+adBean.getTarget().hashCode(),adBean.getCodeId(), "ad_request_start","stt","FEED_DRAW","开始请求: ");
                            loadSttSdkFeedExpress(adBean);
                            break;
                        default: //其他不支持的平台，执行顺推
                            // Any other platform string is skipped the same way as an
                            // uninitialized SDK.
                            LogUtils.warn(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                            reloadSdkAd("BD_NATIVE_CPU");
                            break;
                    }
                }
            }
        } else {
            //获取子广告源列表完成 没有子广告源
            LogUtils.warn("广告数组请求完成,没有请求到百度内容联盟广告");

            // Reached when the config or its list is missing, or when loadAdIndex has run past the
            // list: with 3 entries and loadAdIndex 3 the check size() > loadAdIndex fails.
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000,"请求广告填充失败: [广告数组请求完成,没有请求到百度内容联盟广告]");
            if (null != mAdConfig) {
                if (null == mAdConfig.getAdLists() || mAdConfig.getAdLists().size() == 0) {
                    // With no entries there is no target to key a log by, so only the error text
                    // is reported.
                    EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, null,0,"ad_request_location_failed", xzAdError.toString());
                } else {
                    // Entry 0 stands for the list here: tried entries all take their target from
                    // mAdConfig.getTarget(), so its hash matches the key the earlier attempts
                    // logged under, and the whole accumulated log is sent and then dropped.
                    AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(0);
                    String adRequestKey = ""+adBean.getTarget().hashCode();
                    addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_location_failed","","sdk_feed_draw","请求结束: ");
                    EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false,adBean, 0,"ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestKey);
                }
            } else {
                EventReporter.getInstance().reportAdPreload("sdk_feed_draw", false, null,0,"ad_request_location_failed", xzAdError.toString());
            }

            // The listener of the current call is notified; each start clears the other one.
            if (null != mFeedExpressAdListener) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            if (null != mFeedNativeAdListener) {
                mFeedNativeAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     *@method : startLoadNativeCpuAd
     *@desc   : 对外接口，填充单图普通信息流
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel,IXzFeedNativeAdListener<List<IBasicCPUData>> feedNativeAdListener) {
        // Every start overwrites the shared activity, listener fields and index; errors this class
        // raises later read those fields, so they reach whichever call started last.
        mActivity = new WeakReference<>(activity);
        mFeedNativeAdListener = feedNativeAdListener;
        mFeedExpressAdListener = null;
        // Resetting to 0 makes the fallback walk begin at the first source entry.
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // requestAdInfo fetches the source list for BD_NATIVE_CPU; this callback handles only
            // its failure, which is reported with mAdSourceListEmptyTarget and passed to the given
            // listener.
            requestAdInfo("BD_NATIVE_CPU", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    EventReporter.getInstance().reportAdPreloadWithTarget("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget,0, "ad_request_failed_acs",errorMsg);
                    if (null != feedNativeAdListener) {
                        feedNativeAdListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // Without the union SDK nothing is requested; the failure reaches EventReporter only
            // when a listener was given, because the report sits inside the null check.
            if (null != feedNativeAdListener) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000,"联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, null,0,"union_sdk_init_error", xzAdError.toString());
                feedNativeAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     *@method : startLoadExpressCpuAd
     *@desc   : 对外接口，填充模板普通信息流
     */
    public void startLoadExpressCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener feedExpressAdListener) {
        mActivity = new WeakReference<>(activity);
        // Express variants also need the container that the template loaders fill.
        mAdContainer = new WeakReference<>(adContainer);
        mFeedExpressAdListener = feedExpressAdListener;
        mFeedNativeAdListener = null;
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Same flow as the native start method but with source type BD_DRAW_CPU, and failures
            // go to the express listener.
            requestAdInfo("BD_DRAW_CPU", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    EventReporter.getInstance().reportAdPreloadWithTarget("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget,0, "ad_request_failed_acs",errorMsg);
                    if (null != feedExpressAdListener) {
                        feedExpressAdListener.onAdError(errorMsg);
                    }
                }
            });
        }
        else {
            if (null != feedExpressAdListener) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000,"联盟sdk没有初始化");
                // The report uses BD_NATIVE_CPU as its type label here too.
                EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, null,0,"union_sdk_init_error", xzAdError.toString());
                feedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     *@method : startLoadExpressCpuVideoAd
     *@desc   : 对外接口，填充视频模板 信息流
     */
    public void startLoadExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener feedExpressAdListener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(adContainer);
        mFeedExpressAdListener = feedExpressAdListener;
        mFeedNativeAdListener = null;
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Identical to startLoadExpressCpuAd apart from the BD_DRAW_VIDEO_CPU source type,
            // which loadAdForSourceType routes to loadBdDrawVideoCpu.
            requestAdInfo("BD_DRAW_VIDEO_CPU", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    EventReporter.getInstance().reportAdPreloadWithTarget("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget,0, "ad_request_failed_acs",errorMsg);
                    if (null != feedExpressAdListener) {
                        feedExpressAdListener.onAdError(errorMsg);
                    }
                }
            });
        }
        else {
            if (null != feedExpressAdListener) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000,"联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, null,0,"union_sdk_init_error", xzAdError.toString());
                feedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }
    
    ////////////////请求平台填充广告相关//////////////////////////////////////////////////////////////

    /**
     *@method : loadGdtSdkFeedExpress
     *@desc   : 填充广点通信息流模板
     */
    private void loadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // Both the activity and the container are weak references that may have been cleared, so
        // the activity must still exist and not be finishing, and the container must still exist,
        // before the provider is called.
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            if (null != mAdContainer && null != mAdContainer.get()) {
                // The express listener is passed straight to the provider; the anonymous callback
                // here only handles logging, reporting and fallback.
                XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        LogUtils.warn("请求 广点通 信息流模板" + " --> error: " + errorMsg);
                        // A failure is only added to the per-target log, not reported, so failed
                        // attempts build up until a success or the end of the list sends them;
                        // reloadSdkAd then gets FEED_DRAW, which the dispatcher routes through the
                        // platform switch.
                        addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","tencent","FEED_DRAW",errorMsg);
                        //执行顺推
                        reloadSdkAd("FEED_DRAW");
                    }

                    @Override
                    public void requestSuccess() {
                        // String.format with Locale.ROOT yields ASCII digits, so the key equals
                        // the ""+hashCode form used elsewhere; a hash of -42 gives "-42" both
                        // ways, and the remove below finds the same entry.
                        String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                        addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","tencent","FEED_DRAW","请求成功: ");
                        // The success report carries the whole log JSON for this target, including
                        // earlier failed attempts; removing the key afterwards starts the next
                        // load with an empty log.
                        EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                        removeAdRequestLogByKey(adRequestKey);
                    }
                });
                return;
            }
        }

        // Reached when the activity or container is gone: no fallback is tried, the error is
        // reported and the express listener is told directly. Each template loader uses its own
        // error code on this path.
        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]");
        EventReporter.getInstance().reportAdPreload("sdk_feed_draw",false,adBean,0,"ad_app_error",xzAdError.toString());
        
        if (null != mFeedExpressAdListener) {
            mFeedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    /**
     *@method : loadKsSdkFeedExpress
     *@desc   : 填充快手信息流模板
     */
    private void loadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // Same checks and callback flow as loadGdtSdkFeedExpress, with kuaishou as the platform
        // label and CODE_40000 on the early-exit path.
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            if (null != mAdContainer && null != mAdContainer.get()) {
                XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        LogUtils.warn("请求 快手 信息流模板" + " --> error: " + errorMsg);
                        addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","kuaishou","FEED_DRAW",errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }

                    @Override
                    public void requestSuccess() {
                        String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                        addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","kuaishou","FEED_DRAW","请求成功: ");
                        EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                        removeAdRequestLogByKey(adRequestKey);
                    }
                });
                return;
            }
        }

        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]");
        EventReporter.getInstance().reportAdPreload("sdk_feed_draw",false,adBean,0,"ad_app_error",xzAdError.toString());
        
        if (null != mFeedExpressAdListener) {
            mFeedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    /**
     *@method : loadSttSdkFeedExpress
     *@desc   : 填充stt信息流模板
     */
    private void loadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            if (null != mAdContainer && null != mAdContainer.get()) {
                // Same structure as the other template loaders; the dispatcher reaches this one
                // without any SDK-initialized check.
                XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        LogUtils.warn("请求 stt 信息流模板" + " --> error: " + errorMsg);
                        addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","stt","FEED_DRAW",errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }

                    @Override
                    public void requestSuccess() {
                        String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                        addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","stt","FEED_DRAW","请求成功: ");
                        EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                        removeAdRequestLogByKey(adRequestKey);
                    }
                });
                return;
            }
        }

        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]");
        EventReporter.getInstance().reportAdPreload("sdk_feed_draw",false,adBean,0,"ad_app_error",xzAdError.toString());
        
        if (null != mFeedExpressAdListener) {
            mFeedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    /**
     *@method : loadCsjSdkFeedExpress
     *@desc   : 填充穿山甲信息流模板
     */
    private void loadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // The activity and container checks are joined in one condition here, with the same effect
        // as the nested checks in the other template loaders.
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing() && null != mAdContainer && null != mAdContainer.get()) {
            //调用 穿山甲 Provider里面的 填充信息流模板方法
            XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                //请求失败
                @Override
                public void requestFailed(String errorMsg) {
                    LogUtils.warn("请求 穿山甲 信息流模板" + " --> error: " + errorMsg);
                    addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","pangle","FEED_DRAW",errorMsg);
                    reloadSdkAd("FEED_DRAW");
                }

                //请求成功
                @Override
                public void requestSuccess() {
                    String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestKey,""+adBean.getCodeId(), "ad_request_success","pangle","FEED_DRAW","请求成功: ");
                    EventReporter.getInstance().reportAdPreload("FEED_DRAW", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestKey);
                }
            });
            return;
        }

        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]");
        EventReporter.getInstance().reportAdPreload("sdk_feed_draw",false,adBean,0,"ad_app_error",xzAdError.toString());
        if (null != mFeedExpressAdListener) {
            mFeedExpressAdListener.onAdError(xzAdError.toString());
        }
    }

    //百度 普通信息流
    private void loadBdDetailCpu(AdSourceBean.SourceInfoListBean adBean) {
        // Native CPU data goes to mFeedNativeAdListener through the provider, so no container is
        // involved.
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            XzBdAdProvider.get().loadCpuDetail(mActivity.get(), adBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // reloadSdkAd receives BD_NATIVE_CPU, the source type that loadAdForSourceType
                    // matches for this loader.
                    addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","baidu","BD_NATIVE_CPU",errorMsg);
                    //执行顺推
                    reloadSdkAd("BD_NATIVE_CPU");
                }

                @Override
                public void requestSuccess() {
                    String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","baidu","BD_NATIVE_CPU","请求成功: ");
                    EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestKey);
                }
            });
        }
    }

    //百度 信息流模板
    private void loadBdDrawCpu(AdSourceBean.SourceInfoListBean adBean) {
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            // The final int argument goes to the provider as given; loadBdDrawVideoCpu makes the
            // same call with a different value, and that value is what separates the two Baidu
            // template loads.
            XzBdAdProvider.get().loadDrawCpuAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","baidu","BD_NATIVE_CPU",errorMsg);
                    // The fallback passes BD_DRAW_CPU so that loadAdForSourceType keeps routing
                    // later entries to this loader.
                    reloadSdkAd("BD_DRAW_CPU");
                }

                @Override
                public void requestSuccess() {
                    String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","baidu","BD_NATIVE_CPU","请求成功: ");
                    EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestKey);
                }
            }, 1022);
        }
    }

    //百度 视频信息流模板
    private void loadBdDrawVideoCpu(AdSourceBean.SourceInfoListBean adBean) {
        if (null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
            // Same provider method as loadBdDrawCpu; only the trailing int and the fallback source
            // type differ.
            XzBdAdProvider.get().loadDrawCpuAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    addReportLogToMap(""+adBean.getTarget().hashCode(),""+adBean.getCodeId(), "ad_request_failed","baidu","BD_NATIVE_CPU",errorMsg);
                    // The fallback passes BD_DRAW_VIDEO_CPU so that later entries are dispatched
                    // back to this loader.
                    reloadSdkAd("BD_DRAW_VIDEO_CPU");
                }

                @Override
                public void requestSuccess() {
                    String adRequestKey = String.format(Locale.ROOT,"%d",adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestKey, ""+adBean.getCodeId(), "ad_request_success","baidu","BD_NATIVE_CPU","请求成功: ");
                    EventReporter.getInstance().reportAdPreload("BD_NATIVE_CPU", false, adBean, 0,"ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestKey);
                }
            }, 1085);
        }
    }
}
