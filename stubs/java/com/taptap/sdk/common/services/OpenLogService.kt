// Stand-in for the platform SDK's telemetry: instead of sending module logs, it prints each one
// as "@openlog <project> <action> <params>".
package com.taptap.sdk.common.services

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager

interface OpenLogService : ServiceManager.Service {
    fun obtainOpenlog(project: String, version: String): ITapOpenlog?
}

class LocalOpenLogService : OpenLogService {
    override fun obtainOpenlog(project: String, version: String): ITapOpenlog = object : ITapOpenlog {
        override fun reportBusinessLog(logType: String, action: String, params: Map<String, String>) {
            println("@openlog $project $action $params")
        }
    }
}
