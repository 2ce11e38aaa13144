/*
 * Loads a content-page ad by trying a server-supplied list of ad sources in order.
 * startLoadContentPageAd stores the caller's listener on the shared singleton, resets the source
 * index and asks the base class for the source list. loadSdkAd, overriding the base hook, moves to
 * the main thread and tries the source at loadAdIndex. Kuaishou and Baidu sources are handed to
 * their providers along with the stored listener. When the index passes the end of the list, the
 * listener gets a CODE_80000 error.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.utils.XzAdError;

/**
 * description: 内容页广告处理辅助类
 */
public class XzContentPageAdHelper extends XzAbsAdHelper {

    private XzContentPageAdHelper() {
    }

    /**
     * Holder idiom: HOLDER is created when this nested class is first initialised, on the first
     * get() call, so the singleton is built lazily and only once.
     */
    private static class XzContentPageAdHelperHolder {
        private static final XzContentPageAdHelper HOLDER = new XzContentPageAdHelper();
    }

    public static XzContentPageAdHelper get() {
        return XzContentPageAdHelper.XzContentPageAdHelperHolder.HOLDER;
    }

    /**
     * 内容页广告监听器
     */
    private IXzKsContentPageAdListener mContentPageAdListener = null;

    /**
     * When the union SDK is not initialised, no request is made and the listener gets a CODE_10000
     * error at once. With a null listener, that case is neither reported nor signalled.
     */
    public void startLoadContentPageAd(XzContentPageAdSettingModel adSetting, IXzKsContentPageAdListener contentPageAdListener) {
        this.mContentPageAdListener = contentPageAdListener;
        // Reset before the request so that a new load starts from the first source, even after an
        // earlier load went part way through the list.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("KS_CONTENT_PAGE", adSetting, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorInfo) {
                    // The callback captures the argument listener, not the field, so the failure
                    // still reaches this caller even if a later start call has replaced
                    // mContentPageAdListener.
                    EventReporter.getInstance().reportAdEvent("sdk_ks_content_page", false, null, XzContentPageAdHelper.this.mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errorInfo);

                    if (contentPageAdListener != null) {
                        contentPageAdListener.onLoadError(errorInfo);
                    }
                }
            });
        } else {
            if (contentPageAdListener != null) {
                XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_10000, "联盟sdk没有初始化");
                EventReporter.getInstance().reportAdPreload("sdk_ks_content_page", false, null, 0L, "union_sdk_init_error", error.toString());
                contentPageAdListener.onLoadError(error.toString());
            }
        }
    }

    @Override
    void loadSdkAd(String tagKey, boolean isPreLoad) {
        // tagKey and isPreLoad are ignored. Posting means the source runs on the UI thread after
        // the current call returns, even when already on it.
        new Handler(Looper.getMainLooper()).post(() -> loadCurrentSourceAd());
    }

    /**
     * 加载当前排序的广告
     */
    private void loadCurrentSourceAd() {
        //根据配置调用不同渠道加载
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            // Only the source at loadAdIndex is tried; a source that cannot be loaded moves on to
            // the next.
            AdSourceBean.SourceInfoListBean item = mAdConfig.getAdLists().get(loadAdIndex);
            if (item != null) {
                //传入广告请求参数给渠道sdk使用
                item.setTarget(mAdConfig.getTarget());

                // Any platform type other than "kuaishou" or "baidu", or a channel SDK that is not
                // initialised, hands over to the next source.
                switch (item.getPlatformType()) {
                    case "kuaishou":
                        if (XzAdSdkManager.get().hasInitKsSdk()) {
                            loadKsSdkContentPageAd(item);
                        } else {
                            reloadSdkAd("KS_CONTENT_PAGE");
                        }
                        break;
                    case "baidu":
                        if (XzAdSdkManager.get().hasInitBdSdk()) {
                            loadBdSdkContentPageAd(item);
                        } else {
                            reloadSdkAd("KS_CONTENT_PAGE");
                        }
                        break;
                    default:
                        reloadSdkAd("KS_CONTENT_PAGE");
                        break;
                }
            }
        } else if (mContentPageAdListener != null) {
            // Every source has been tried.
            mContentPageAdListener.onLoadError(new XzAdError(XzAdError.ErrorCode.CODE_80000, "组合请求失败: [广告数组请求完成,没有请求到内容页广告]").toString());
        }
    }

    /**
     * 加载百度sdk 内容页广告
     */
    private void loadBdSdkContentPageAd(AdSourceBean.SourceInfoListBean item) {
        // The field listener is passed on, so later results go straight from the provider to
        // whoever called startLoadContentPageAd last.
        XzBdAdProvider.get().loadKsContentPageAd(item, mContentPageAdListener);
    }

    /**
     * 加载快手sdk 内容页广告
     */
    private void loadKsSdkContentPageAd(AdSourceBean.SourceInfoListBean adItem) {
        XzKsAdProvider.get().loadKsContentPageAd(adItem, mContentPageAdListener);
    }
}
