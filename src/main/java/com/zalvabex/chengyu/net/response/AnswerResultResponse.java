/*
 * Extends the library's result reply with count_down, which is 0 when the field is absent.
 */
package com.zalvabex.chengyu.net.response;

import com.zalvabex.chengyulibrary.net.response.CYAnswerResultResponse;

/**
 * 答题结果，答题库的 CYAnswerResultResponse 加上领奖倒计时（秒）
 */
public class AnswerResultResponse extends CYAnswerResultResponse {
    private int count_down;

    public int getCount_down() {
        return count_down;
    }
}
