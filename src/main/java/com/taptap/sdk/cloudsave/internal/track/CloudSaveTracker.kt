/*
 * Reports cloud-save lifecycle events (init, start, success, fail) as business logs. Each public
 * method builds a string map, encodes it to JSON with TapJson, and sends that text under one
 * "args" key through reportBizLog. reportBizLog hands it to an openlog handle, which comes from
 * the OpenLogService that ServiceManager supplies. Both handles are lazy, so the service lookup
 * happens on the first report, not when the object loads.
 */
package com.taptap.sdk.cloudsave.internal.track

import com.taptap.sdk.cloudsave.internal.extensions.runAsync
import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString

object CloudSaveTracker {

    private val openLogService: OpenLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }

    /**
     * Nullable: when obtainOpenlog yields null, reportBizLog still writes the local info line but
     * sends nothing.
     */
    private val loggerHelper: ITapOpenlog? by lazy { openLogService.obtainOpenlog("TapCloudSave", "4.10.0") }

    /**
     * Shared sink for every track method; the default empty map is never used by them, since each
     * passes an "args" entry.
     */
    private fun reportBizLog(action: String, paramMap: Map<String, String> = mapOf()) {
        logInfo("reportBizLog: action=$action, params=$paramMap")
        loggerHelper?.reportBusinessLog(action = action, params = paramMap)
    }

    fun trackFail(funcName: String, sessionId: String, errorCode: Int? = null, errorMessage: String? = null) = runAsync {
        val params = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        // Optional fields are added only when non-null. For example, trackFail("upload", "s1",
        // 500) encodes {"func_name":"upload","session_id":"s1","error_code":"500"} with no
        // error_msg key.
        if (errorCode != null) params["error_code"] = errorCode.toString()
        if (errorMessage != null) params["error_msg"] = errorMessage
        // An encoding failure is logged and replaced by a fixed placeholder, so a report is still
        // attempted.
        val args = try {
            TapJson.json.encodeToString(params)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog(
            action = "fail",
            paramMap = mapOf("args" to (args ?: "json convert error"))
        )
    }

    /**
     * Carries only func_name, with no session_id, unlike the other three events.
     */
    fun trackInit() = runAsync {
        val params = mutableMapOf<String, String>(
            "func_name" to "init",
        )
        val args = try {
            TapJson.json.encodeToString(params)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog(
            action = "init",
            paramMap = mapOf("args" to (args ?: "json convert error"))
        )
    }

    /**
     * Same shape as trackSuccess; the two differ only in the action name.
     */
    fun trackStart(funcName: String, sessionId: String) = runAsync {
        val params = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        val args = try {
            TapJson.json.encodeToString(params)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog(
            action = "start",
            paramMap = mapOf("args" to (args ?: "json convert error"))
        )
    }

    fun trackSuccess(funcName: String, sessionId: String) = runAsync {
        val params = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        val args = try {
            TapJson.json.encodeToString(params)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        reportBizLog(
            action = "success",
            paramMap = mapOf("args" to (args ?: "json convert error"))
        )
    }
}
