package com.taptap.sdk.components.androidx.webview.jsbridge.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data of a share-image request: the image as base64 (a data: URL prefix is allowed) and the
 * suffix of the file it is saved to.
 */
@Serializable
internal class ShareImageRequest(
    @SerialName("base64Image")
    val base64Image: String? = null,
    @SerialName("fileExtension")
    val fileExtension: String = "png"
)
