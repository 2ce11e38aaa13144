/*
 * Settings are applied only in the two-argument constructor, and no Context-only constructor
 * exists, so the view can only be built with an AttributeSet, as XML inflation does.
 */
package com.zalvabex.chengyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 协议页面用的 WebView：开启 JavaScript 与 DOM 存储，UTF-8 编码
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
