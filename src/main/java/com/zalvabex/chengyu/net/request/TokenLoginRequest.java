/*
 * Token login body that adds GPS info, SIM and operator strings to the common fields; each stays
 * null if not set.
 */
package com.zalvabex.chengyu.net.request;

/**
 * Token 登录
 */
public class TokenLoginRequest extends BaseRequestData {
    private String gps_info;
    private String sim;
    private String operator;

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
