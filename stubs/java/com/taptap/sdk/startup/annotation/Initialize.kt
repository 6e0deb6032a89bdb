// Stand-in for the platform SDK's startup library: marks a startup task with the tasks it runs after.
package com.taptap.sdk.startup.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Initialize(val dependsOn: Array<String> = [])
