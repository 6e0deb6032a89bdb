// Stand-in for the platform SDK's compliance (age and play-time checks) service, which is not
// rebuilt here: startup answers the registered callbacks on the main thread with the code that the
// setting TAP_COMPLIANCE_CODE names (default 500, may play). Prints "@compliance ..." lines.
package com.taptap.sdk.compliance

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

object TapTapCompliance {
    private val callbacks = CopyOnWriteArrayList<TapTapComplianceCallback>()

    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        callbacks += callback
    }

    @JvmStatic
    fun startup(activity: Activity, userId: String) {
        val code = (System.getProperty("TAP_COMPLIANCE_CODE") ?: System.getenv("TAP_COMPLIANCE_CODE") ?: "500").toInt()
        println("@compliance startup $userId -> $code")
        Handler(Looper.getMainLooper()).post { callbacks.forEach { it.onComplianceResult(code, emptyMap<String, Any>()) } }
    }

    @JvmStatic
    fun exit() {
        println("@compliance exit")
    }
}
