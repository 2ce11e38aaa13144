/*
 * Computes lowercase hex MD5 digests of strings and checks a string against a stored digest. The
 * string can have the fixed suffix juheSalt or bdySalt appended before hashing. Every method
 * funnels into md5Hex, which turns each char into one byte, hashes the bytes and writes each byte
 * as two hex digits, so every result is 32 characters.
 */
package com.zalvabex.chengyu.support;

import java.security.MessageDigest;

public class Md5Digest {
    private static final String juheSalt = "juhe";
    private static final String bdySalt = "bdy_slt";

    public static String digestWithJuheSalt(String input) {
        // The salt is appended, not prepended. A null input becomes the text "null" followed by
        // the salt, while digest(null) throws NullPointerException in toCharArray.
        return md5Hex(input + juheSalt);
    }

    public static String digest(String input) {
        return md5Hex(input);
    }

    public static String md5Hex(String input) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Each char is truncated to its low byte before hashing
        char[] chars = input.toCharArray();
        byte[] bytes = new byte[chars.length];

        for (int i = 0; i < chars.length; ++i) {
            // The cast keeps only the low 8 bits: the char U+4E2D becomes 0x2D, the same byte as
            // '-', so strings outside Latin-1 can collide.
            bytes[i] = (byte) chars[i];
        }

        byte[] hash = md5.digest(bytes);
        StringBuffer hex = new StringBuffer();

        for (int i = 0; i < hash.length; ++i) {
            int value = hash[i] & 255;
            // Integer.toHexString gives one digit below 16, so 0x0A would become "a"; the leading
            // zero keeps it at "0a" and the total at 32 characters.
            if (value < 16) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(value));
        }

        return hex.toString();
    }

    public static String digestWithBdySalt(String input) {
        return md5Hex(input + bdySalt);
    }


    /**
     * The comparison is exact and case-sensitive against lowercase hex, so an uppercase stored
     * digest never matches.
     */
    public static boolean verifyBdySalt(String data, String ciphertext) {
        String passwordHash = digestWithBdySalt(data);
        return passwordHash.equals(ciphertext);
    }
}
