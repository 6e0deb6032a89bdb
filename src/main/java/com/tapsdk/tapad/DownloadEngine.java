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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over OkHttp, one transfer per task id. A transfer continues a file that is
 * already partly there with a Range request (a server that answers 200 instead sends it whole), and
 * reports to its Transfer on the main thread. Stopping a transfer keeps the bytes received so far.
 */
public final class DownloadEngine {
    public static volatile DownloadEngine instance;

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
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
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(taskId, c, () -> transfer.onError(0, e.getMessage(), e), transfer);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (r.code() == 416 && existing > 0) {
                        // Nothing is left to send: the file is already whole.
                        finish(taskId, c, () -> transfer.onComplete(file), transfer);
                        return;
                    }
                    if (r.code() != 200 && r.code() != 206) {
                        IOException e = new IOException("HTTP " + r.code());
                        finish(taskId, c, () -> transfer.onError(r.code(), e.getMessage(), e), transfer);
                        return;
                    }
                    boolean append = r.code() == 206;
                    long received = append ? existing : 0;
                    long length = r.body().contentLength();
                    long total = length < 0 ? -1 : received + length;
                    byte[] buffer = new byte[16 * 1024];
                    try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            received += n;
                            long done = received;
                            mainHandler.post(() -> transfer.onProgress(done, total));
                        }
                    }
                    finish(taskId, c, () -> transfer.onComplete(file), transfer);
                } catch (IOException e) {
                    finish(taskId, c, () -> transfer.onError(0, e.getMessage(), e), transfer);
                }
            }
        });
    }

    /** A stopped call reports onStopped whatever ended it. */
    private void finish(String taskId, Call call, Runnable outcome, Transfer transfer) {
        calls.remove(taskId, call);
        mainHandler.post(call.isCanceled() ? transfer::onStopped : outcome);
    }
}
