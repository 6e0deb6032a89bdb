package com.tapsdk.tapad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Tasks that run a Callable in the background and hand its outcome to a callback. */
public final class TaskExecutor {
    public static final AtomicInteger taskCounter = new AtomicInteger();
    public static final Executor BACKGROUND_EXECUTOR = TaskExecutors.ioExecutor;

    private TaskExecutor() {
    }

    /** Receives a task's result, or the exception it failed with. */
    public interface TaskCallback {
        void onResult(Object obj);

        void onFailure(Exception e);
    }

    /** Runs after a task, with the task holding its outcome. */
    public interface Continuation<T> {
        void then(Task<T> task);
    }

    /** Tasks waiting on their owner. */
    public static final class TaskQueue {
        public final List<Task<?>> tasks = new ArrayList<>();
    }

    public static final class Task<T> {
        public final int id = taskCounter.incrementAndGet();
        public final Callable<T> callable;
        public volatile boolean done;
        public volatile T result;
        public volatile Exception error;

        public Task(Callable<T> callable) {
            this.callable = callable;
        }

        /** Runs the callable here, once, keeping its result or exception. */
        public synchronized Task<T> run() {
            if (!done) {
                try {
                    result = callable.call();
                } catch (Exception e) {
                    error = e;
                }
                done = true;
            }
            return this;
        }

        /** Runs the task on the executor, then the continuation there. */
        public void continueWith(Executor executor, Continuation<T> continuation) {
            executor.execute(() -> continuation.then(run()));
        }

        /** Runs the task in the background (unless it has run) and hands its outcome to the callback. */
        public void subscribe(TaskCallback callback) {
            Continuation<T> deliver = task -> {
                if (task.error != null) {
                    callback.onFailure(task.error);
                } else {
                    callback.onResult(task.result);
                }
            };
            if (done) {
                deliver.then(this);
            } else {
                continueWith(BACKGROUND_EXECUTOR, deliver);
            }
        }
    }
}
