// Stand-in for the platform SDK's kit: a module's telemetry log.
package com.taptap.sdk.kit.internal.openlog

interface ITapOpenlog {
    fun reportBusinessLog(logType: String = "business", action: String, params: Map<String, String>)
}
