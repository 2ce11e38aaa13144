/*
 * Joins the strings with no separator before hashing; 16 bytes is a valid AES key length.
 */
package com.zalvabex.chengyulibrary.util;

/**
 * 请求加密的密钥: MD5(seed + secret) 的 16 字节
 */
public class KeyUtil {

    public static byte[] deriveKey(String seed, String secret) {
        return DigestUtil.md5(seed + secret);
    }
}
