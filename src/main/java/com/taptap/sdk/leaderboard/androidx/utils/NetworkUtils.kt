/*
 * Chooses the leaderboard service host from the RND flag and the SDK region, then builds the
 * Retrofit-backed LeaderboardApi for that base URL.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.leaderboard.service.LeaderboardApi

object NetworkUtils {

    fun getBaseUrl(isRND: Boolean, sdkOptions: TapTapSdkOptions): String {
        // Each when must cover every RegionType, so every flag and region pair maps to one of four
        // hosts; for example, isRND true with GLOBAL gives the rnd-global host.
        return if (isRND) {
            when (sdkOptions.region) {
                RegionType.CN -> "https://rnd-cn.sdk.example"
                RegionType.GLOBAL -> "https://rnd-global.sdk.example"
            }
        } else {
            when(sdkOptions.region) {
                RegionType.CN -> "https://cn.sdk.example"
                RegionType.GLOBAL -> "https://global.sdk.example"
            }
        }
    }

    fun provideApiService(baseUrl: String, options: TapTapSdkOptions): LeaderboardApi {
        return provideRetrofit(baseUrl, options).create(LeaderboardApi::class.java)
    }
}
