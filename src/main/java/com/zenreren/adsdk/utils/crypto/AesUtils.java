/*
 * Symmetric AES helpers that turn strings into lowercase hex ciphertext and back. encrypt encodes
 * the text as UTF-8, ciphers it with AES/ECB/PKCS5Padding and hex-encodes the result; decrypt
 * parses the hex back into bytes, deciphers them and builds a String. Both private cipher helpers
 * catch every exception, print the stack trace and return the one-byte array {0} in place of
 * output. generateKey is independent of the rest and returns fresh random key bytes.
 */
package com.zenreren.adsdk.utils.crypto;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static final String DEFAULT_KEY = "AES_KEY_16_BYTES";


    /**
     * Each byte becomes exactly two lowercase hex digits, with a leading zero added where needed:
     * 0x0A gives "0a" and 0xFF gives "ff".
     */
    private static String bytesToHex(byte[] data) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(0xFF & data[i]);
            if (hex.length() < 2) {
                hexString.append("0");
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    private static byte hexCharToByte(char ch) {
        // Expects an uppercase hex digit; hexStringToBytes uppercases its input first, so
        // lowercase output from bytesToHex parses correctly.
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Null or empty input returns "" without touching the cipher. The key string is turned into
     * bytes with key.getBytes(), and those bytes must be 16, 24 or 32 long to be a valid AES key.
     */
    public static String decrypt(String src, String key) {
        if (src == null || "".equals(src)) {
            return "";
        } else {
            byte mingwen[] = decryptBytes(src, key.getBytes());
            return new String(mingwen);
        }
    }

    /**
     *
     * @param src 密文:需要是合法的16进制字符串
     * @param key 秘钥 二进制
     * @return 二进制数据
     */
    private static byte[] decryptBytes(String src, byte[] key) {
        byte mingwen[] = { 0 };
        try {
            SecretKeySpec skey = new SecretKeySpec(key, ALGORITHM);//AES算法
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skey);
            mingwen = cipher.doFinal(hexStringToBytes(src));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mingwen;
    }



    public static String encrypt(String src, String key) {
        // Null is encrypted as the empty string; with PKCS5 padding an empty input still fills one
        // 16-byte block, giving 32 hex characters.
        if (src == null) {
            src = "";
        }
        byte[] miwen = encryptBytes(src, key.getBytes());
        return bytesToHex(miwen);
    }

    /**
     * 加密
     *
     * @param src 字符串
     * @param key 秘钥 二进制
     * @return 加密字符串
     */
    private static byte[] encryptBytes(String src, byte[] key) {
        byte miwen[] = { 0 };
        try {
            SecretKeySpec skey = new SecretKeySpec(key, ALGORITHM);//AES算法
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            miwen = cipher.doFinal(src.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return miwen;
    }




    /**
     * Requests a 256-bit key, so the returned array is 32 bytes long.
     */
    public static byte[] generateKey() throws NoSuchAlgorithmException {
        // Generating AES Key
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }

    /**
     * Each pair of characters becomes one byte, high digit first: "0A" gives 0<<4 | 10 = 10. A
     * trailing odd character is ignored, since length/2 rounds down.
     */
    private static byte[] hexStringToBytes(String hexString) {
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }
}
