// Stand-in for the platform SDK's kit: session ids and the base URL of the SDK's servers.
package com.taptap.sdk.kit.internal.extensions

import java.util.UUID

/** The SDK servers' base URL, without a trailing slash: setting TAP_SDK_BASE_URL. */
val baseUrl: String
    get() = (System.getProperty("TAP_SDK_BASE_URL") ?: System.getenv("TAP_SDK_BASE_URL")
        ?: "http://127.0.0.1:8791").trimEnd('/')

fun generateSessionId(): String = UUID.randomUUID().toString()
