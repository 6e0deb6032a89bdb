package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running APK download tasks by their tag ("<ad type>_<n>"). Removing a task stops its
 * transfer; the bytes received so far stay.
 */
public final class AppsRepository {
    public final Map<String, AdCacheFiles> tasks = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final AppsRepository INSTANCE = new AppsRepository();
    }

    public void addTask(AdCacheFiles task) {
        tasks.put(task.taskId, task);
    }

    public AdCacheFiles findTask(String trackId) {
        for (AdCacheFiles task : tasks.values()) {
            if (task.adInfo != null && trackId != null && trackId.equals(task.adInfo.trackId)) {
                return task;
            }
        }
        return null;
    }

    public void removeTask(String taskTag) {
        AdCacheFiles task = taskTag == null ? null : tasks.remove(taskTag);
        if (task != null) {
            task.stop();
        }
    }
}
