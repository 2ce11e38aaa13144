/*
 * Task reward values: the amount text plus two result ids, one for the plain claim and one for the
 * doubled claim. All are null if missing.
 */
package com.zalvabex.chengyu.net.response;

/**
 * 任务奖励：金额（HTML）、结果 id 与翻倍结果 id
 */
public class AnswerTaskInfo {
    private String amount;
    private String resultid;
    private String double_resultid;

    public String getAmount() {
        return amount;
    }

    public String getResultid() {
        return resultid;
    }

    public String getDouble_resultid() {
        return double_resultid;
    }
}
