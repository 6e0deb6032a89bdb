package com.taptap.sdk.initialize;

import com.taptap.sdk.share.internal.ShareInitializeTask;
import com.taptap.sdk.startup.task.Task;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.SetsKt;

public final class Sdk_tap_share_TaskFactory {
    
    public Sdk_tap_share_TaskFactory() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public final List<Task> create() {
        ArrayList<Task> list = new ArrayList<>();
        String[] dependencies = {"com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask"};
        list.add(new Task("ShareInitializeTask", ShareInitializeTask.class, false, 0, SetsKt.setOf(dependencies), null, null, 96, null));
        return list;
    }
}
