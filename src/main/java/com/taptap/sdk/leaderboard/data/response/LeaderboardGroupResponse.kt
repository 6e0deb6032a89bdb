package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.Serializable

/**
 * The leaderboards by group, each with the user's score on it (null when the user has none).
 */
@Serializable
data class LeaderboardGroupResponse(
    val groups: List<Group> = emptyList(),
) {
    @Serializable
    data class Group(
        val name: String,
        val leaderboards: List<Item> = emptyList(),
    )

    @Serializable
    data class Item(
        val id: String,
        val name: String,
        val score: Score? = null,
    )
}
