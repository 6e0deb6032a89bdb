package com.taptap.sdk.leaderboard.ui

/**
 * The leaderboard screen: shown on a host's fragment manager, hidden by closing its host.
 */
interface ILeaderboardDialogFragment {
    fun show(target: LeaderboardTarget)

    fun hide()
}

/**
 * The host a leaderboard screen is shown on; manager is its fragment manager.
 */
interface LeaderboardTarget {
    val manager: Any
}
