/*
 * Fetches an archive's cover image and hands the bytes to the callback, tracking the start and the
 * result under one session id. readCover returns a byte array whose first byte picks the path. The
 * remaining bytes are either the image or a UTF-8 JSON BaseResponse whose data decodes to
 * CloudSaveError. Decode failures become error -1, and thrown exceptions become -1 with their
 * message.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.decodeFromJsonElement

internal suspend fun getArchiveCoverRequest(
    archiveUUID: String,
    archiveFileID: String,
    callback: TapCloudSaveRequestCallback
) {
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart("getArchiveCover", sessionId)
    // Without login the tracker logs the failure, and the function returns without calling the
    // callback.
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail("getArchiveCover", sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        val result = TapCloudSaveRemote.INSTANCE.readCover(archiveUUID, archiveFileID)
        // An empty array makes this index throw; runCatching turns that into error -1 in
        // onFailure.
        val resultCode = result[0]
        // The first byte is the status; 0 means the rest is the cover, otherwise an error response in JSON
        if (resultCode == 0.toByte()) {
            // Drops the status byte: [0, 7, 9] gives [7, 9], and a lone [0] gives an empty array
            // that is still reported as success.
            val bytes = result.copyOfRange(1, result.size)
            CloudSaveTracker.trackSuccess("getArchiveCover", sessionId)
            callback.onArchiveCoverResult(bytes)
        } else {
            // A lone nonzero status byte gives an empty string here, so response stays null and
            // the -1 fallback below runs.
            val errorJson = String(result.copyOfRange(1, result.size), Charsets.UTF_8)
            val response: BaseResponse? = if (errorJson.isEmpty()) {
                null
            } else {
                try {
                    TapJson.json.decodeFromString<BaseResponse>(errorJson)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
            }
            // The response's success flag is not checked on this path; only its data is decoded.
            if (response != null) {
                val data = response.data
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
                // The callback gets the server's code only when the data decodes to
                // CloudSaveError, else error -1.
                if (error != null) {
                    CloudSaveTracker.trackFail("getArchiveCover", sessionId, error.code, "获取封面失败: ${error.msg}")
                    callback.onRequestError(error.code, "获取封面失败: ${error.msg}")
                    // Leaves the block so the -1 fallback below does not also call the callback.
                    return@runCatching
                }
            }
            CloudSaveTracker.trackFail("getArchiveCover", sessionId, null, "获取封面失败: 数据解析异常")
            callback.onRequestError(-1, "获取封面失败: 数据解析异常")
        }
    }.onFailure {
        CloudSaveTracker.trackFail("getArchiveCover", sessionId, null, "获取封面失败: ${it.message}")
        callback.onRequestError(-1, "获取封面失败: ${it.message}")
    }
}
