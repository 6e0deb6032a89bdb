/*
 * Downloads the contents of one archive file and passes the raw bytes to the callback, with
 * tracker events tied together by a session id. The byte array from readSave carries a status byte
 * first. A zero status forwards the remaining bytes, and any other status decodes them as UTF-8
 * JSON into BaseResponse and then CloudSaveError. Unparseable errors map to -1, and exceptions map
 * to -1 with their message.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.decodeFromJsonElement

internal suspend fun getArchiveDataRequest(
    archiveUUID: String,
    archiveFileID: String,
    callback: TapCloudSaveRequestCallback
) {
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart("getArchiveData", sessionId)
    // A failed login check is only tracked; no callback method runs before the return.
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail("getArchiveData", sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        val result = TapCloudSaveRemote.INSTANCE.readSave(archiveUUID, archiveFileID)
        // Indexing an empty array throws here, which onFailure reports as -1.
        val resultCode = result[0]
        // The first byte is the status; 0 means the rest is the save data, otherwise an error response in JSON
        if (resultCode == 0.toByte()) {
            // For example, [0, 4, 5, 6] yields the save bytes [4, 5, 6]; a result of only [0]
            // yields an empty save, still tracked as success.
            val bytes = result.copyOfRange(1, result.size)
            CloudSaveTracker.trackSuccess("getArchiveData", sessionId)
            callback.onArchiveDataResult(bytes)
        } else {
            // Everything after the status byte is the error body; if nothing follows it, the
            // string is empty and the function falls through to -1.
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
            // Whether response.success is true is ignored here, because the nonzero status byte
            // already marks this as an error.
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
                // Only an error payload that decodes to CloudSaveError gives the server's code;
                // any other one is error -1.
                if (error != null) {
                    CloudSaveTracker.trackFail("getArchiveData", sessionId, error.code, "获取存档失败: ${error.msg}")
                    callback.onRequestError(error.code, "获取存档失败: ${error.msg}")
                    // Returns early so the fallback error report after this block is not sent as
                    // well.
                    return@runCatching
                }
            }
            // This is reached when the body is empty, is not valid BaseResponse JSON, has no data,
            // or its data is not a CloudSaveError.
            CloudSaveTracker.trackFail("getArchiveData", sessionId, null, "获取存档失败: 数据解析异常")
            callback.onRequestError(-1, "获取存档失败: 数据解析异常")
        }
    }.onFailure {
        CloudSaveTracker.trackFail("getArchiveData", sessionId, null, "获取存档失败: ${it.message}")
        callback.onRequestError(-1, "获取存档失败: ${it.message}")
    }
}
