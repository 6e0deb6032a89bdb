package com.taptap.sdk.leaderboard.callback

/**
 * Told how a share started from the leaderboard page went: the saved image's path, or the failure.
 */
interface ITapTapLeaderboardShareCallback {
    fun onShareSuccess(localPath: String)

    fun onShareFailed(error: Throwable)
}
