/*
 * Lazily created, synchronized singleton whose init has an empty body, so calling it at startup
 * has no effect.
 */
package com.zalvabex.chengyu.support;

/**
 * 日历提醒的初始化入口。本工程没有接入日历 SDK，init 不做任何事。
 */
public class CalendarHelper {
    private static CalendarHelper instance;

    public static synchronized CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    public void init() {
        // 无日历 SDK
    }
}
