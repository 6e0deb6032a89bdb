package com.taptap.sdk.components.androidx.webview.jsbridge.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A request from the page: the handler's action and its data, a JSON string that the handler
 * decodes.
 */
@Serializable
class JS2NativeRequest(
    @SerialName("action")
    val action: String,
    @SerialName("data")
    val data: String = "",
)
