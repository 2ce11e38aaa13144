package com.zalvabex.chengyu.support;

import com.zalvabex.chengyulibrary.utils.NumberFormatter;

/**
 * 金额/百分比格式化：即答题库的 NumberFormatter（getInstance().format）
 */
public class MoneyFormatter extends NumberFormatter {
}
