/*
 * Runs background work on two bounded ThreadPoolExecutors, one for IO and one for network, sized
 * from the CPU count in the static block and sharing one rejection handler and a main-thread
 * Handler. submitIo and submitNetwork hand back the raw Future, and executeIo fires and forgets.
 * CallbackTask wraps a Callable so its result or exception is posted to the main thread unless the
 * task was cancelled first. TaskGroup cancels a batch of such tasks and futures at once. Static
 * counters track submissions, rejections and a global task sequence.
 */
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * TaskExecutors
 * <p>
 * - IO 池
 * - Network 池
 * <p>
 * 提供回调能力与 TaskGroup 统一取消。
 */
public final class TaskExecutors {
  public static final AtomicInteger taskSeq = new AtomicInteger(0);
  /**
   * The submitted counters rise only in submitIo and submitNetwork, while the rejected ones rise
   * for any rejection, including tasks from submitTo and executeIo.
   */
  public static final AtomicLong ioSubmitted = new AtomicLong(0);
  public static final AtomicLong ioRejected = new AtomicLong(0);
  public static final AtomicLong networkSubmitted = new AtomicLong(0);
  public static final AtomicLong networkRejected = new AtomicLong(0);

  public static final ThreadPoolExecutor ioExecutor;
  public static final ThreadPoolExecutor networkExecutor;
  public static final Handler mainHandler;

  static {
    int cpus = Runtime.getRuntime().availableProcessors();
    // IO 池：小核心 + 中等最大线程 + 大队列
    int ioCore = Math.max(1, Math.min(cpus / 4, 2));
    int ioMax = Math.max(2, Math.min(cpus, 6));
    int ioQueue = Math.max(64, Math.min(cpus * 32, 256));
    // Network 池：更保守的最大线程与较小的队列
    int netCore = Math.max(1, Math.min(cpus / 4, 2));
    int netMax = Math.max(2, Math.min(cpus / 2, 4));
    int netQueue = Math.max(32, Math.min(cpus * 16, 128));
    // Called when a pool's queue is full and all its maximum threads are busy. Instead of
    // throwing, it counts the rejection by pool identity and cancels the task if it is a Future,
    // as the wrappers made by submit are.
    RejectedExecutionHandler reh = new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String poolName = "Unknown";
        if (executor == ioExecutor) {
          poolName = "IO";
        } else if (executor == networkExecutor) {
          poolName = "Network";
        }
        if ("IO".equals(poolName)) {
          ioRejected.incrementAndGet();
        } else if ("Network".equals(poolName)) {
          networkRejected.incrementAndGet();
        }
        if (r instanceof Future) {
          ((Future<?>) r).cancel(false);
        }
      }
    };
    // Threads beyond the core count start only once the queue is full, and they exit after 60
    // seconds idle.
    ioExecutor = new ThreadPoolExecutor(
      ioCore,
      ioMax,
      60L,
      TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(ioQueue),
      ThreadFactories.create("TapAd-IO"),
      reh
    );
    networkExecutor = new ThreadPoolExecutor(
      netCore,
      netMax,
      60L,
      TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(netQueue),
      ThreadFactories.create("TapAd-Net"),
      reh
    );
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * 回调接口：在主线程分发结果。
   *
   * @param <T> 结果类型
   */
  public interface ResultCallback<T> {
    /**
     * 成功回调，onSuccess 执行在主线程。
     *
     * @param result 结果值
     */
    void onSuccess(T result);

    /**
     * 失败回调，onFailure 执行在主线程。
     *
     * @param e 异常
     */
    void onFailure(Exception e);
  }

  /**
   * 可取消任务封装：持有 Future 与取消标记。
   *
   * @param <T> 结果类型
   */
  public static final class CallbackTask<T> {
    public final Callable<T> callable;
    public Future<T> future;
    public volatile boolean cancelled = false;
    /**
     * 构造包装任务。
     *
     * @param callable 可调用任务
     */
    public CallbackTask(Callable<T> callable) {
      this.callable = callable;
    }
    /**
     * Runs on the pool thread. Callbacks run inline when already on the main thread and are posted
     * otherwise, and the exception is rethrown so the Future also completes exceptionally.
     */
    private T runTask(int myTaskId, ResultCallback<T> callback) throws Exception {
      try {
        T result = callable.call();
        if (!cancelled && callback != null) {
          Runnable cb = () -> { notifySuccess(myTaskId, callback, result); };
          if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.run();
          } else {
            mainHandler.post(cb);
          }
        }
        return result;
      } catch (Exception e) {
        if (!cancelled && callback != null) {
          Runnable cb = () -> { notifyFailure(myTaskId, e, callback); };
          if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.run();
          } else {
            mainHandler.post(cb);
          }
        }
        throw e;
      }
    }
    private void notifySuccess(int myTaskId, ResultCallback<T> callback, T result) {
      // Re-checked on the main thread because cancelAll may set the flag after the callback was
      // posted.
      if (!cancelled) {
        callback.onSuccess(result);
      }
    }
    private void notifyFailure(int myTaskId, Exception e, ResultCallback<T> callback) {
      if (!cancelled) {
        callback.onFailure(e);
      }
    }
    /**
     * 提交到指定执行器并绑定回调。
     */
    public void submitTo(ThreadPoolExecutor pool, ResultCallback<T> callback) {
      int myTaskId = taskSeq.incrementAndGet();
      this.future = pool.submit(() -> runTask(myTaskId, callback));
      // A rejected task's future comes back cancelled and never runs, so its callback hears it.
      if (this.future.isCancelled() && callback != null) {
        mainHandler.post(() -> notifyFailure(myTaskId, new RejectedExecutionException(), callback));
      }
    }
  }

  /**
   * 任务组：聚合多个 CallbackTask 与独立 Future，支持统一取消。
   */
  public static final class TaskGroup {
    public final ArrayList<CallbackTask<?>> activeTasks = new ArrayList<>();
    public final ArrayList<Future<?>> pendingFutures = new ArrayList<>();
    /**
     * 取消组内所有任务并清空引用。
     */
    public synchronized void cancelAll() {
      // The flag is set before cancel(true) interrupts the worker, and it also suppresses
      // callbacks already queued on the main handler; clearing the lists lets the group be reused.
      for (CallbackTask<?> t : activeTasks) {
        t.cancelled = true;
        Future<?> taskFuture = t.future;
        if (taskFuture != null) {
          taskFuture.cancel(true);
        }
      }
      activeTasks.clear();
      for (Future<?> f : pendingFutures) {
        f.cancel(true);
      }
      pendingFutures.clear();
    }
  }

  /**
   * 异步提交到 IO 池，返回 Future。
   */
  public static <T> Future<T> submitIo(Callable<T> task) {
    // The count rises even if the pool rejects the task; the future then comes back cancelled, so
    // get throws CancellationException.
    ioSubmitted.incrementAndGet();
    taskSeq.incrementAndGet();
    return ioExecutor.submit(task);
  }

  /**
   * 异步提交到 Network 池，返回 Future。
   */
  public static <T> Future<T> submitNetwork(Callable<T> task) {
    networkSubmitted.incrementAndGet();
    taskSeq.incrementAndGet();
    return networkExecutor.submit(task);
  }

  /**
   * 执行 RunnableTask 到 IO 池
   */
  public static void executeIo(final RunnableTask task) {
    // If the pool rejects this plain Runnable, the handler counts it, but since it is not a Future
    // the task is dropped without notice.
    taskSeq.incrementAndGet();
    // execute() keeps no Future, so a throwable of the task goes to the worker thread's uncaught
    // handler.
    ioExecutor.execute(task::run);
  }

}
