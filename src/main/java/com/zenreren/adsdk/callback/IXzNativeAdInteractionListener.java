package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * 自渲染广告交互回调 (show, click, close, error of a rendered feed ad)
 */
public interface IXzNativeAdInteractionListener extends IXzBaseAdListener {
}
