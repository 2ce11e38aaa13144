/*
 * Read-only holder for a token-login reply: a token, a usercode and a group of novice fields, each
 * exposed only through a getter.
 */
package com.zalvabex.chengyu.net.response;

/**
 * Token 登录应答
 */
public class TokenLoginResponse extends BaseResponse {
    /**
     * Having no setters, these private fields can only be filled by reflection, such as a JSON
     * binder.
     */
    private String token;
    private String usercode;
    private int is_novice;
    private String novice_resultid;
    private String novice_location_code;
    private String novice_amount;

    public String getToken() {
        return token;
    }

    public String getUsercode() {
        return usercode;
    }

    public int getIs_novice() {
        return is_novice;
    }

    public String getNovice_resultid() {
        return novice_resultid;
    }

    public String getNovice_location_code() {
        return novice_location_code;
    }

    public String getNovice_amount() {
        return novice_amount;
    }
}
