/*
 * Wraps Executors.defaultThreadFactory, so threads keep its default settings and only their names
 * change.
 */
package com.box.wifihomelib.entity;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a ThreadFactory whose threads are named by a format with one %d, as Guava's builder of
 * the same name does.
 */
public class ThreadFactoryBuilder {
    private String nameFormat;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        // Copied when build runs, so a later setNameFormat call does not change a factory already
        // built.
        final String format = nameFormat;
        // Each built factory has its own counter, so "pool-%d" gives pool-0, then pool-1.
        final AtomicInteger count = new AtomicInteger();
        final ThreadFactory base = Executors.defaultThreadFactory();
        return runnable -> {
            Thread thread = base.newThread(runnable);
            // Without a format the default factory's names are kept.
            if (format != null) {
                thread.setName(String.format(format, count.getAndIncrement()));
            }
            return thread;
        };
    }
}
