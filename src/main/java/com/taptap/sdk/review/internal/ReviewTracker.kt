/*
 * Reports review lifecycle events to the open-log service: each track function puts its function
 * name and, for start, success and fail, a session id into a map, and reportBizLog sends that map
 * as one JSON string under the args key. The service and logger are looked up lazily on the first
 * report and kept for the object's life.
 */
package com.taptap.sdk.review.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString

private const val ACTION_CANCEL = "cancel"
private const val ACTION_FAIL = "fail"
private const val ACTION_INIT = "init"
private const val ACTION_START = "start"
private const val ACTION_SUCCESS = "success"

/**
 * Tracker log for review SDK.
 */
internal object ReviewTracker {

    private val openLogService: OpenLogService by lazy {
        // A registered open-log service is needed before the first report, since the cast has no
        // null case.
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }

    private val loggerHelper: ITapOpenlog? by lazy {
        openLogService.obtainOpenlog("TapReview", "4.10.0")
    }

    private fun reportBizLog(action: String, trackMap: Map<String, String>) {
        // A map that fails to encode is still reported, with a fixed error text as args, after the
        // exception is logged.
        val args = try {
            TapJson.json.encodeToString<Map<String, String>>(trackMap)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        val paramMap = mapOf("args" to (args ?: "json convert error"))
        TapLogger.logi("TapReviewLog", "reportBizLog: action=$action, params=$paramMap")
        // When obtainOpenlog returned null nothing is sent, though the event is still written to
        // the local log.
        loggerHelper?.reportBusinessLog(action = action, params = paramMap)
    }

    fun trackInit() {
        reportBizLog(ACTION_INIT, mapOf("func_name" to "init"))
    }

    fun trackStart(funcName: String, sessionId: String) {
        reportBizLog(ACTION_START, mapOf("func_name" to funcName, "session_id" to sessionId))
    }

    fun trackSuccess(funcName: String, sessionId: String) {
        reportBizLog(ACTION_SUCCESS, mapOf("func_name" to funcName, "session_id" to sessionId))
    }

    fun trackFail(funcName: String, sessionId: String, errorMessage: String?) {
        val trackMap = mutableMapOf("func_name" to funcName, "session_id" to sessionId)
        // error_msg is added only for a non-null message; e.g. trackFail("x", "s1", null) sends
        // just func_name and session_id.
        errorMessage?.let { trackMap["error_msg"] = it }
        reportBizLog(ACTION_FAIL, trackMap)
    }
}
