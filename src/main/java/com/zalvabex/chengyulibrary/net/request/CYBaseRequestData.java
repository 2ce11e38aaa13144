package com.zalvabex.chengyulibrary.net.request;

/**
 * 只带公共字段的请求 (如引导任务信息)
 */
public class CYBaseRequestData extends CYBaseRequest {
}
