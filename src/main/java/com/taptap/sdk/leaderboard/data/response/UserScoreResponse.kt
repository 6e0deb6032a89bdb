package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The player's own score on a leaderboard; currentUserScore is null while the player has none.
 */
@Serializable
data class UserScoreResponse(
    val leaderboard: Leaderboard? = null,
    @SerialName("current_user_score")
    val currentUserScore: Score? = null,
)
