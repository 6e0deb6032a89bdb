package com.taptap.sdk.initialize;

import com.taptap.sdk.leaderboard.LeaderboardInitializeTask;
import com.taptap.sdk.startup.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class Sdk_tap_leaderboard_TaskFactory {
    
    public Sdk_tap_leaderboard_TaskFactory() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public final List<Task> create() {
        ArrayList<Task> list = new ArrayList<>();
        String[] dependencies = {"com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask",
                "com.taptap.sdk.login.LoginInitializeTask"};
        Class<LeaderboardInitializeTask> taskClass = LeaderboardInitializeTask.class;
        Set<String> dependencySet = SetsKt.setOf(dependencies);
        list.add(new Task("LeaderboardInitializeTask", taskClass, false, 0, dependencySet, null, null, 96, null));
        return list;
    }
}
