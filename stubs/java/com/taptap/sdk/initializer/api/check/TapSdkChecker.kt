// Stand-in for the platform SDK's initializer: tells whether TapTapSdk.init has run.
package com.taptap.sdk.initializer.api.check

object TapSdkChecker {
    @Volatile
    internal var initialized = false

    @JvmStatic
    fun checkInitialize(): Boolean = initialized

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
