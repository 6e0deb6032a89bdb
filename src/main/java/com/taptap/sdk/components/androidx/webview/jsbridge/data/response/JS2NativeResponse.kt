package com.taptap.sdk.components.androidx.webview.jsbridge.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to the page: whether the request succeeded and, if not, why.
 */
@Serializable
data class JS2NativeResponse(
    @SerialName("isSuccess")
    val isSuccess: Boolean,
    @SerialName("errMsg")
    val errMsg: String? = null,
)
