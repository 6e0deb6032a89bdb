/*
 * Carries one base64 chunk of an image, decoded from serialized data, with its chunk index, chunk
 * count, MIME type, extension and whether to save to the album.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The chunk count is read from the "chunks" key, and fileExtension falls back to "png" when its
 * key is absent.
 */
@Serializable
internal class SaveImageRequest(
    @SerialName("imageId")
    val imageId: String,
    @SerialName("chunkIndex")
    val chunkIndex: Int,
    @SerialName("base64Data")
    val base64Data: String,
    @SerialName("saveAlbum")
    val saveAlbum: Boolean,
    @SerialName("mimeType")
    val mimeType: String,
    @SerialName("chunks")
    val totalChunks: Int,
    @SerialName("fileExtension")
    val fileExtension: String = "png"
)
