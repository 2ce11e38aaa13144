/*
 * Builds ad-event reports and posts them encrypted to the SDK host. reportAd and reportAdPreload
 * only fill defaults and funnel into reportAdEvent, which flattens the event, ad source and app
 * fields into a string map and wraps it, together with a target map and common request info, in an
 * XzAdReportAdEventModel. sendReport serialises that model to JSON, AES-encrypts it, wraps the hex
 * ciphertext in an AdHttpRequest and posts it. A report goes out only when both the host URL and
 * the app code are non-empty; otherwise it is dropped without notice, and a failed request is only
 * logged.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.http.callback.GenericCallback;
import com.zenreren.adsdk.http.impl.HttpProcessorManager;
import com.zenreren.adsdk.model.report.XzAdReportAdEventModel;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.crypto.AesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class EventReporter {
    private static EventReporter instance;

    private EventReporter() {
    }

    /**
     * The instance is created lazily on first call and then reused; get() is only an alias for it.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public static EventReporter get() {
        return getInstance();
    }

    /**
     * The app code goes both into the appCode header and into the path, and the host URL is joined
     * without a separator, so it must end in '/': host "x/" with code "a1" gives
     * "x/acs/log/a1/report".
     */
    public void sendReport(XzAdReportAdEventModel xzAdReportAdEventModel) {
        Map<String, Object> headers = new WeakHashMap<>();
        headers.put("appCode", XzAdSdkManager.get().getAppCode());
        Map<String, Object> bodyParams = new WeakHashMap<>();
        String json = JsonUtils.getInstance().toJson(xzAdReportAdEventModel);
        LogUtils.log(json);
        // 上报内容AES加密后再提交
        AdHttpRequest request = new AdHttpRequest(AesUtils.encrypt(json, AesUtils.DEFAULT_KEY));
        bodyParams.put("", JsonUtils.getInstance().toJson(request));
        if (!StringUtils.isEmpty(XzAdSdkManager.get().getHostUrl()) && !StringUtils.isEmpty(XzAdSdkManager.get().getAppCode())) {
            HttpProcessorManager.getInstance().request(XzAdSdkManager.get().getHostUrl() + "acs/log/" + XzAdSdkManager.get().getAppCode() + "/report", headers, bodyParams, new GenericCallback<String>() {
                @Override
                public void onReqSuc(String bean) {
                }

                @Override
                public void onReqFail(String msg) {
                    LogUtils.log("广告上报失败: " + msg);
                }
            });
        }
    }



    /**
     *
     * @param adType  事件类型
     * @param item    四方SDK相关的信息拼装
     * @param loadTimeMs 加载单个广告请求的耗时
     * @param event   事件的每个阶段ID
     * @param eventMsg 事件的描述文字
     */
    public void reportAd(String adType, AdSourceBean.SourceInfoListBean item, long loadTimeMs, String event, String eventMsg) {
        // A plain report is treated as not preloaded and carries no explicit target, so the source
        // item's own target map is used.
        reportAdPreload(adType, false, item, loadTimeMs, event, eventMsg);
    }

    public void reportAdPreload(String adType, boolean isPreload, AdSourceBean.SourceInfoListBean item, long loadTimeMs, String event, String eventMsg) {
        reportAdEvent(adType, isPreload, item, null, loadTimeMs, event, eventMsg);
    }

    public void reportAdPreloadWithTarget(String adType, boolean isPreload, AdSourceBean.SourceInfoListBean item, Map<String, Object> target, long loadTimeMs, String event, String eventMsg) {
        reportAdEvent(adType, isPreload, item, target, loadTimeMs, event, eventMsg);
    }

    /**
     * Every extend-param value is a string except for whatever the item's getters return. The
     * target attached to the model is chosen in this order: a non-empty explicit target, then the
     * item's target, then a new empty map when item is null.
     */
    public void reportAdEvent(String adType, boolean isPreload, AdSourceBean.SourceInfoListBean item, Map<String, Object> target, long loadTimeMs, String event, String eventMsg) {
        Map<String, Object> params = new HashMap();
        params.put("event", event);
        params.put("event_msg", eventMsg);

        if (item != null) {
            String slotId =  item.getCodeId();

            Map<String, Object> sourceTarget = item.getTarget();
            if (sourceTarget != null && sourceTarget.size() > 0) {
                // A "groMoreRid" entry in the source target replaces the code id as the slot id:
                // codeId "123" with target {groMoreRid: 987} sends ad_pos_id "987".
                Object id =  sourceTarget.get("groMoreRid");
                if (id != null) {
                    slotId = id + "";
                }
            }
            params.put("ad_platform", item.getPlatformType());
            params.put("ad_app_id", item.getAppId());
            params.put("ad_pos_id", slotId);//广告位code
            params.put("ad_id", item.getId());
            if (sourceTarget != null && sourceTarget.containsKey("biz_ctxdata")) {
                // The value is cast to String, so a non-string biz_ctxdata in the target throws
                // ClassCastException and stops the report.
                params.put("biz_ctxdata", (String) item.getTarget().get("biz_ctxdata"));
            }
        }
        // Flags and numbers are sent as strings: preload becomes "1" or "0", a 350 ms load becomes
        // "350". Concatenating with "" turns a null user id, channel or app code into the text
        // "null" rather than omitting the field.
        params.put("ad_preload", isPreload ? "1" : "0");
        params.put("ad_req_time", loadTimeMs + "");
        params.put("app_user_id", XzAdSdkManager.get().getUserId() + "");
        params.put("app_channel", XzAdSdkManager.get().getChannel() + "");
        params.put("app_code", XzAdSdkManager.get().getAppCode() + "");


        XzAdReportAdEventModel xzAdReportAdEventModel;
        if (null != target && target.size() != 0) {
            xzAdReportAdEventModel = new XzAdReportAdEventModel.Builder()
                    .setAction(adType + "")
                    .setTarget(target)
                    .setExtendParam(params)
                    .setCommonInfo(XzAdSdkManager.get().getReqCommonInfo())
                    .build();
        } else {
            xzAdReportAdEventModel = new XzAdReportAdEventModel.Builder()
                    .setAction(adType + "")
                    .setTarget(item == null ? new HashMap<>() : item.getTarget())
                    .setExtendParam(params)
                    .setCommonInfo(XzAdSdkManager.get().getReqCommonInfo())
                    .build();
        }
        sendReport( xzAdReportAdEventModel);
    }
}
