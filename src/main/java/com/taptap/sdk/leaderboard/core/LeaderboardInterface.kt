/*
 * The contract that TapTapLeaderboard forwards its calls to, through DefaultLeaderboardImpl. Load
 * and submit calls answer through an ITapTapLeaderboardResponseCallback. The screen and profile
 * calls take an Activity. The registration and share-callback setters keep state that the matching
 * getters and submit read back.
 */
package com.taptap.sdk.leaderboard.core

import android.app.Activity
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse

/**
 * What a leaderboard implementation offers; each call that starts work carries the session id
 * of the public call it serves.
 */
interface LeaderboardInterface {
    /**
     * periodToken comes before nextPageToken, and both are String?, so callers should pass them by
     * name, as TapTapLeaderboard does.
     */
    fun loadLeaderboardScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    )

    /**
     * A null maxCount is allowed; TapTapLeaderboard passes it through unchanged.
     */
    fun loadPlayerCenteredScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    )

    /**
     * Answers with a UserScoreResponse whose currentUserScore is null while the player has no
     * score.
     */
    fun loadCurrentPlayerLeaderboardScore(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    )

    fun submitScores(
        sessionId: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    )

    fun openLeaderboard(sessionId: String, activity: Activity, arguments: LeaderboardDialogArguments)

    /** Tells the registered leaderboard callbacks of an error. */
    fun submit(leaderboardError: LeaderboardError)

    /**
     * The player is named by openId and unionId through UserProfileDialogArguments.
     */
    fun showTapUserProfile(sessionId: String, activity: Activity, arguments: UserProfileDialogArguments)

    /**
     * The callbacks registered so far; submit delivers errors to these.
     */
    fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback>

    /**
     * The callback may be null; how null is handled is up to the implementation.
     */
    fun registerLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?)

    fun unregisterLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?)

    /**
     * The leaderboard screen calls this when a share finishes, not when the screen opens, so a
     * callback set after opening is still told.
     */
    fun getShareCallback(): ITapTapLeaderboardShareCallback?

    fun setShareCallback(sessionId: String, callback: ITapTapLeaderboardShareCallback?)
}
