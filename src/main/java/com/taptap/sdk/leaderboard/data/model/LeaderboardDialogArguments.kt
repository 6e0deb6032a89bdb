package com.taptap.sdk.leaderboard.data.model

import kotlinx.serialization.Serializable

/**
 * What the leaderboard screen shows: the leaderboard and the collection, as the caller named it.
 */
@Serializable
data class LeaderboardDialogArguments(
    val leaderboardId: String,
    val collection: String,
)
