/*
 * Startup task that runs after the login task. It loads the native library and initializes it with
 * a JSON config, and sets the log level and tracks init only when that succeeds.
 */
package com.taptap.sdk.cloudsave.internal

import android.content.Context
import android.util.Log
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask
import java.io.File
import kotlinx.serialization.encodeToString

/**
 * Loads the native library and gives it the client id and the folder it keeps the archives in.
 */
@Initialize(dependsOn = ["com.taptap.sdk.login.LoginInitializeTask"])
class TapCloudSaveInitTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        System.loadLibrary("tapcloudsave")
        // The map encodes to {"clientId":...,"storageDir":...}, and the folder lies inside the
        // app's private files directory.
        val config = TapJson.json.encodeToString(
            mapOf(
                "clientId" to options.clientId,
                "storageDir" to File(context.filesDir, "tap_cloudsave").absolutePath,
            )
        )
        val result = TapCloudSaveRemote.INSTANCE.initialize(config)
        // On any nonzero result, callbacks registered so far get INIT_FAIL, and the log level and
        // init tracking are skipped.
        if (result != 0) {
            TapLogger.loge("TapCloudSave", "initialize failed: $result")
            TapCloudSaveInternal.notifyCloudSaveCallbacks(TapCloudSaveResultCode.INIT_FAIL)
            return
        }
        // The second argument is 1 when the SDK options enable logging, else 0.
        TapCloudSaveRemote.INSTANCE.setLogLevel(Log.INFO, if (options.enableLog) 1 else 0)
        CloudSaveTracker.trackInit()
    }
}
