/*
 * Reward claim reply that adds the granted amount, as a string, to the common fields.
 */
package com.zalvabex.chengyu.net.response;

/**
 * 领取奖励应答
 */
public class AnswerProfitResponse extends BaseResponse {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
