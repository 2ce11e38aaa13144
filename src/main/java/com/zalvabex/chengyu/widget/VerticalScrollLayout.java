/*
 * Adds no behaviour to CYVerticalScrollLayout; its one constructor passes context and attributes
 * through, so only XML inflation can create it.
 */
package com.zalvabex.chengyu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvabex.chengyulibrary.views.CYVerticalScrollLayout;

/**
 * 垂直滚动的轮播：即答题库的 CYVerticalScrollLayout，布局里以应用的类名引用
 */
public class VerticalScrollLayout extends CYVerticalScrollLayout {

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
