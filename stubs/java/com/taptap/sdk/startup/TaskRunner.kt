// Stand-in for the platform SDK's startup library: runs the startup tasks of the modules the app
// holds, each after the tasks it depends on; dependencies the app does not hold are skipped.
package com.taptap.sdk.startup

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.Task

object TaskRunner {
    /** The modules whose generated factories the app may hold. */
    private val MODULES = listOf("login", "cloudsave", "share", "review", "leaderboard")

    @JvmStatic
    fun run(context: Context, options: TapTapSdkOptions) {
        val tasks = MODULES.flatMap { module -> factoryTasks(module) }
        val byClass = tasks.associateBy { it.taskClass.name }
        val done = mutableSetOf<String>()
        fun runTask(task: Task, path: Set<String>) {
            val key = task.taskClass.name
            if (key in done || key in path) return
            task.dependsOn.mapNotNull { byClass[it] }.forEach { runTask(it, path + key) }
            task.taskClass.getDeclaredConstructor().newInstance().execute(context, options)
            done += key
            println("@startup ran ${task.name}")
        }
        tasks.forEach { runTask(it, emptySet()) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun factoryTasks(module: String): List<Task> = try {
        val factory = Class.forName("com.taptap.sdk.initialize.Sdk_tap_${module}_TaskFactory")
        factory.getMethod("create").invoke(factory.getDeclaredConstructor().newInstance()) as List<Task>
    } catch (e: ClassNotFoundException) {
        emptyList()
    }
}
