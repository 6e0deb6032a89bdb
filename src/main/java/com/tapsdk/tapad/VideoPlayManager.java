package com.tapsdk.tapad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feed videos that wait for Wi-Fi under the WIFI auto-play policy. The views add themselves
 * (weakly) and drop out when they start or leave the window; onPlayableResumed resumes one. Once
 * watching, each change of the connection that leaves Wi-Fi connected resumes them all.
 */
public final class VideoPlayManager {

    private static final VideoPlayManager INSTANCE = new VideoPlayManager();

    public final List<WeakReference<PlayCallBack>> callbacks = new CopyOnWriteArrayList<>();
    /** The application whose connection changes are watched. */
    private Context watched;

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    /** Watches the connection from the application of the context (the SDK's init). */
    public synchronized void watch(Context context) {
        Context application = context.getApplicationContext();
        if (application == null || application == watched) {
            return;
        }
        watched = application;
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) receiverContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi == null || !wifi.isConnected()) {
                    return;
                }
                for (WeakReference<PlayCallBack> reference : callbacks) {
                    PlayCallBack callback = reference.get();
                    if (callback != null) {
                        callback.onPlayableResumed();
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
