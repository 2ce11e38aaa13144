package com.zenreren.adsdk.http.callback;

/**
 * @Description 网络请求回调接口
 */
public interface StringCallback {
    /**
     * 成功返回
     * @param result 返回的result
     */
    void onReqSuccess(String result);


    /**
     * 失败返回
     * @param error 错误信息
     */
    void onReqFailed(String error);
}
