package com.taptap.sdk.leaderboard.data.error

/**
 * A leaderboard failure as callers receive it: a client code and a message.
 */
data class LeaderboardError(
    val errorCode: LeaderboardErrorCode,
    val message: String,
)

/**
 * The client codes of leaderboard failures (500002 and 500199 are the script bridge's own).
 */
enum class LeaderboardErrorCode(val clientCode: Int) {
    UNKNOWN(500100),
    NETWORK_ERROR(500101),
    NEED_LOGIN(500102),
    SERVER_ERROR(500103),
}
