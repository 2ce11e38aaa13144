/*
 * isEmpty treats null and length 0 alike; generateSecret hashes one concatenated string.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.utils.crypto.Md5Utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 请求签名: salted MD5 of registerTime + userId + appCode + requestTime (nulls as "null").
     */
    public static String generateSecret(long registerTime, String userId, String appCode, long requestTime) {
        // Field order matters: e.g. 1000, "u1", "app", 2000 becomes "1000u1app2000" before
        // hashing.
        return Md5Utils.md5WithAppSalt(registerTime + userId + appCode + requestTime);
    }
}
