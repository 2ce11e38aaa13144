package com.zalvabex.chengyu.net.response;

import com.zalvabex.chengyulibrary.net.response.CYBaseResponse;

/**
 * 服务端应答的公共字段 ret_code / ret_action / msg_desc，与答题库的 CYBaseResponse 相同
 */
public class BaseResponse extends CYBaseResponse {
}
