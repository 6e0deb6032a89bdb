package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.File
import kotlinx.serialization.encodeToString

/**
 * Replaces the archive archiveUUID with the file at archiveFilePath (and the cover, if given) and
 * reports the updated archive or an error through the callback.
 */
internal suspend fun updateArchiveRequest(
    archiveUUID: String,
    archiveMetadata: ArchiveMetadata,
    archiveFilePath: String,
    archiveCoverPath: String?,
    callback: TapCloudSaveRequestCallback
) = archiveRequest<ArchiveData>("updateArchive", "更新存档失败", callback, {
    // Read before any callback: the caller may delete the files when it is called back.
    val saveData = File(archiveFilePath).readBytes()
    val coverData = archiveCoverPath?.let { File(it).readBytes() }
    TapCloudSaveRemote.INSTANCE.updateSave(archiveUUID, TapJson.json.encodeToString(archiveMetadata), saveData, coverData)
}) { callback.onArchiveUpdated(it) }
