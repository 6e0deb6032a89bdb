// Stand-in for the platform SDK's initializer service: where the leaderboard web page is served.
package com.taptap.sdk.initializer.api.service

import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.servicemanager.ServiceManager

interface InitializerService : ServiceManager.Service {
    fun getLeaderboardUrl(): String
}

/** The page lives on the same server as the SDK's API (setting TAP_SDK_BASE_URL). */
class LocalInitializerService : InitializerService {
    override fun getLeaderboardUrl(): String = "$baseUrl/leaderboard/page"
}
