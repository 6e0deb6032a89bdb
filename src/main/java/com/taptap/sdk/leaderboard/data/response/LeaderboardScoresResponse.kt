package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score

/**
 * One page of scores as callers get it: scores never null, and nextContinuationToken "" when no
 * page follows. nextPage is the token to pass back for the next page.
 */
data class LeaderboardScoresResponse(
    val leaderboard: Leaderboard?,
    val scores: List<Score>,
    val nextContinuationToken: String,
) {
    val nextPage: String
        get() = nextContinuationToken
}
