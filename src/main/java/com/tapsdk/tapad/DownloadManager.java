package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bus of the APK download tasks' events: post hands each event to every registered listener,
 * on the main thread and after the caller's own work (a later turn of the main looper).
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onDownloadEvent(@NonNull DownloadEvent event);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void register(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void post(DownloadEvent event) {
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onDownloadEvent(event);
            }
        });
    }
}
