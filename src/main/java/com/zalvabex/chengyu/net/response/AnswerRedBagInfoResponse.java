/*
 * Red bag list reply: the bags plus one countdown in seconds, which RedBagListAdapter shares
 * across all locked cells. redbaos is null if the reply leaves it out.
 */
package com.zalvabex.chengyu.net.response;

import java.util.List;

/**
 * 红包列表；countDownSec 为下一批红包的倒计时（秒）
 */
public class AnswerRedBagInfoResponse extends BaseResponse {
    private List<RedBaoInfo> redbaos;
    private int countDownSec;

    public List<RedBaoInfo> getRedbaos() {
        return redbaos;
    }

    public int getCountDownSec() {
        return countDownSec;
    }

    /**
     * 单个红包；status 1 可领取，2 已领取，0 待解锁
     */
    public static class RedBaoInfo {
        private String site;
        private int status;

        public String getSite() {
            return site;
        }

        public int getStatus() {
            return status;
        }
    }
}
