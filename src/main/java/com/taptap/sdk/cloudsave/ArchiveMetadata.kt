package com.taptap.sdk.cloudsave

import kotlinx.serialization.Serializable

/**
 * What the game says about an archive; sent to the native library as the metaData JSON.
 */
@Serializable
class ArchiveMetadata(
    val name: String,
    val summary: String,
    val extra: String?,
    val playtime: Int,
)
