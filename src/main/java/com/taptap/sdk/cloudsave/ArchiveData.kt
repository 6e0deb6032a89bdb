package com.taptap.sdk.cloudsave

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One cloud archive as the native library answers it; its text lists its fields. Times are unix seconds; coverId is null when
 * the archive has no cover.
 */
@Serializable
data class ArchiveData(
    val uuid: String,
    @SerialName("file_id") val fileId: String,
    @SerialName("cover_id") val coverId: String? = null,
    val name: String,
    val summary: String,
    val extra: String?,
    val playtime: Int,
    @SerialName("created_at") val createdAt: Long,
    @SerialName("updated_at") val updatedAt: Long,
)
