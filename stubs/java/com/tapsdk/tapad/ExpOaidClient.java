// Stand-in for the host app's OAID client (an outside service): answers the OAID of the setting TAP_AD_OAID.
package com.tapsdk.tapad;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host app's OAID client: init succeeds (code 0) when the setting TAP_AD_OAID
 * (system property, else environment variable) holds an OAID, else fails with code 1008; the
 * fetch answers that OAID.
 */
public final class ExpOaidClient {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(ThreadFactories.create("TapAd-OAID"));

    public volatile boolean hasInitResult;
    public volatile boolean initialized;
    public volatile OaidResult initResult;
    public final TaskExecutor.TaskQueue taskQueue = new TaskExecutor.TaskQueue();

    public interface InitCallback {
        void onInit(OaidResult result);
    }

    public interface ResultCallback {
        void onResult(OaidResult result, String oaid);
    }

    public static OaidResult createResult(int code, String message) {
        return new OaidResult(code, message);
    }

    public Callable<OaidResult> createInitTask(Context context) {
        return () -> setting().isEmpty() ? createResult(1008, "no OAID on this device") : createResult(0, "ok");
    }

    public Callable<String> createOaidTask(Context context) {
        return ExpOaidClient::setting;
    }

    static String setting() {
        String value = System.getProperty("TAP_AD_OAID");
        if (value == null) {
            value = System.getenv("TAP_AD_OAID");
        }
        return value == null ? "" : value;
    }
}
