/*
 * Plain FrameLayout with both the code and the XML-inflation constructors, so it can be created
 * either way.
 */
package com.zenreren.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自渲染广告的视频容器: the network's media view is added into it.
 */
public class XzMediaAdView extends FrameLayout {

    public XzMediaAdView(Context context) {
        super(context);
    }

    public XzMediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
