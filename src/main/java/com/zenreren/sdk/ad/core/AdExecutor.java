/*
 * Two process-wide resources: a cached thread pool that creates threads as needed and reuses idle
 * ones, and a Handler bound to the main looper.
 */
package com.zenreren.sdk.ad.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the handlers run their work: execute() on a background thread, getHandler() on the main thread
 * (view work and callbacks that touch views).
 */
public class AdExecutor {
    /**
     * Never shut down here; the cached pool reclaims threads that stay idle for sixty seconds.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static Handler getHandler() {
        return MAIN;
    }
}
