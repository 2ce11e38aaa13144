/*
 * A process-wide singleton hands out one Executor whose execute posts each Runnable to a Handler
 * on the main looper, so tasks run later on the UI thread in the order they were posted.
 */
package com.zenreren.adsdk.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors of the SDK: forMainThreadTasks posts each task to the main looper.
 */
public class DefaultExecutorSupplier {

    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();
    private final Executor mMainThreadExecutor = new Executor() {
        // Built with getMainLooper rather than the current thread's looper, so forMainThreadTasks
        // works from any calling thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private DefaultExecutorSupplier() {
    }

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public Executor forMainThreadTasks() {
        return mMainThreadExecutor;
    }
}
