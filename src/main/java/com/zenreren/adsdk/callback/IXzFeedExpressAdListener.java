package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * 信息流模板 / 混合信息流广告回调
 */
public interface IXzFeedExpressAdListener extends IXzBaseAdListener {

    /**
     * 广告加载完成,带广告信息
     */
    void onAdLoaded(XzNativeCpuModel loadedModel);

    /**
     * 模板渲染成功
     */
    void onRenderSuccess();

    /**
     * 模板渲染失败
     */
    void onRenderFail();

    /**
     * draw信息流广告View,由调用方放入容器
     */
    void onDrawAdLoad(View view);
}
