/*
 * Subclass of GDT's NativeAdContainer with only the context constructor, so it is built in code
 * rather than inflated from XML.
 */
package com.zenreren.adsdk.widget.view;

import android.content.Context;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通自渲染广告的根容器, wrapping the caller's content view.
 */
public class XzGdtNativeAdContainer extends NativeAdContainer {

    public XzGdtNativeAdContainer(Context context) {
        super(context);
    }
}
