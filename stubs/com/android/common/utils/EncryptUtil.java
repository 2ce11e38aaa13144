/** Stand-in for the common library's EncryptUtil: AES/ECB/PKCS5Padding over the key's bytes, lower-case hex out. */
package com.android.common.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * @param src 明文(UTF-8)
     * @param key 16 字节秘钥
     * @return 小写 16 进制密文
     */
    public static String encrypt(String src, String key) {
        if (src == null) {
            src = "";
        }
        byte[] miwen = {0};
        try {
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(Charset.forName("utf-8")), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            miwen = cipher.doFinal(src.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : miwen) {
            String h = Integer.toHexString(0xFF & b);
            if (h.length() < 2) {
                hex.append('0');
            }
            hex.append(h);
        }
        return hex.toString();
    }
}
