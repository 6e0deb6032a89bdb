package com.tapsdk.tapad;

/** Work for {@link TaskExecutors#executeIo}. */
public interface RunnableTask {
    void run();
}
