package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running APK download tasks by their tag ("<ad type>_<n>"). Removing a task stops its
 * transfer; the bytes received so far stay.
 */
public final class DownloadTaskRegistry {
    public final Map<String, ApkDownloadTask> tasks = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    }

    public void addTask(ApkDownloadTask task) {
        tasks.put(task.taskId, task);
    }

    public ApkDownloadTask findTask(String trackId) {
        for (ApkDownloadTask task : tasks.values()) {
            if (task.adInfo != null && trackId != null && trackId.equals(task.adInfo.trackId)) {
                return task;
            }
        }
        return null;
    }

    public void removeTask(String taskTag) {
        ApkDownloadTask task = taskTag == null ? null : tasks.remove(taskTag);
        if (task != null) {
            task.stop();
        }
    }
}
