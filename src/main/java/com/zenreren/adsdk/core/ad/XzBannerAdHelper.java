/*
 * Singleton that loads one banner ad into a caller's container by walking a backend-supplied
 * waterfall of ad sources. startLoadBannerAd records the Activity, container and listener, resets
 * loadAdIndex and asks the backend for sources; on success, loadSdkAd posts loadNextAd to the main
 * thread. loadNextAd picks the entry at loadAdIndex and dispatches it by platform type to the
 * matching provider. A provider failure, an uninitialised SDK or an unknown platform calls
 * reloadSdkAd to try the next entry. When the list runs out, or the Activity or container is gone,
 * the listener gets onAdError and an event is reported.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;

/**
 * The single shared instance holds only the latest caller's state, so starting a new banner load
 * overwrites the Activity, container, listener and index of any load still running.
 */
public final class XzBannerAdHelper extends XzAbsAdHelper {
    /**
     * Weak so the helper does not keep a detached layout alive; each provider call checks it
     * first.
     */
    private WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Passed to each provider together with a separate failure callback, which is what drives the
     * waterfall.
     */
    private IXzBannerAdListener mAdListener = null;

    /**
     * Holder idiom: the instance is built on the first call to get().
     */
    public static XzBannerAdHelper get() {
        return XzBannerAdHelperHolder.HOLDER;
    }

    private XzBannerAdHelper() {
        super();
    }

    //加载下一条广告
    private void loadNextAd() {
        // The chain is exhausted when loadAdIndex reaches the list size; e.g. with two sources,
        // indices 0 and 1 are tried and index 2 ends here with CODE_80000.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_80000, "组合请求失败: [广告数组请求完成,没有请求到Banner广告]");
            EventReporter.getInstance().reportAdPreload("sdk_banner", false, null, 0L, "ad_request_location_failed", xzAdError.toString());
            LogUtils.info(xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        AdSourceBean.SourceInfoListBean sourceInfo = mAdConfig.getAdLists().get(loadAdIndex);
        if (sourceInfo == null) {
            return;
        }
        // Copies the reply's target onto the entry so the provider receives it with the source
        // info.
        sourceInfo.setTarget(mAdConfig.getTarget());
        // "pangle" goes to XzCsjAdProvider, "tencent" to XzGdtAdProvider and "baidu" to
        // XzBdAdProvider; a platform whose SDK is not initialised is skipped just like an unknown
        // one.
        switch (sourceInfo.getPlatformType()) {
            case "pangle":
                if (XzAdSdkManager.get().hasInitCsjSdk()) {
                    loadCsjSdkBanner(sourceInfo);
                } else {
                    LogUtils.info(sourceInfo.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                    reloadSdkAd("BANNER");
                }
                break;
            case "tencent":
                if (XzAdSdkManager.get().hasInitGdtSdk()) {
                    loadGdtSdkBanner(sourceInfo);
                } else {
                    LogUtils.info(sourceInfo.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                    reloadSdkAd("BANNER");
                }
                break;
            case "baidu":
                if (XzAdSdkManager.get().hasInitBdSdk()) {
                    loadBdSdkBanner(sourceInfo);
                } else {
                    LogUtils.info(sourceInfo.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                    reloadSdkAd("BANNER");
                }
                break;
            default:
                LogUtils.info(sourceInfo.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                reloadSdkAd("BANNER");
                break;
        }
    }

    private void loadBdSdkBanner(AdSourceBean.SourceInfoListBean sourceInfo) {
        // The Activity must be alive and not finishing, and the container still reachable;
        // otherwise the chain stops with an error rather than moving on, since every source would
        // use the same Activity and container.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求百度Banner广告失败: [Activity为空或者Container为空]");
            EventReporter.getInstance().reportAdPreload("sdk_banner", false, null, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        } else {
            // Only failures come back through this XzAdRequestCallback, and each one advances to
            // the next source.
            XzBdAdProvider.get().loadBannerAd(mActivity.get(), sourceInfo, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    LogUtils.info("开始请求 百度 Banner广告 --> error: " + errMsg);
                    reloadSdkAd("BANNER");
                }
            });
        }
    }

    /**
     * Same checks and flow as the Baidu path, with CODE_30000 when the Activity or container is
     * missing.
     */
    private void loadCsjSdkBanner(AdSourceBean.SourceInfoListBean sourceInfo) {
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_30000, "请求穿山甲Banner广告失败: [Activity为空或者Container为空]");
            EventReporter.getInstance().reportAdPreload("sdk_banner", false, null, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        } else {
            XzCsjAdProvider.get().loadBannerAd(mActivity.get(), sourceInfo, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    LogUtils.info("开始请求 穿山甲 Banner广告 --> error: " + errMsg);
                    reloadSdkAd("BANNER");
                }
            });
        }
    }

    /**
     * Same flow again, with CODE_50000 when the Activity or container is missing.
     */
    private void loadGdtSdkBanner(AdSourceBean.SourceInfoListBean sourceInfo) {
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_50000, "请求广点通Banner广告失败: [Activity为空或者Container为空]");
            EventReporter.getInstance().reportAdPreload("sdk_banner", false, null, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        } else {
            XzGdtAdProvider.get().loadBannerAd(mActivity.get(), sourceInfo, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    LogUtils.info("开始请求 广点通 Banner广告 --> error: " + errMsg);
                    reloadSdkAd("BANNER");
                }
            });
        }
    }


    /**
     * Both arguments are ignored; the work is posted to the main looper so provider views are
     * built on the UI thread even when the backend reply arrives on another thread.
     */
    @Override
    void loadSdkAd(String sdkType, boolean isPreload) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> loadNextAd());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes 20 to each provider's release, including XzSttAdProvider, which this helper never
     * loads from.
     */
    public void release() {
        XzBdAdProvider.get().release(20);
        XzGdtAdProvider.get().release(20);
        XzCsjAdProvider.get().release(20);
        XzSttAdProvider.get().release(20);
    }

    /**
     * Stores the new state before anything else, so every later step, retries included, uses this
     * call's views and listener.
     */
    public void startLoadBannerAd(Activity activity, final XzBannerAdSettingModel bannerAdSettingModel, final ViewGroup container, final IXzBannerAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        // The reset is needed because the singleton keeps the index from the previous load.
        loadAdIndex = 0;
        // Without the union SDK, no backend request is made.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("BANNER", bannerAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // Failure reports include mAdSourceListEmptyTarget, which is non-null only
                    // when the backend answered with an empty source list.
                    EventReporter.getInstance().reportAdEvent("sdk_banner", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);
                    if (listener != null) {
                        listener.onAdError(errMsg);
                    }
                }
            });
        } else {
            // With a null listener, this branch reports nothing at all.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("sdk_banner", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * The JVM initialises HOLDER once, when get() first touches this class.
     */
    private static class XzBannerAdHelperHolder {
        private static final XzBannerAdHelper HOLDER = new XzBannerAdHelper();
    }

}
