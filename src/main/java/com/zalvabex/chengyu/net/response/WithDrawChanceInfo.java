package com.zalvabex.chengyu.net.response;

import com.zalvabex.chengyulibrary.net.response.CYWithDrawChanceInfo;

/**
 * 今日提现机会，与答题库的 CYWithDrawChanceInfo 相同
 */
public class WithDrawChanceInfo extends CYWithDrawChanceInfo {
}
