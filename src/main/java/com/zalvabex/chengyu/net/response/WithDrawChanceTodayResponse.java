/*
 * Read-only reply with a title and today's withdrawal chances; getChances returns the stored list
 * itself, which stays null until filled.
 */
package com.zalvabex.chengyu.net.response;

import java.util.List;

/**
 * 今日提现机会列表
 */
public class WithDrawChanceTodayResponse extends BaseResponse {
    private String title;
    private List<WithDrawChanceInfo> chances;

    public String getTitle() {
        return title;
    }

    public List<WithDrawChanceInfo> getChances() {
        return chances;
    }
}
