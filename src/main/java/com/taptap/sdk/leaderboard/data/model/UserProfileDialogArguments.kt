package com.taptap.sdk.leaderboard.data.model

/**
 * The player whose profile card is asked for.
 */
data class UserProfileDialogArguments(
    val openId: String,
    val unionId: String,
)
