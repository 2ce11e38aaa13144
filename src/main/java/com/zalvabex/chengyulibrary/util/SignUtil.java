/*
 * Builds request signatures and one encrypted value. Request fields are joined between two copies
 * of a salt and hashed, register parameters are joined and upper-cased before hashing, and
 * plaintext is encrypted with a key derived from the stored user picture value.
 */
package com.zalvabex.chengyulibrary.util;

import com.zalvabex.chengyulibrary.net.request.CYBaseRequest;

import java.util.Map;

public class SignUtil {
    private final static String SALT = "YOUR_SIGN_SALT";

    public static String signRequest(CYBaseRequest request, Map<String, String> map) {
        // If both arguments are null, the builder stays empty and empty text is hashed.
        StringBuilder builder = new StringBuilder("");
        if (request != null) {
            builder.append(SALT);
            builder.append(request.getSysname());
            builder.append(request.getToken());
            builder.append(request.getVn());
            builder.append(request.getVc());
            builder.append(request.getChannel());
            builder.append(request.getOptime());
            builder.append(SALT);
        }
        // map 参数优先于请求对象
        if (map != null) {
            builder.setLength(0);
            builder.append(SALT);
            // Map.get returns null for a missing key, and StringBuilder appends that as the text
            // "null". A map lacking TOKEN therefore signs SALT, SYSNAME, "null", then VN, VC,
            // CHANNEL, OPTIME and SALT.
            builder.append(map.get("SYSNAME"));
            builder.append(map.get("TOKEN"));
            builder.append(map.get("VN"));
            builder.append(map.get("VC"));
            builder.append(map.get("CHANNEL"));
            builder.append(map.get("OPTIME"));
            builder.append(SALT);
        }

        return DigestUtil.hashForRequest(builder.toString());
    }

    public static String signRegisterParams(Map<String, Object> params){
        StringBuilder builder = new StringBuilder("");
        String signText = "";
        if (params != null) {
            try{
                builder.append(params.get("registerTime"));
                builder.append(params.get("userId"));
                builder.append(params.get("appCode"));
                builder.append(params.get("requestTime"));

                // The four values are joined in a fixed order with no separator. For example,
                // registerTime 5 and userId "ab" begin the text as "5AB". A null params or any
                // exception leaves signText empty before it is hashed.
                signText = builder.toString().toUpperCase();
            }catch (Exception e){}
        }

        return DigestUtil.hashForRegister(signText);
    }

    public static String encryptWithKey(String plaintext){
        // The key depends on the user picture value that PrefsStore returns, so it changes
        // whenever saveInitInfo stores a different one.
        byte[] key = KeyUtil.deriveKey(PrefsStore.getInstance().getUserPic(),"YOUR_CIPHER_SECRET");
        return CipherUtil.encrypt(key,plaintext);
    }
}
