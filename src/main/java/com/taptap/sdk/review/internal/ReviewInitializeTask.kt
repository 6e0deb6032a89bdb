/*
 * Startup task that records review initialization through ReviewTracker; the startup framework
 * runs it after the gid, database and login tasks listed in dependsOn.
 */
package com.taptap.sdk.review.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(dependsOn = [
    "com.taptap.sdk.gid.GidInitializeTask",
    "com.taptap.sdk.db.DBInitializeTask",
    "com.taptap.sdk.login.LoginInitializeTask"
])
class ReviewInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        ReviewTracker.trackInit()
    }
}
