/*
 * Read-only draw result holding an int type and a string amount; without setters, only reflection
 * fills them.
 */
package com.zalvabex.chengyu.net.response;

/**
 * 抽奖结果：type 1 为现金礼包，其他为提现金额
 */
public class WithdrawChanceResponse extends BaseResponse {
    private int type;
    private String amount;

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
