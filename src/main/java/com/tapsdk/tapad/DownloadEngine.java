package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over OkHttp, one transfer per task id. A transfer continues a file that is
 * already partly there with a Range request (a server that answers 200 instead sends it whole), and
 * reports to its Transfer on the main thread. Stopping a transfer keeps the bytes received so far.
 * Transfers run on their own threads ("tapad-download"), in the background of what the app does
 * meanwhile.
 */
public final class DownloadEngine {
    public static volatile DownloadEngine instance;

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "tapad-download");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadEngine get(Context context) {
        if (instance == null) {
            synchronized (DownloadEngine.class) {
                if (instance == null) {
                    instance = new DownloadEngine(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The events of one transfer, on the main thread. */
    public interface Transfer {
        void onProgress(long received, long total);

        void onComplete(File file);

        void onStopped();

        void onError(int code, String message, Exception error);
    }

    public boolean isRunning(String taskId) {
        return calls.containsKey(taskId);
    }

    /** Stops the task's transfer; its Transfer hears onStopped. */
    public void stop(String taskId) {
        Call call = calls.remove(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    public void fetch(String taskId, String url, File file, Transfer transfer) {
        stop(taskId);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long existing = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        Call call = client.newCall(request.build());
        calls.put(taskId, call);
        executor.execute(() -> {
            try (Response response = call.execute()) {
                if (response.code() == 416 && existing > 0) {
                    // Nothing is left to send: the file is already whole.
                    finish(taskId, call, () -> transfer.onComplete(file), transfer);
                    return;
                }
                if (response.code() != 200 && response.code() != 206) {
                    IOException e = new IOException("HTTP " + response.code());
                    finish(taskId, call, () -> transfer.onError(response.code(), e.getMessage(), e), transfer);
                    return;
                }
                boolean append = response.code() == 206;
                long received = append ? existing : 0;
                long length = response.body().contentLength();
                long total = length < 0 ? -1 : received + length;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        received += n;
                        long done = received;
                        mainHandler.post(() -> transfer.onProgress(done, total));
                    }
                }
                finish(taskId, call, () -> transfer.onComplete(file), transfer);
            } catch (IOException e) {
                finish(taskId, call, () -> transfer.onError(0, e.getMessage(), e), transfer);
            }
        });
    }

    /** A stopped call reports onStopped whatever ended it. */
    private void finish(String taskId, Call call, Runnable outcome, Transfer transfer) {
        calls.remove(taskId, call);
        mainHandler.post(call.isCanceled() ? transfer::onStopped : outcome);
    }
}
