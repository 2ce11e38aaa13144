/*
 * A lazily created singleton whose init does nothing, so calling it at startup has no effect.
 */
package com.zalvabex.chengyu.bootstrap;

/**
 * 分析 SDK 的初始化入口。本工程没有接入任何分析 SDK，init 不做任何事。
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void init() {
        // 无分析 SDK
    }
}
