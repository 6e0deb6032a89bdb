package com.taptap.sdk.leaderboard

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.startup.task.InitializeTask

/**
 * The leaderboard's part of SDK start: keeps the SDK options and the base URL of the SDK's servers
 * (the kit's setting) that the leaderboard's API client is built with.
 */
class LeaderboardInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        sdkOptions = options
        serverUrl = baseUrl
    }

    companion object {
        internal lateinit var sdkOptions: TapTapSdkOptions
        internal lateinit var serverUrl: String
    }
}
