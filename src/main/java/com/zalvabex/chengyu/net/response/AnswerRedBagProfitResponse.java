/*
 * Red bag claim reply that adds the granted amount, as a string, to the common fields.
 */
package com.zalvabex.chengyu.net.response;

/**
 * 红包领取应答
 */
public class AnswerRedBagProfitResponse extends BaseResponse {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
