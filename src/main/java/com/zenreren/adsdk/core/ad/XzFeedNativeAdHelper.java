/*
 * Loads self-rendered feed ads from an ordered list of sources, keeping all state in one shared
 * instance. startLoadFeedNativeAd stores the context, the optional container and the listener,
 * resets loadAdIndex and asks requestAdInfo for the source list. loadSdkAd then runs
 * loadFeedNativeSdk on the main thread, which takes the source at loadAdIndex, finds an
 * initialised provider for its platform and starts the load there. A provider failure or an
 * unsupported platform hands control to reloadSdkAd to go on with the list. When the index passes
 * the end, the listener gets a single error.
 */
package com.zenreren.adsdk.core.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.gm.XzGmAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流自渲染广告加载类: walks the source list; the listener gets the loaded ads (IXzFeedNativeAd)
 * to render, and with a container the network also binds the first one into it.
 */
public final class XzFeedNativeAdHelper extends XzAbsAdHelper {
    /**
     * Weak references let a finished Activity or a removed container be collected while a load is
     * pending; loadFeedNativeSdk checks for a cleared context before using it.
     */
    private WeakReference<Context> mContext = null;
    private WeakReference<ViewGroup> mAdContainer = null;
    private IXzFeedNativeAdListener<List<IXzFeedAd>> mAdListener = null;

    /**
     * Holder idiom: the JVM creates the single helper the first time get() loads this class.
     */
    private static class XzFeedNativeAdHelperHolder {
        private static final XzFeedNativeAdHelper HOLDER = new XzFeedNativeAdHelper();
    }

    private XzFeedNativeAdHelper() {
    }

    public static XzFeedNativeAdHelper get() {
        return XzFeedNativeAdHelperHolder.HOLDER;
    }

    /**
     * container may be null: the ads then only reach the listener.
     */
    public void startLoadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        // All load state lives in this one instance, so a new call replaces the context, container
        // and listener that any load still in progress will read next.
        mContext = new WeakReference<>(context);
        mAdContainer = container == null ? null : new WeakReference<>(container);
        mAdListener = listener;
        // Every new load walks the source list from its first entry.
        loadAdIndex = 0;
        // The else-if branch runs only with a listener, so the not-initialised error is reported
        // and delivered together.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FEED_NATIVE", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    EventReporter.getInstance().reportAdEvent("sdk_feed_native", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else if (listener != null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
            EventReporter.getInstance().reportAdPreload("sdk_feed_native", false, null, 0, "union_sdk_init_error", adError.toString());
            listener.onAdError(adError.toString());
        }
    }

    @Override
    void loadSdkAd(String adSourceType, boolean isPreload) {
        // The provider call and any view binding happen on the main thread, whatever thread
        // loadSdkAd was called from.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                loadFeedNativeSdk();
            }
        });
    }

    private void loadFeedNativeSdk() {
        // This check covers a missing config, a missing list or an exhausted list. For example,
        // with 3 sources and loadAdIndex 3, the test 3 <= 3 holds: every source has been tried, so
        // the listener gets the final error.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流自渲染广告]");
            EventReporter.getInstance().reportAdPreload("sdk_feed_native", false, null, 0, "ad_request_location_failed", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        final AdSourceBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        // Stamps the config's target onto the source, so the provider's reports and models carry
        // it.
        adBean.setTarget(mAdConfig.getTarget());
        Context context = mContext == null ? null : mContext.get();
        // The weak reference may have been cleared once the caller's context went away; the load
        // then ends with an error instead of continuing the list.
        if (context == null) {
            XzAdError adError = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求广告失败: [信息流自渲染:Context=null]");
            EventReporter.getInstance().reportAdPreload("sdk_feed_native", false, adBean, 0, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // A platform whose SDK is not initialised yields null here and is skipped just like an
        // unknown one.
        IXzAdProvider provider = getInitProvider(adBean.getPlatformType());
        if (provider == null) {
            LogUtils.w(adBean.getPlatformType() + "不支持信息流自渲染广告,开始请求下一个广告");
            reloadSdkAd("FEED_NATIVE");
            return;
        }
        XzAdRequestCallback requestCallback = new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // Success is only reported here, because the provider has already handed the ads
                // to mAdListener.
                EventReporter.getInstance().reportAdPreload("sdk_feed_native", false, adBean, 0, "ad_request_success", "请求成功: ");
            }

            @Override
            public void requestFailed(String error) {
                LogUtils.w("请求 " + adBean.getPlatformType() + " 信息流自渲染 --> error: " + error);
                reloadSdkAd("FEED_NATIVE");
            }
        };
        // With a live container the provider may bind the ad into it; otherwise the overload
        // without a container is used and the ads only reach the listener.
        ViewGroup container = mAdContainer == null ? null : mAdContainer.get();
        if (container != null) {
            provider.loadFeedNativeAd(context, adBean, container, mAdListener, requestCallback);
        } else {
            provider.loadFeedNativeAd(context, adBean, mAdListener, requestCallback);
        }
    }

    /**
     * The provider of the platform when its SDK is initialised (stt needs none), else null.
     */
    private IXzAdProvider getInitProvider(String platformType) {
        // String.valueOf turns a null platform type into "null", which falls to default and
        // returns null instead of throwing inside the switch.
        switch (String.valueOf(platformType)) {
            case "tencent":
                return XzAdSdkManager.get().hasInitGdtSdk() ? XzGdtAdProvider.get() : null;
            case "pangle":
                return XzAdSdkManager.get().hasInitCsjSdk() ? XzCsjAdProvider.get() : null;
            case "baidu":
                return XzAdSdkManager.get().hasInitBdSdk() ? XzBdAdProvider.get() : null;
            case "kuaishou":
                return XzAdSdkManager.get().hasInitKsSdk() ? XzKsAdProvider.get() : null;
            case "GroMore":
                return XzAdSdkManager.get().hasInitGMSdk() ? XzGmAdProvider.get() : null;
            case "stt":
                return XzSttAdProvider.get();
            default:
                return null;
        }
    }
}
