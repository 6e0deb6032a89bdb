/*
 * Thin layer over the profile API: each method wraps its arguments in the form the API takes and
 * returns the decoded response, leaving failures to the caller.
 */
package com.taptap.sdk.profile.internal.network.repository

import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse
import com.taptap.sdk.profile.internal.network.api.UserProfileApi
import com.taptap.sdk.profile.internal.network.api.provideApiService
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse

/**
 * The profile endpoints; a failure answer throws TapNetworkException.
 */
internal class UserProfileRepository {

    /**
     * Lazy, so provideApiService is not called until the first request.
     */
    private val api: UserProfileApi by lazy { provideApiService() }

    /**
     * The ids travel as a map under the openid and unionid keys.
     */
    suspend fun getUserProfile(openId: String, unionId: String): UserProfileResponse =
        api.getUserProfile(mapOf("openid" to openId, "unionid" to unionId))

    /**
     * Follow and unfollow both answer with the resulting relation, which the view model copies
     * into the shown card.
     */
    suspend fun follow(sdkUserId: String): FriendshipResponse = api.follow(FollowRequest(sdkUserId))

    suspend fun unfollow(sdkUserId: String): FriendshipResponse = api.unfollow(UnfollowRequest(sdkUserId))
}
