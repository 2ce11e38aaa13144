/*
 * HttpProcessor built on the xUtils library: the constructor initializes xUtils with the
 * application, and each request maps headers and parameters onto RequestParams before handing it
 * to x.http(). Entries with a non-empty key become form fields for POST or query parameters for
 * GET, while an entry with an empty or null key supplies raw body content. Results come back
 * through StringCallback, with failures prefixed by "error:".
 */
package com.zenreren.adsdk.http2;

import android.app.Application;
import android.text.TextUtils;

import com.zenreren.adsdk.http.HttpProcessor;
import com.zenreren.adsdk.http.callback.StringCallback;

import java.util.Map;
import java.util.WeakHashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * XUtils的Http请求
 */
public class XUtilsHttpClient implements HttpProcessor {

    public XUtilsHttpClient(Application context) {
        // With a null application xUtils is not initialized here, so requests depend on it having
        // been initialized elsewhere.
        if (context == null) {
            return;
        }
        x.Ext.init(context);
        x.Ext.setDebug(false);
    }

    @Override
    public void postRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> bodyParams, StringCallback callback) {
        RequestParams params = new RequestParams(url);
        // xUtils reads this in milliseconds: 1,000,000 ms is about 16.7 minutes.
        params.setConnectTimeout(1000000);
        if (headers != null && headers.size() > 0) {
            for(Map.Entry<String, String> entry:headers.entrySet()){
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (bodyParams != null) {
            for(Map.Entry<String, Object> entry: bodyParams.entrySet()) {
                // TextUtils.isEmpty is true for both null and "", so either key is treated as the
                // raw body.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }else {
                    // Marks the body as JSON; the value goes through String.valueOf, so a null
                    // value becomes the text "null".
                    params.setBodyContentType("application/json");
                    params.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // ex.getMessage may be null, which gives "error:null".
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }

    @Override
    public void getRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> bodyParams, StringCallback callback) {
        RequestParams params = new RequestParams(url);
        if (headers != null && headers.size() > 0) {
            for(Map.Entry<String, String> entry:headers.entrySet()){
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (bodyParams != null) {
            for(Map.Entry<String, Object> entry: bodyParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    params.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }else {
                    // On GET the empty-key entry sets body content without setting a content type,
                    // unlike postRequest.
                    params.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
        }
        // Maps results to the callback the same way as postRequest.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onReqFailed("error:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }
}
