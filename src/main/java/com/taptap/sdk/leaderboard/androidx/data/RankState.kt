package com.taptap.sdk.leaderboard.androidx.data

/**
 * The filter dialog's state: the leaderboards by group, the group shown and the leaderboard
 * picked.
 */
data class RankState(
    val groups: List<Group> = emptyList(),
    val selectedGroupIndex: Int = 0,
    val selectedLeaderboardId: String = "",
) {
    data class Group(
        val leaderboards: List<Leaderboard>,
        val groupName: String,
        val isSelected: Boolean = false,
    ) {
        val name: String
            get() = groupName

        data class Leaderboard(
            val id: String,
            val name: String,
            val rank: Long?,
            val scoreDisplay: String?,
            val isSelected: Boolean = false,
        )
    }
}
