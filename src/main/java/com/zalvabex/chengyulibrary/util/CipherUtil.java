/*
 * Null text is encrypted as empty, and even empty text fills one 16-byte padding block, giving 32
 * hex characters.
 */
package com.zalvabex.chengyulibrary.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，输出小写十六进制
 */
public class CipherUtil {

    public static String encrypt(byte[] key, String plain) {
        if (plain == null) {
            plain = "";
        }
        // If any crypto step throws, e.g. on a key not 16, 24 or 32 bytes long, this {0} array is
        // encoded, giving "00".
        byte[] miwen = {0};
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            miwen = cipher.doFinal(plain.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DigestUtil.toHex(miwen);
    }
}
