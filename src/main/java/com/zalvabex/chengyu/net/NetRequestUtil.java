package com.zalvabex.chengyu.net;

import com.zalvabex.chengyulibrary.net.CYNetRequestUtil;

/**
 * 网络请求：即答题库的 CYNetRequestUtil（getInstance、post、postEventLog、NetResponseListener）
 */
public class NetRequestUtil extends CYNetRequestUtil {
}
