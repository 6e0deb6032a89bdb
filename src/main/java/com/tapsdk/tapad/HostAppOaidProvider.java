/*
 * Fetches an OAID through ExpOaidClient in two stages and caches the normalized value in the
 * volatile oaid field, which getOaid returns without blocking. fetch returns at once once a value
 * is held. Otherwise it reuses a stored init result when the client is initialized, or queues an
 * init task whose continuation calls fetchOaidInternal. That method goes on only when the init
 * code is 0, and submits the OAID task to ExpOaidClient.EXECUTOR. handleOaidResult keeps a value
 * only when the result code is 0 and the normalized string is non-empty.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 通过 ExpOAIDClient 获取 OAID
 */
public final class HostAppOaidProvider implements OaidProvider {
    /**
     * 自定义oaid 拉取器
     */
    public final ExpOaidClient oaidClient = new ExpOaidClient();
    /**
     * Empty until a fetch succeeds; volatile because it is written on callback paths and read by
     * getOaid.
     */
    public volatile String oaid = "";

    @Override
    @NonNull
    public final String getOaid() {
        return this.oaid;
    }

    @Override
    public final void fetch(@NonNull Context context) {
        if (!TextUtils.isEmpty(this.oaid)) {
            return;
        }

        OaidResult errorResult = null;
        ExpOaidClient.InitCallback initCallback = initResult ->
                HostAppOaidProvider.this.fetchOaidInternal(null, context, initResult);
        if (context == null) {
            TapADLogger.e("ExpOAIDClient \u8bf7\u68c0\u67e5 context \u662f\u5426\u6b63\u786e\u8bbe\u7f6e");
            // A null context gives error code -1, which fetchOaidInternal then drops because the
            // code is not 0.
            errorResult = ExpOaidClient.createResult(-1, "context is null");
        }
        if (errorResult != null) {
            initCallback.onInit(errorResult);
        } else if (oaidClient.hasInitResult && oaidClient.initialized) {
            initCallback.onInit(oaidClient.initResult);
        } else {
            // 异步初始化客户端，完成后回调
            Callable<OaidResult> callable = oaidClient.createInitTask(context);
            TaskExecutor.Task<OaidResult> initTask = new TaskExecutor.Task<>(callable);
            TaskExecutor.TaskQueue taskQueue = oaidClient.taskQueue;
            // The queue is shared by the client, so adds are made under its lock.
            synchronized (taskQueue) {
                taskQueue.tasks.add(initTask);
            }
            InitContinuation continuation = new InitContinuation(oaidClient, initCallback);
            // The continuation runs on the background executor and sends the init result to
            // initCallback, which leads to fetchOaidInternal.
            initTask.continueWith(TaskExecutor.BACKGROUND_EXECUTOR, continuation);
        }
    }

    @NonNull
    @Override
    public final String getName() {
        return "HostApp";
    }

    private void fetchOaidInternal(OaidProvider.OaidCallback callback, Context context, OaidResult initResult) {
        // Any init code other than 0 ends the fetch silently, so oaid stays as it was.
        if (initResult.code != 0) {
            return;
        }
        ExpOaidClient.ResultCallback resultCallback = (oaidResult, fetchedOaid) ->
                HostAppOaidProvider.this.handleOaidResult(null, oaidResult, fetchedOaid);
        int code;
        String message;
        if (context == null) {
            TapADLogger.e("ExpOAIDClient Context cannot be null");
            code = -1;
            message = "Context is null";
        } else {
            if (oaidClient.initialized) {
                Callable<String> callable = oaidClient.createOaidTask(context);
                ExecutorService executor = ExpOaidClient.EXECUTOR;
                Future<String> future = executor.submit(callable);
                // OaidResultTask gets the pending future and resultCallback, which passes the
                // result to handleOaidResult.
                executor.execute(new OaidResultTask(oaidClient, future, resultCallback));
                return;
            }
            TapADLogger.e("ExpOAIDClient OAID Client not ready, please call init() first");
            code = 1001;
            message = "OAID Client not ready";
        }
        // An error path sends code -1 or 1001 with an empty OAID; handleOaidResult ignores both
        // because the code is not 0.
        resultCallback.onResult(ExpOaidClient.createResult(code, message), "");
    }

    /**
     * 处理 OAID 获取结果
     */
    private void handleOaidResult(OaidProvider.OaidCallback callback, OaidResult result, String oaid) {
        if (result.code == 0) {
            String sanitizedOaid = StringCodec.normalize(oaid);
            if (!TextUtils.isEmpty(sanitizedOaid)) {
                this.oaid = sanitizedOaid;
            }
        }
    }

}
