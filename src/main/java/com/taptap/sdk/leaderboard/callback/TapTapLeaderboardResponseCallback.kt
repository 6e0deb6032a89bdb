package com.taptap.sdk.leaderboard.callback

/**
 * The result callback of a leaderboard call, as games implement it.
 */
interface TapTapLeaderboardResponseCallback<T> : ITapTapLeaderboardResponseCallback<T>
