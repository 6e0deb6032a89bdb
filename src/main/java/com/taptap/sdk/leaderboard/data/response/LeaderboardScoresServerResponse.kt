package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of scores as the server sends it; callers get it as LeaderboardScoresResponse. Every
 * field has a default, so absent JSON keys decode as null, or as false for isTruncated.
 */
@Serializable
data class LeaderboardScoresServerResponse(
    val leaderboard: Leaderboard? = null, val scores: List<Score>? = null,
    @SerialName("next_continuation_token")
    val nextContinuationToken: String? = null,
    @SerialName("is_truncated")
    val isTruncated: Boolean = false
)
