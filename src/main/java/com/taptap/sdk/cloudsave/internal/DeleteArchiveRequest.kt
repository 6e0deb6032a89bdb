/*
 * Deletes one cloud save by its UUID and reports the outcome to both TapCloudSaveRequestCallback
 * and CloudSaveTracker. After a login check, the JSON string from TapCloudSaveRemote is decoded
 * into BaseResponse. Its data field is then decoded into ArchiveData when success is true, or into
 * CloudSaveError when it is false. Every decode failure is reported as error -1 with one fixed
 * message.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData
import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.logInfo
import kotlinx.serialization.json.decodeFromJsonElement

internal suspend fun deleteArchiveRequest(
    archiveUUID: String,
    callback: TapCloudSaveRequestCallback
) {
    // One id is made per call and passed to every tracker event below, so the start event can be
    // matched with its result.
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart("deleteArchive", sessionId)
    // When not logged in, only the tracker records the failure; the callback is not invoked, so
    // the caller receives no result.
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        val resultJson = TapCloudSaveRemote.INSTANCE.deleteSave(archiveUUID)
        // A null or empty reply leaves response null, which falls to the outer else branch and
        // reports -1.
        val response: BaseResponse? = if (resultJson.isNullOrEmpty()) {
            null
        } else {
            try {
                TapJson.json.decodeFromString<BaseResponse>(resultJson)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
        if (response != null) {
            if (response.success) {
                val data = response.data
                // A successful response without data also yields null here and ends in error -1.
                val archiveData: ArchiveData? = if (data != null) {
                    try {
                        TapJson.json.decodeFromJsonElement<ArchiveData>(data)
                    } catch (e: Exception) {
                        TapLogger.loge("TapJson", throwable = e)
                        null
                    }
                } else {
                    null
                }
                // Success is reported only when the payload decodes to ArchiveData, else error -1.
                if (archiveData != null) {
                    CloudSaveTracker.trackSuccess("deleteArchive", sessionId)
                    callback.onArchiveDeleted(archiveData)
                } else {
                    CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: 数据解析异常")
                    callback.onRequestError(-1, "删除存档失败: 数据解析异常")
                }
            } else {
                val data = response.data
                // On failure the same data field is read as CloudSaveError, so the server's code
                // and msg can be passed on.
                val error: CloudSaveError? = if (data != null) {
                    try {
                        TapJson.json.decodeFromJsonElement<CloudSaveError>(data)
                    } catch (e: Exception) {
                        TapLogger.loge("TapJson", throwable = e)
                        null
                    }
                } else {
                    null
                }
                if (error != null) {
                    CloudSaveTracker.trackFail("deleteArchive", sessionId, error.code, "删除存档失败: ${error.msg}")
                    callback.onRequestError(error.code, "删除存档失败: ${error.msg}")
                } else {
                    CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: 数据解析异常")
                    callback.onRequestError(-1, "删除存档失败: 数据解析异常")
                }
            }
        } else {
            CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: 数据解析异常")
            callback.onRequestError(-1, "删除存档失败: 数据解析异常")
        }
        // This log line runs after the callback and is skipped when anything above threw.
        logInfo("deleteArchive result: $resultJson")
    }.onFailure {
        CloudSaveTracker.trackFail("deleteArchive", sessionId, null, "删除存档失败: ${it.message}")
        callback.onRequestError(-1, "删除存档失败: ${it.message}")
    }
}
