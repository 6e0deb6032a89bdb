package com.taptap.sdk.leaderboard

import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.error.LeaderboardErrorCode
import java.io.IOException

/**
 * Turns a failed leaderboard call into the error its callers get: the server's "not signed in"
 * answer (code 401) becomes NEED_LOGIN, any other server answer SERVER_ERROR with the server's
 * message, a connection failure NETWORK_ERROR, anything else UNKNOWN.
 */
object BizErrorConverter {
    private const val SERVER_CODE_UNAUTHORIZED = 401

    fun convert(throwable: Throwable): LeaderboardError = when (throwable) {
        is TapNetworkException -> if (throwable.err.code == SERVER_CODE_UNAUTHORIZED) {
            LeaderboardError(LeaderboardErrorCode.NEED_LOGIN, throwable.err.msg)
        } else {
            LeaderboardError(LeaderboardErrorCode.SERVER_ERROR, throwable.err.msg)
        }
        is IOException -> LeaderboardError(LeaderboardErrorCode.NETWORK_ERROR, throwable.message ?: "network error")
        else -> LeaderboardError(LeaderboardErrorCode.UNKNOWN, throwable.message ?: throwable.toString())
    }
}
