/*
 * Produces lowercase hex MD5 digests of a string with one of three fixed salts appended.
 * verifyWifiSign recomputes the wifi-salted digest and compares it with the given sign.
 */
package com.zenreren.adsdk.utils.crypto;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class Md5Utils {

    private static final String SALT_APP = "<APP_SALT>";
    private static final String SALT_WIFI = "<WIFI_SALT>";

    public static String md5WithAppSalt(String origin) {
        return md5(origin + SALT_APP);
    }

    public static String md5(String message) {
        return Md5Utils.md5Hex(message);
    }

    public static String md5WithJuheSalt(String origin) {
        return md5(origin + "<JUHE_SALT>");
    }

    /**
     * Each char is cast to byte, which keeps only its low 8 bits, so ASCII input hashes the same
     * as its bytes. The 16-byte digest is written as 32 lowercase hex characters, with a zero
     * added before any single-digit byte. A null message throws NullPointerException.
     */
    public static String md5Hex(String message) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception mdException) {
            throw new RuntimeException(mdException);
        }
        byte[] bs = new byte[message.toCharArray().length];
        for (int i = 0; i < message.toCharArray().length; i++) {
            bs[i] = (byte) message.toCharArray()[i];
        }
        byte[] dig = md.digest(bs);
        StringBuffer hexstr = new StringBuffer();
        String byteHex = "";
        for (int i = 0; i < dig.length; i++) {
            byteHex = Integer.toHexString(dig[i] & 0xFF);
            if (byteHex.length() < 2) {
                hexstr.append(0);
            }
            hexstr.append(byteHex);
        }
        return hexstr.toString();
    }

    public static String md5WithWifiSalt(String origin){
        return md5(origin + SALT_WIFI);
    }

    public static boolean verifyWifiSign(String origin, String sign){
        // The comparison is exact and case-sensitive, so an uppercase hex sign never matches the
        // lowercase digest, and a null sign returns false.
        String recalc = md5WithWifiSalt(origin);
        return recalc.equals(sign);
    }
}
