/*
 * Creates a five-thread pool lazily on the first execute and lets it be torn down and recreated;
 * every method is synchronized on the class, so concurrent callers share one executor.
 */
package com.zenreren.adsdk.http2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared fixed-size thread pool for background tasks.
 */
public class TaskExecutor {

    private static ExecutorService executor = null;

    public static synchronized void execute(Runnable runnable) {
        TaskExecutor.ensureExecutor();
        TaskExecutor.executor.execute(runnable);
    }

    public static synchronized void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; nulling the field lets the next
     * execute build a new pool.
     */
    public static synchronized void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
