package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.logInfo
import java.io.File
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.decodeFromJsonElement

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
) {
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart("updateArchive", sessionId)
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail("updateArchive", sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        // Read before any callback: the caller may delete the files when it is called back.
        val saveData = File(archiveFilePath).readBytes()
        val coverData = archiveCoverPath?.let { File(it).readBytes() }
        val metaData = TapJson.json.encodeToString(archiveMetadata)
        val resultJson = TapCloudSaveRemote.INSTANCE.updateSave(archiveUUID, metaData, saveData, coverData)
        val response: BaseResponse? = try {
            TapJson.json.decodeFromString<BaseResponse>(resultJson)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        val data = response?.data
        // A success carries the updated archive, a failure the error; anything else is error -1.
        val archiveData: ArchiveData? = try {
            if (response?.success == true && data != null) TapJson.json.decodeFromJsonElement<ArchiveData>(data) else null
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        val error: CloudSaveError? = try {
            if (response?.success == false && data != null) TapJson.json.decodeFromJsonElement<CloudSaveError>(data) else null
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        if (archiveData != null) {
            CloudSaveTracker.trackSuccess("updateArchive", sessionId)
            callback.onArchiveUpdated(archiveData)
        } else if (error != null) {
            CloudSaveTracker.trackFail("updateArchive", sessionId, error.code, "更新存档失败: ${error.msg}")
            callback.onRequestError(error.code, "更新存档失败: ${error.msg}")
        } else {
            CloudSaveTracker.trackFail("updateArchive", sessionId, null, "更新存档失败: 数据解析异常")
            callback.onRequestError(-1, "更新存档失败: 数据解析异常")
        }
        logInfo("updateArchive result: $resultJson")
    }.onFailure {
        CloudSaveTracker.trackFail("updateArchive", sessionId, null, "更新存档失败: ${it.message}")
        callback.onRequestError(-1, "更新存档失败: ${it.message}")
    }
}
