/*
 * Draw request naming a chance by id and a position; position is 0 if not set.
 */
package com.zalvabex.chengyu.net.request;

/**
 * 提现机会抽奖
 */
public class WithdrawChanceRequest extends BaseRequestData {
    private int position;
    private String chanceid;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChanceid(String chanceid) {
        this.chanceid = chanceid;
    }
}
