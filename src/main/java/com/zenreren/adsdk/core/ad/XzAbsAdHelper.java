/*
 * Shared base for the per-format ad helpers: it asks the backend which ad sources to try for a
 * location, then hands control to the subclass through loadSdkAd. requestAdInfo serialises the
 * setting model to JSON, AES-encrypts it, posts it, and retries failed network calls. It then
 * decrypts the reply and, when the source list is non-empty, stores it in mAdConfig and starts
 * loading. Subclasses walk that list with loadAdIndex, calling reloadSdkAd to advance one entry
 * after each failure. A per-key log of request outcomes can be collected and turned into JSON.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zenreren.adsdk.http.callback.GenericCallback;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.http.impl.HttpProcessorManager;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.report.XzAdRequestFailedModel;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JsonUtils;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.crypto.AesUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Nothing here sets loadAdIndex back to 0, so each subclass's start method has to reset it before
 * a new request.
 */
public abstract class XzAbsAdHelper {
    /**
     * Held weakly so a cached helper does not keep a finished Activity alive; get() must be
     * checked for null before use.
     */
    protected WeakReference<Activity> mActivity;
    //每个广告流程，生命周期内记录广告日志
    private Map<String, List<XzAdRequestFailedModel>> mAdRequestLogRecordMap = new HashMap<>();
    //后台接口请求重试次数
    private final AtomicInteger netReqRetryCount = new AtomicInteger(0);
    /**
     * Starts as an empty config so reads before the first backend reply do not hit null; it is
     * replaced wholesale when a non-empty source list arrives.
     */
    protected XzAdConfig mAdConfig = new XzAdConfig();
    /**
     * Position of the entry being tried in mAdConfig's source list; reloadSdkAd moves it forward
     * by one, and once it reaches the list size the subclass treats the chain as exhausted.
     */
    protected int loadAdIndex = 0;
    /**
     * Target map from a reply whose source list was empty, kept so a failure report can include
     * it; it is cleared at the start of each requestAdInfo.
     */
    protected Map<String, Object> mAdSourceListEmptyTarget = null;

    //广告请求完毕后，清空全部日志记录
    protected synchronized void removeAdRequestLogByKey(String key) {
        try {
            if (mAdRequestLogRecordMap != null) {
                mAdRequestLogRecordMap.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //添加记录到日志缓存中
    protected synchronized void addReportLogToMap(String key, String adPosId, String adRequestResultType, String adType, String adSourceType, String adRequestMsg) {
        if (mAdRequestLogRecordMap == null) {
            mAdRequestLogRecordMap = new HashMap<>();
        }
        if (key != null) {
            List<XzAdRequestFailedModel> logList = mAdRequestLogRecordMap.get(key);
            if (logList == null) {
                logList = new ArrayList<>();
            }
            XzAdRequestFailedModel log = new XzAdRequestFailedModel();
            log.setAdRequestResultType("" + adRequestResultType);
            log.setAdType("" + adType);
            log.setAdRequestTime(System.currentTimeMillis());
            log.setAdSourceType("" + adSourceType);
            log.setAdPosCodeId("" + adPosId);
            log.setAdRequestMsg("" + adRequestMsg);
            logList.add(log);
            // The put is needed because a newly created list is not yet in the map; for an
            // existing list it just re-stores the same reference.
            mAdRequestLogRecordMap.put(key, logList);
        }

    }


    //拿到所有日志json串
    protected synchronized String getAdRequestLogJson() {
        // The whole map is serialised under the lock; if JsonUtils returns null, a fixed error
        // text is returned instead, so callers never receive null.
        String json = JsonUtils.getInstance().toJson(mAdRequestLogRecordMap);
        return json == null ? "数据转json异常" : json;
    }

    void reloadSdkAd(String adSourceType) {
        reloadSdkAd(adSourceType, false);
    }

    /**
     * The index is advanced before loading, so the subclass reads the next entry; e.g. after entry
     * 0 fails, loadAdIndex becomes 1 and loadSdkAd tries entry 1.
     */
    void reloadSdkAd(String adSourceType, boolean isPreload) {
        loadAdIndex++;
        loadSdkAd(adSourceType, isPreload);
    }

    //后台请求广告代码位
    protected void requestAdInfo(String adSourceType, XzBaseAdSettingModel xzBaseAdSettingModel, final IXzAdRequestCallback callback) {
        mAdSourceListEmptyTarget = null;
        String param = JsonUtils.getInstance().toJson(xzBaseAdSettingModel);
        WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
        // The model JSON is AES-encrypted and wrapped in AdHttpRequest, whose own JSON becomes the
        // body value.
        AdHttpRequest adHttpRequest = new AdHttpRequest(AesUtils.encrypt(param, "AES_KEY_HERE_16B"));
        String adHttpRequestStr = JsonUtils.getInstance().toJson(adHttpRequest);
        bodyParams.put("", adHttpRequestStr);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        // The app code travels both as a header and inside the URL path below.
        headers.put("appCode", XzAdSdkManager.get().getAppCode());
        // Without a host, no request is made and the callback fails with CODE_10000.
        if (TextUtils.isEmpty(XzAdSdkManager.get().getHostUrl())) {
            if (callback != null) {
                String failMsg = new XzAdError(XzAdError.ErrorCode.CODE_10000, "请求Host异常:[未设置请求host地址]").toString();
                callback.requestFailed(failMsg);
            }
        } else {
            // The URL is a plain concatenation of host, "acs/app/", app code and "/getAdSource",
            // so the host must already end with a separator.
            HttpProcessorManager.getInstance().postRequest(XzAdSdkManager.get().getHostUrl() + "acs/app/" + XzAdSdkManager.get().getAppCode() + "/getAdSource", headers, bodyParams, new GenericCallback<AdSourceResponse>() {
                @Override
                public void onReqFail(String errMsg) {
                    // On failure with a count of 0 or 1, the request is reissued and the count is
                    // incremented; at 2 the count resets and the call fails. One call therefore
                    // makes at most three attempts, provided the failure callback runs after
                    // postRequest returns, since the increment follows the recursive call.
                    if (netReqRetryCount.get() >= 2) {
                        netReqRetryCount.set(0);
                        if (callback != null) {
                            String msg = "后台接口请求失败: [接口请求失败" + errMsg + "]";
                            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                            callback.requestFailed(xzAdError.toString());
                        }

                    } else {
                        LogUtils.info("开始请求重试...adLocationCode: " + xzBaseAdSettingModel.getAdLocationCode() + " , adSourceType: " + adSourceType);
                        requestAdInfo(adSourceType, xzBaseAdSettingModel, callback);
                        netReqRetryCount.getAndAdd(1);
                    }
                }

                @Override
                public void onReqSuc(AdSourceResponse response) {
                    // Any reply resets the retry count, even one that later fails on resCode or
                    // decryption.
                    netReqRetryCount.set(0);
                    if (response != null) {
                        // resCode 0 is the only success code; any other value fails with the
                        // server's code and message.
                        if (response.getResCode() == 0) {
                            String data = response.getData();
                            // Reply data is decrypted with the same key used for the request; an
                            // empty result is reported as a decryption failure.
                            String decryptData = AesUtils.decrypt(data, "AES_KEY_HERE_16B");
                            if (TextUtils.isEmpty(decryptData)) {
                                if (callback != null) {
                                    String msg = "后台接口请求成功:[解密数据异常]";
                                    XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                                    callback.requestFailed(xzAdError.toString());
                                }
                            } else {
                                AdSourceBean adSourceBean = JsonUtils.getInstance().fromJson(decryptData, AdSourceBean.class);
                                LogUtils.debug(decryptData);

                                if (adSourceBean != null) {
                                    if (adSourceBean.getSourceInfoList() != null && adSourceBean.getSourceInfoList().size() > 0) {
                                        // The config keeps the source list, the target and the
                                        // location code; loading then starts with the model's
                                        // preload flag, and loadAdIndex is left as the subclass
                                        // set it.
                                        mAdConfig = new XzAdConfig(adSourceBean.getSourceInfoList(), adSourceBean.getTarget(), xzBaseAdSettingModel.getAdLocationCode());
                                        loadSdkAd(adSourceType, xzBaseAdSettingModel.isPreloadAd());
                                        netReqRetryCount.set(0);
                                    } else {
                                        if (callback != null) {
                                            // Stored only when a callback exists, just before that
                                            // callback fails, so the callback can read the target
                                            // for its report.
                                            mAdSourceListEmptyTarget = adSourceBean.getTarget();
                                            String msg = "后台接口请求成功:[但是广告源数组为空getSourceInfoList=null]";
                                            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                                            callback.requestFailed(xzAdError.toString());
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        String msg = "后台接口请求成功:[解密数据转json异常]";
                                        XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                                        callback.requestFailed(xzAdError.toString());
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                String msg = "后台接口请求失败:[code=" + response.getResCode() + ",msg=" + response.getMsg() + "]";
                                XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                                callback.requestFailed(xzAdError.toString());
                            }

                        }
                    } else {
                        if (callback != null) {
                            String msg = "后台接口请求失败: [解析广告数据失败resp=null]";
                            XzAdError xzAdError = new XzAdError(XzAdError.ErrorCode.CODE_10000, msg);
                            callback.requestFailed(xzAdError.toString());
                        }

                    }
                }


            });
        }
    }

    /**
     * Called after a successful backend reply and by reloadSdkAd; implementations read the
     * mAdConfig entry at loadAdIndex.
     */
    abstract void loadSdkAd(String adSourceType, boolean isPreload);


}
