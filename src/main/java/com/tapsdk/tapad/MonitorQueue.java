package com.tapsdk.tapad;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tapsdk.tapad.internal.tracker.entities.TrackADMessage;

import java.util.HashMap;

/**
 * The monitor queue: a background handler that sends each TrackADMessage (message 1), and a way to
 * send a plain URL at once.
 */
public final class MonitorQueue {
    public static final int MSG_TRACK = 1;
    public final Handler handler;

    public MonitorQueue() {
        HandlerThread thread = new HandlerThread("TapAd-monitor");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TRACK && msg.obj instanceof TrackADMessage) {
                    MonitorReporter.send((TrackADMessage) msg.obj);
                }
            }
        };
    }

    public void reportDirectly(String url, HashMap<String, String> params) {
        MonitorReporter.send(new TrackADMessage(url, params, null, TrackADMessage.EMPTY_PARAMS));
    }
}
