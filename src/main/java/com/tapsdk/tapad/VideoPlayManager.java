package com.tapsdk.tapad;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feed videos that wait for Wi-Fi under the WIFI auto-play policy. The views add themselves
 * (weakly) and drop out when they start or leave the window; onPlayableResumed resumes one.
 */
public final class VideoPlayManager {

    private static final VideoPlayManager INSTANCE = new VideoPlayManager();

    public final List<WeakReference<PlayCallBack>> callbacks = new CopyOnWriteArrayList<>();

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    public void removeCallback(PlayCallBack callback) {
        for (WeakReference<PlayCallBack> reference : callbacks) {
            PlayCallBack held = reference.get();
            if (held == null || held == callback) {
                callbacks.remove(reference);
            }
        }
    }

    public interface PlayCallBack {
        void onPlayableResumed();
    }
}
