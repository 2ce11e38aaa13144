/*
 * A main-thread event bus singleton. subscribe ignores null and duplicates. post queues delivery
 * on the main looper and calls every listener present when delivery runs. The copy-on-write list
 * lets a listener unsubscribe during delivery without breaking the loop. Listeners must
 * unsubscribe themselves, because the singleton holds them strongly.
 */
package com.zalvabex.chengyu.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件分发，事件在主线程送达订阅者
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void subscribe(OnEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unsubscribe(OnEventListener listener) {
        listeners.remove(listener);
    }

    public void post(AppEvent event) {
        handler.post(() -> {
            for (OnEventListener listener : listeners) {
                listener.onEvent(event);
            }
        });
    }

    public interface OnEventListener {
        void onEvent(AppEvent event);
    }
}
