/*
 * Singleton wrapper around xUtils' HTTP post that ties callbacks to an optional Activity and
 * builds signed JSON event-log posts. Each post hands xUtils its own callback, which forwards
 * success, error and finished to the listener only while that Activity, if any, is not finishing;
 * cancellation is never forwarded. postEventLog fills a CYEventLogRequest, signs it into a header
 * and posts it with no Activity, so its callbacks are never filtered.
 */
package com.zalvabex.chengyulibrary.net;

import android.app.Activity;

import com.zalvabex.chengyulibrary.b.AppConstants;
import com.zalvabex.chengyulibrary.net.request.CYEventLogRequest;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zenreren.adsdk.utils.JsonUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求 (xUtils post，结果在主线程回调)
 */
public class CYNetRequestUtil {

    private static CYNetRequestUtil instance;

    /**
     * Checked once without the lock and once inside it, so only the first callers pay for
     * synchronization.
     */
    public static CYNetRequestUtil getInstance() {
        if (instance == null) {
            synchronized (CYNetRequestUtil.class) {
                if (instance == null) {
                    instance = new CYNetRequestUtil();
                }
            }
        }
        return instance;
    }

    public void post(RequestParams params, final NetResponseListener listener) {
        post(null, params, listener);
    }

    /**
     * activity 不为空时，activity 结束后不再回调
     */
    public void post(final Activity activity, RequestParams params, final NetResponseListener listener) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // isAlive runs at delivery time, so a request started before the Activity finishes
                // still completes but its result is dropped.
                if (listener != null && isAlive(activity)) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null && isAlive(activity)) {
                    listener.onFailed(ex, isOnCallback);
                }
            }

            // Cancellation is not forwarded; the listener has no method for it.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (listener != null && isAlive(activity)) {
                    listener.onFinished();
                }
            }
        });
    }

    private static boolean isAlive(Activity activity) {
        return activity == null || !activity.isFinishing();
    }

    /**
     * 事件上报，结果只记日志
     */
    public void postEventLog(String logtype, String event, String adPlatform, String adPosId) {
        CYEventLogRequest request = new CYEventLogRequest();
        request.setLogtype(logtype);
        request.setEvent(event);
        request.setAd_platform(adPlatform);
        request.setAd_pos_id(adPosId);

        RequestParams params = new RequestParams(AppConstants.BASE_URL + AppConstants.PATH_EVENT_LOG);
        // The header value is computed from the request now, so every field must be set before
        // this line; later changes would not reach it.
        params.addHeader("sppid", SignUtil.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(JsonUtils.getInstance().toJson(request));
        post(params, new NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Both outcomes only reach the log, so the caller learns nothing of whether the
                // event was accepted.
                LogUtil.e("EVENT_LOG=" + result);
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                LogUtil.e("EVENT_LOG=" + ex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public interface NetResponseListener {
        void onSuccess(String result);

        void onFailed(Throwable ex, boolean isOnCallback);

        void onFinished();
    }
}
