package com.taptap.sdk.initialize;

import com.taptap.sdk.cloudsave.internal.TapCloudSaveInitTask;
import com.taptap.sdk.startup.task.Task;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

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
