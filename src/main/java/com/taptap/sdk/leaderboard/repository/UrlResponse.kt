package com.taptap.sdk.leaderboard.repository

import kotlinx.serialization.Serializable

/**
 * The address of the leaderboard web page.
 */
@Serializable
data class UrlResponse(
    val url: String,
)
