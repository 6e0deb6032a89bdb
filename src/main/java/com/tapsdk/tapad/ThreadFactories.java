package com.tapsdk.tapad;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread factories for the SDK's pools: daemon threads named after the pool. */
public final class ThreadFactories {
    private ThreadFactories() {
    }

    public static ThreadFactory create(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
