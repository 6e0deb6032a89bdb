package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 排行榜信息, with the token of the period its scores belong to.
 */
@Serializable
data class Leaderboard(
    val id: String,
    val name: String? = null,
    @SerialName("period_token")
    val periodToken: String? = null,
)
