package com.zalvabex.chengyu.support;

import com.zalvabex.chengyulibrary.utils.FastClickUtil;

/**
 * 防止快速重复点击：即答题库的 FastClickUtil（isFastClick），应用与答题库共用一个计时
 */
public class ClickGuard extends FastClickUtil {
}
