/*
 * Keeps session tracking, the login check, JSON decoding and error reporting in one place, so each
 * request file passes only its native call, the type to decode and its success handler. The
 * function is inline because T is reified, which the decoding needs. The native call runs inside
 * runCatching, and every exit reports to the callback except the signed-out one.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.internal.model.CloudSaveError
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.logInfo
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The flow of the list, create and update requests, whose native answer is a BaseResponse string:
 * tracked as funcName, nothing but the failure track when nobody is signed in; a success carries
 * the result for onSuccess, a failure the error; anything else is error -1. Errors get
 * failPrefix before their message.
 */
internal suspend inline fun <reified T> archiveRequest(
    funcName: String,
    failPrefix: String,
    callback: TapCloudSaveRequestCallback,
    remoteCall: () -> String,
    onSuccess: (T) -> Unit
) {
    // One session id ties the start track to the single success or fail track of this call.
    val sessionId = generateSessionId()
    CloudSaveTracker.trackStart(funcName, sessionId)
    // checkLogin has already sent NEED_LOGIN to the module callbacks, so the request callback is
    // not called on this path.
    if (!TapCloudSaveInternal.checkLogin()) {
        CloudSaveTracker.trackFail(funcName, sessionId, null, "not login")
        return
    }
    kotlin.runCatching {
        val resultJson = remoteCall()
        // A string that will not decode is logged and becomes null instead of throwing, so it ends
        // as error -1 below rather than in onFailure.
        val response: BaseResponse? = try {
            TapJson.json.decodeFromString<BaseResponse>(resultJson)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        val data = response?.data
        // Result and error need success true and false respectively, so at most one of them is
        // non-null.
        val result: T? = try {
            if (response?.success == true && data != null) TapJson.json.decodeFromJsonElement<T>(data) else null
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
        // For example, success false with data {"code":3,"msg":"x"} gives onRequestError(3,
        // failPrefix + ": x").
        if (result != null) {
            CloudSaveTracker.trackSuccess(funcName, sessionId)
            onSuccess(result)
        } else if (error != null) {
            CloudSaveTracker.trackFail(funcName, sessionId, error.code, "$failPrefix: ${error.msg}")
            callback.onRequestError(error.code, "$failPrefix: ${error.msg}")
        } else {
            CloudSaveTracker.trackFail(funcName, sessionId, null, "$failPrefix: 数据解析异常")
            callback.onRequestError(-1, "$failPrefix: 数据解析异常")
        }
        logInfo("$funcName result: $resultJson")
    }.onFailure {
        // This catches what remoteCall, onSuccess or the callback throw, such as a missing archive
        // file; a null message prints as null.
        CloudSaveTracker.trackFail(funcName, sessionId, null, "$failPrefix: ${it.message}")
        callback.onRequestError(-1, "$failPrefix: ${it.message}")
    }
}
