// Stand-in for the platform SDK's base library: names the module behind a network API.
package com.taptap.sdk.base.network.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Module(val name: String, val version: String)
