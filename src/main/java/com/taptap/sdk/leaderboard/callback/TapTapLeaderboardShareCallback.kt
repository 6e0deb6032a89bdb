package com.taptap.sdk.leaderboard.callback

/**
 * The share callback, as games implement it.
 */
interface TapTapLeaderboardShareCallback : ITapTapLeaderboardShareCallback
