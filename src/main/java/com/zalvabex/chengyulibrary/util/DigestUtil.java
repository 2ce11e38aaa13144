/*
 * Both public hash methods share one MD5-to-hex path; md5 and toHex are package-private so KeyUtil
 * and CipherUtil can reuse them.
 */
package com.zalvabex.chengyulibrary.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 签名 (小写十六进制，UTF-8)
 */
public class DigestUtil {

    public static String hashForRequest(String input) {
        return md5Hex(input);
    }

    public static String hashForRegister(String input) {
        return md5Hex(input);
    }

    static byte[] md5(String input) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A null input throws NullPointerException here, outside the try.
        return md5.digest(input.getBytes(Charset.forName("utf-8")));
    }

    static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking turns a negative byte such as -1 into 255; values below 16 get a leading
            // zero, so 10 becomes "0a" and each byte gives two characters.
            int value = data[i] & 0xFF;
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    private static String md5Hex(String input) {
        return toHex(md5(input));
    }
}
