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

/**
 * Lists the signed-in user's archives and reports them or an error through the callback.
 */
internal suspend fun getArchiveListRequest(
    callback: TapCloudSaveRequestCallback
) {
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart("getArchiveList", sessionId)
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        val resultJson = TapCloudSaveRemote.INSTANCE.listSaves()
        val response: BaseResponse? = try {
            TapJson.json.decodeFromString<BaseResponse>(resultJson)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        val data = response?.data
        // A success carries the archive array, a failure the error; anything else is error -1.
        val archiveList: List<ArchiveData>? = try {
            if (response?.success == true && data != null) TapJson.json.decodeFromJsonElement<List<ArchiveData>>(data) else null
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
        if (archiveList != null) {
            CloudSaveTracker.trackSuccess("getArchiveList", sessionId)
            callback.onArchiveListResult(archiveList)
        } else if (error != null) {
            CloudSaveTracker.trackFail("getArchiveList", sessionId, error.code, "获取存档列表失败: ${error.msg}")
            callback.onRequestError(error.code, "获取存档列表失败: ${error.msg}")
        } else {
            CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "获取存档列表失败: 数据解析异常")
            callback.onRequestError(-1, "获取存档列表失败: 数据解析异常")
        }
        logInfo("getArchiveList result: $resultJson")
    }.onFailure {
        CloudSaveTracker.trackFail("getArchiveList", sessionId, null, "获取存档列表失败: ${it.message}")
        callback.onRequestError(-1, "获取存档列表失败: ${it.message}")
    }
}
