/*
 * An event value with chained setters. Only type is read back, and type 1 makes MainActivity
 * reload its answer info.
 */
package com.zalvabex.chengyu.event;

/**
 * 应用内事件。type 1：奖励已领取，刷新首页答题信息
 */
public class AppEvent {
    private int type;
    private String message;

    public AppEvent setType(int type) {
        this.type = type;
        return this;
    }

    public AppEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getType() {
        return type;
    }
}
