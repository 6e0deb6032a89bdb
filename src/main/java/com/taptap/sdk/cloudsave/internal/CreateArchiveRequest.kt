package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.File
import kotlinx.serialization.encodeToString

/**
 * Creates an archive from the file at archiveFilePath (and the cover, if given) and reports the
 * new archive or an error through the callback.
 */
internal suspend fun createArchiveRequest(
    archiveMetadata: ArchiveMetadata,
    archiveFilePath: String,
    archiveCoverPath: String?,
    callback: TapCloudSaveRequestCallback
) = archiveRequest<ArchiveData>("createArchive", "创建存档失败", callback, {
    // Read before any callback: the caller may delete the files when it is called back.
    val saveData = File(archiveFilePath).readBytes()
    val coverData = archiveCoverPath?.let { File(it).readBytes() }
    TapCloudSaveRemote.INSTANCE.createSave(TapJson.json.encodeToString(archiveMetadata), saveData, coverData)
}) { callback.onArchiveCreated(it) }
