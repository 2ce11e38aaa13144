/*
 * Takes a pooled Message via obtain and sets only what and obj; no target Handler is attached.
 */
package com.zalvabex.chengyu.support;

import android.os.Message;

/**
 * 构造 Handler 消息
 */
public class MessageFactory {
    public static Message createMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
