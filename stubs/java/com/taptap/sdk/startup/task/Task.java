// Stand-in for the platform SDK's startup library: a startup task as the generated factories
// (com.taptap.sdk.initialize.Sdk_tap_*_TaskFactory) describe it. The factories call the constructor
// that Kotlin generates for default arguments (mask + marker), so it is written out here.
package com.taptap.sdk.startup.task;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Task {
    private final String name;
    private final Class<? extends InitializeTask> taskClass;
    private final Set<String> dependsOn;

    public Task(String name, Class<? extends InitializeTask> taskClass, boolean mainThread, int priority,
            Set<String> dependsOn, Object process, Object extra, int defaultsMask, DefaultConstructorMarker marker) {
        this.name = name;
        this.taskClass = taskClass;
        this.dependsOn = dependsOn;
    }

    public String getName() {
        return name;
    }

    public Class<? extends InitializeTask> getTaskClass() {
        return taskClass;
    }

    /** Class names of the tasks that must run first. */
    public Set<String> getDependsOn() {
        return dependsOn;
    }
}
