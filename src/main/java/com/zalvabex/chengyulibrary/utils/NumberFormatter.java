/*
 * Lazily created singleton around one DecimalFormat("0.##"), which rounds half-even and uses the
 * default locale's separator: 0.125f prints "0.12", 1.5f prints "1.5".
 */
package com.zalvabex.chengyulibrary.utils;

import java.text.DecimalFormat;

/**
 * 数字格式化: 最多两位小数，去掉末尾的 0 (如 50、33.33)
 */
public class NumberFormatter {

    private static NumberFormatter instance;
    private final DecimalFormat format = new DecimalFormat("0.##");

    public static NumberFormatter getInstance() {
        if (instance == null) {
            instance = new NumberFormatter();
        }
        return instance;
    }

    public String format(float value) {
        return format.format(value);
    }
}
