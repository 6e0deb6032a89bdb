package com.taptap.sdk.initialize;

import com.taptap.sdk.cloudsave.internal.TapCloudSaveInitTask;
import com.taptap.sdk.startup.task.Task;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a8\u0006\u0006"}, d2 = {"Lcom/taptap/sdk/initialize/Sdk_tap_cloudsave_TaskFactory;", "", "()V", "create", "", "Lcom/taptap/sdk/startup/task/Task;", "tap-cloudsave_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class Sdk_tap_cloudsave_TaskFactory {
    
    public Sdk_tap_cloudsave_TaskFactory() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public final List<Task> create() {
        ArrayList<Task> list = new ArrayList<>();
        list.add(new Task("TapCloudSaveInitTask", TapCloudSaveInitTask.class, false, 0,
                SetsKt.setOf("com.taptap.sdk.login.LoginInitializeTask"), null, null, 96, null));
        return list;
    }
}
