/*
 * Callback contract for a single ad's lifecycle. It reports loading, exposure, click, close and
 * errors. The exposure, click and close callbacks carry an XzAdCallbackModel for the ad, while
 * errors carry only a message string.
 */
package com.zenreren.adsdk.callback.base;

import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzBaseAdListener extends IXzAdListener{


    /**
     * 广告加载完成.
     */
    void onAdLoaded();

    /**
     * 广告曝光
     */
    void onAdShow(XzAdCallbackModel adCallbackModel);


    /**
     * 广告点击
     */
    void onAdClick(XzAdCallbackModel adCallbackModel);


    /**
     * 广告关闭.
     *
     */
    void onAdClose(XzAdCallbackModel adCallbackModel);

    /**
     * 广告错误回调
     * @param msg   错误信息
     */
    void onAdError(String msg);
}
