/*
 * Reports a set of permission names, and the place they were asked for, as a JSON POST to
 * AppURL.getHOST() plus "/userinfo/mbpri". Afterwards it releases a SplashCallback. The callback
 * is also kept in a static field so invokeCallback can fire it from elsewhere. Both network
 * outcomes call onComplete, so the caller goes on whether or not the report was delivered.
 */
package com.zalvabex.chengyu.support;

import android.app.Activity;

import com.android.common.utils.JsonUtil;
import com.zalvabex.chengyu.listener.SplashCallback;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.PermissionRequest;
import com.zalvabex.chengyulibrary.util.SignUtil;

import org.xutils.http.RequestParams;

public class PermissionRequester {
    public static final int requestCode = 2000;
    private static SplashCallback listener;

    public static void requestPermissions(final Activity activity, int requestCode,
                                          String[] permissions, String where, final SplashCallback callback) {
        // Stored before the request is sent, so invokeCallback can reach this callback even while
        // the POST is still pending. onComplete can therefore run both from here and from
        // invokeCallback.
        listener = callback;
        PermissionRequest request = new PermissionRequest();
        request.setPermissionName(permissions);
        request.setPermissionPlace(where);
        String jsonContent = JsonUtil.getInstance().toJson(request);

        RequestParams params = new RequestParams(AppURL.getHOST() + "/userinfo/mbpri");
        // The sppid header carries a signature that SignUtil computes from the same request object
        // that is serialized as the body.
        params.addHeader("sppid", SignUtil.signRequest(request, null));

        params.setBodyContentType("application/json");
        params.setBodyContent(jsonContent);

        NetRequestUtil.getInstance().post(activity, params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                // Success and failure both lead to onComplete; the response body is not read.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Fires the most recently stored callback, if any. A later requestPermissions call replaces
     * it.
     */
    public static void invokeCallback() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
