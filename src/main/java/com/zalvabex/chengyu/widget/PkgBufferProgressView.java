/*
 * Passes the horizontal bar style as the default style attribute, so an XML layout gets a bar
 * instead of a spinner without setting style.
 */
package com.zalvabex.chengyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 安装包下载进度条（水平样式）
 */
public class PkgBufferProgressView extends ProgressBar {

    public PkgBufferProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
