package com.zalvabex.chengyu.net.response;

import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;

/**
 * 答题信息，与答题库的 CYAnswerInfoResponse 相同
 */
public class AnswerInfoResponse extends CYAnswerInfoResponse {
}
