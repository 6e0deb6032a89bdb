/*
 * Stores the OAID init task's outcome on the client, removes the finished task from the client's
 * queue, then hands the result to the callback.
 */
package com.tapsdk.tapad;

/** After the OAID client's init task: keeps its result on the client and passes it on. */
public final class InitContinuation implements TaskExecutor.Continuation<OaidResult> {
    public final ExpOaidClient client;
    public final ExpOaidClient.InitCallback callback;

    public InitContinuation(ExpOaidClient client, ExpOaidClient.InitCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void then(TaskExecutor.Task<OaidResult> task) {
        // An error or a missing result becomes a result with code -1 and the error's text. For
        // example, a failed task gives code -1, so initialized is false.
        OaidResult result = task.error != null || task.result == null
                ? ExpOaidClient.createResult(-1, String.valueOf(task.error)) : task.result;
        client.initResult = result;
        client.initialized = result.code == 0;
        client.hasInitResult = true;
        // Removal locks on the queue object, so other code that touches the task list must lock on
        // the same object.
        synchronized (client.taskQueue) {
            client.taskQueue.tasks.remove(task);
        }
        callback.onInit(result);
    }
}
