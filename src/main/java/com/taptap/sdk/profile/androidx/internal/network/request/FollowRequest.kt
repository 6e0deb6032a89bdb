/*
 * Body of the follow call: the target player's id, sent under the sdk_user_id key.
 */
package com.taptap.sdk.profile.androidx.internal.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FollowRequest(
    @SerialName("sdk_user_id")
    val sdkUserId: String,
)
