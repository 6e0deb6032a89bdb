package com.taptap.sdk.leaderboard.data.request

/**
 * Whose scores a leaderboard call covers: every player's, or only the player's friends' (the
 * player included).
 */
enum class LeaderboardCollection {
    PUBLIC,
    FRIENDS,
}
