package com.zenreren.adsdk.http.impl;

import com.zenreren.adsdk.http2.XUtilsHttpClient;
import com.zenreren.adsdk.http.callback.StringCallback;
import com.zenreren.adsdk.http.HttpProcessor;
import com.zenreren.adsdk.utils.AppContextUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @Description Http请求的管理类，未设置请求实现时默认创建一个
 */
public class HttpProcessorManager implements HttpProcessor {


    private HttpProcessor mHttpProcessor =null;
    public HttpProcessorManager(){

    }

    private static class InstanceHolder{
       private static  HttpProcessorManager INSTANCE =
               new HttpProcessorManager();
    }

    public static HttpProcessorManager getInstance(){
       return InstanceHolder.INSTANCE;
    }

    @Override
    public void postRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, final StringCallback callback) {
        // If no processor was set, the first request installs a default XUtilsHttpClient built on
        // the app context. It is installed on this instance. Calling setProcessor before any
        // request replaces this default.
        if(mHttpProcessor == null){
            XUtilsHttpClient xUtilsHttpClient = new XUtilsHttpClient(AppContextUtils.getAppContext());
            setProcessor(xUtilsHttpClient);
        }

        if (mHttpProcessor != null) {
            mHttpProcessor.postRequest(url, headers, params, callback);
        }else{
            // Reached only if no processor exists even after the default step. The failure goes to
            // the callback instead of being thrown.
            callback.onReqFailed("mHttpProcessor == null");
        }

    }

    @Override
    public void getRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, final StringCallback callback) {
        if(mHttpProcessor == null){
            XUtilsHttpClient xUtilsHttpClient = new XUtilsHttpClient(AppContextUtils.getAppContext());
            setProcessor(xUtilsHttpClient);
        }
        if (mHttpProcessor != null) {
            mHttpProcessor.getRequest(url, headers, params, callback);
        }else{
            callback.onReqFailed("mHttpProcessor == null");
        }
    }

    /**
     * POST with plain maps: header values are sent as strings, an empty-key body entry is the raw
     * JSON body.
     */
    public void request(String url, Map<String, Object> headers, Map<String, Object> params, final StringCallback callback) {
        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                headerMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        postRequest(url, headerMap, params == null ? null : new WeakHashMap<>(params), callback);
    }

    public void setProcessor(HttpProcessor httpClient){
        mHttpProcessor = httpClient;
    }

}
