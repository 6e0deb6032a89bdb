/*
 * Run on a worker thread, it blocks on the client's future and then calls the callback once. The
 * call gets code 0 with "ok" and the result as text, or code -1 with the exception's text and an
 * empty OAID.
 */
package com.tapsdk.tapad;

import java.util.concurrent.Future;

/** Waits for the OAID client's fetch and hands the OAID on, code 0 when one came back. */
public final class OaidResultTask implements Runnable {
    public final ExpOaidClient client;
    public final Future<?> future;
    public final ExpOaidClient.ResultCallback callback;

    public OaidResultTask(ExpOaidClient client, Future<?> future, ExpOaidClient.ResultCallback callback) {
        this.client = client;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        String oaid;
        try {
            // A null result becomes the text "null" and is still reported with code 0.
            oaid = String.valueOf(future.get());
        } catch (Exception e) {
            callback.onResult(ExpOaidClient.createResult(-1, String.valueOf(e)), "");
            return;
        }
        callback.onResult(ExpOaidClient.createResult(0, "ok"), oaid);
    }
}
