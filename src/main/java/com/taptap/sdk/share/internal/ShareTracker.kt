/*
 * Sends share SDK tracking events (init, start, success and fail) to an openlog reporter that
 * ServiceManager supplies. Each public track method builds a string map beginning with func_name,
 * plus session_id except for init, and merges in the extra parameters. It then encodes that map to
 * JSON and passes it to reportBizLog under a single args key, together with its action name. The
 * service and the reporter are both created on first use and then shared by every call.
 */
package com.taptap.sdk.share.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString

/**
 * Tracker log for share SDK.
 */
internal object ShareTracker {

    /**
     * Looked up on first access; the cast requires an OpenLogService to be registered with
     * ServiceManager before any track method runs.
     */
    private val openLogService: OpenLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }

    /**
     * OpenLog Helper
     */
    private val loggerHelper: ITapOpenlog? by lazy {
        // May be null, in which case reportBizLog still writes the local log line but reports
        // nothing.
        openLogService.obtainOpenlog("TapShare", "4.10.0")
    }

    /**
     * 上报埋点日志
     *
     * @param action 动作
     * @param paramMap 参数
     */
    private fun reportBizLog(action: String, paramMap: Map<String, String> = emptyMap()) {
        TapLogger.logi(
            "TapShareLog", "reportBizLog: action=$action, params=$paramMap"
        )
        // The first parameter keeps its default value
        loggerHelper?.reportBusinessLog(action = action, params = paramMap)
    }

    /**
     * 失败埋点
     *
     * @param funcName 方法名
     * @param sessionId 会话id
     * @param params 其他埋点参数
     * @param errorCode 失败错误码
     * @param errorMessage 失败错误描述
     */
    @JvmStatic
    fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null,
    ) {
        val trackMap: MutableMap<String, String> =
            mutableMapOf("func_name" to funcName, "session_id" to sessionId)
        // Caller params are added after func_name and session_id, so a param with either key
        // replaces it; the error fields below then replace any param of the same name.
        trackMap.putAll(params)
        errorCode?.let { trackMap["error_code"] = errorCode.toString() }
        errorMessage?.let { trackMap["error_msg"] = errorMessage }

        // Example: trackFail("share", "s1", mapOf("a" to "1"), 404) encodes
        // {"func_name":"share","session_id":"s1","a":"1","error_code":"404"}; a null errorCode or
        // errorMessage leaves that key out.
        val args = try {
            TapJson.json.encodeToString<Map<String, String>>(trackMap)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }

        // If encoding failed, the fixed text stands in for the JSON, so the event is still
        // reported with an args entry.
        val resultMap = mapOf("args" to (args ?: "json convert error"))

        reportBizLog("fail", resultMap)
    }

    /**
     * 初始化埋点
     *
     */
    @JvmStatic
    fun trackInit() {
        // Init carries only func_name and no session_id.
        val trackMap: MutableMap<String, String> = mutableMapOf("func_name" to "init")

        val args = try {
            TapJson.json.encodeToString<Map<String, String>>(trackMap)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }

        val resultMap = mapOf("args" to (args ?: "json convert error"))

        reportBizLog("init", resultMap)
    }

    /**
     * 启动埋点
     *
     * @param funcName 方法名
     * @param sessionId 会话id
     * @param params 其他埋点参数
     */
    @JvmStatic
    fun trackStart(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val trackMap: MutableMap<String, String> =
            mutableMapOf("func_name" to funcName, "session_id" to sessionId)
        // Same build, encode and fallback steps as trackFail, without the error fields.
        trackMap.putAll(params)

        val args = try {
            TapJson.json.encodeToString<Map<String, String>>(trackMap)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }

        val resultMap = mapOf("args" to (args ?: "json convert error"))

        reportBizLog("start", resultMap)
    }

    /**
     * 成功埋点
     *
     * @param funcName 方法名
     * @param sessionId 会话id
     * @param params 其他埋点参数
     */
    @JvmStatic
    fun trackSuccess(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val trackMap: MutableMap<String, String> =
            mutableMapOf("func_name" to funcName, "session_id" to sessionId)
        // Same as trackStart except that the reported action is success.
        trackMap.putAll(params)

        val args = try {
            TapJson.json.encodeToString<Map<String, String>>(trackMap)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }

        val resultMap = mapOf("args" to (args ?: "json convert error"))

        reportBizLog("success", resultMap)
    }
}
