/*
 * A serializable body for submitting scores: a list of pairs, each a leaderboard id and a Long
 * score.
 */
package com.taptap.sdk.leaderboard.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提交分数的请求体: {"scores":[{"leaderboard_id":"...","score":123}]}
 */
@Serializable
data class SubmitScoresRequest(
    val scores: List<ScoreItem>,
) {
    @Serializable
    data class ScoreItem(
        @SerialName("leaderboard_id")
        val leaderboardId: String,
        val score: Long,
    )
}
