package com.zenreren.adsdk.http;

import com.zenreren.adsdk.http.callback.StringCallback;

import java.util.WeakHashMap;

/**
 * @Description Http请求接口
 */
public interface HttpProcessor {

    /**
     * post请求
     */
    void postRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, StringCallback callback);

    /**
     * get请求
     */
    void getRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, StringCallback callback);

}
