package com.taptap.sdk.profile.internal.track.event

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.profile.internal.extension.UIExtKt
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString

/**
 * One tracking event of the profile card, reported through the open-log service as the action
 * with its page, object type, screen style, and the ctx and extra fields as JSON strings.
 */
internal class DefaultTrackEvent private constructor(
    private val action: String,
    private val params: Map<String, String>
) {

    fun submit() {
        TapLogger.logi("TapProfileLog", "submit: action=$action, params=$params")
        // Without a registered open-log service (SDK not initialized) the event is dropped.
        val openLogService = ServiceManager.getService(OpenLogService::class.java) as OpenLogService?
        openLogService?.obtainOpenlog("TapProfile", "4.10.0")
            ?.reportBusinessLog(action = action, params = params)
    }

    class Builder(private val action: String) {

        private var page = ""

        private var objectType = ""

        private val ctx = mutableMapOf<String, String>()

        private val extras = mutableMapOf<String, String>()

        fun page(page: String) = apply { this.page = page }

        fun objectType(objectType: String) = apply { this.objectType = objectType }

        fun putCtx(key: String, value: String) = apply { ctx[key] = value }

        fun putExtras(key: String, value: String) = apply { extras[key] = value }

        fun build(): DefaultTrackEvent = DefaultTrackEvent(
            action,
            mapOf(
                "page" to page,
                "object_type" to objectType,
                "ui_style" to UIExtKt.getUiStyle(),
                "ctx" to TapJson.json.encodeToString<Map<String, String>>(ctx),
                "extra" to TapJson.json.encodeToString<Map<String, String>>(extras)
            )
        )
    }
}
