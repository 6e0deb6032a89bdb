/*
 * Forwards every public leaderboard call to one DefaultLeaderboardImpl, held in impl. Calls that
 * start work or change a callback first get a session id from SessionUtils.generateSessionId(),
 * one per call. submit and the two getters pass no session id. @JvmStatic lets Java callers call
 * these methods on the class itself. Results, errors and share events come back only through the
 * callback objects passed in or registered here.
 */
package com.taptap.sdk.leaderboard.androidx

import android.app.Activity
import com.taptap.sdk.leaderboard.androidx.core.DefaultLeaderboardImpl
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.core.LeaderboardInterface
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.utils.SessionUtils

/**
 * TapTap 排行榜: the leaderboard's public calls, each passed to the implementation with a new
 * session id. Results come back on the main thread through the given callbacks.
 */
object TapTapLeaderboard {
    /**
     * Made on the first use of any method below and then kept. Kotlin's lazy is synchronized by
     * default, so concurrent first calls still share one instance.
     */
    private val impl: LeaderboardInterface by lazy { DefaultLeaderboardImpl() }

    /** Opens the leaderboard screen over the activity; collection is passed on as given. */
    @JvmStatic
    fun openLeaderboard(activity: Activity, leaderboardId: String, collection: String) {
        // leaderboardId and collection are packed into LeaderboardDialogArguments, the
        // serializable type that the screen fragments store in their arguments bundle.
        impl.openLeaderboard(
            SessionUtils.generateSessionId(), activity, LeaderboardDialogArguments(leaderboardId, collection)
        )
    }

    /**
     * Each ScoreItem names its own leaderboard, so one call can carry scores for several
     * leaderboards in one list.
     */
    @JvmStatic
    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        // The list and the callback are passed on unchanged, with no check here for an empty list.
        impl.submitScores(SessionUtils.generateSessionId(), scores, callback)
    }

    /** A page of scores; nextPage is the token of the page wanted, null for the first. */
    @JvmStatic
    fun loadLeaderboardScores(
        leaderboardId: String,
        collection: LeaderboardCollection,
        nextPage: String?,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        // Named arguments are needed here: periodToken and nextPage are both String?, and the
        // interface takes periodToken before nextPageToken, while this method takes nextPage
        // first. Passing them by position would swap the two tokens.
        impl.loadLeaderboardScores(
            SessionUtils.generateSessionId(), leaderboardId, collection,
            periodToken = periodToken, nextPageToken = nextPage, callback = callback
        )
    }

    @JvmStatic
    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        // The argument order here matches the interface exactly, so positional passing is correct.
        impl.loadCurrentPlayerLeaderboardScore(
            SessionUtils.generateSessionId(), leaderboardId, collection, periodToken, callback
        )
    }

    @JvmStatic
    fun loadPlayerCenteredScores(
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        // A null maxCount is passed through as null; no default count is chosen here.
        impl.loadPlayerCenteredScores(
            SessionUtils.generateSessionId(), leaderboardId, collection, periodToken, maxCount, callback
        )
    }

    /** Tells every registered leaderboard callback of the error. */
    @JvmStatic
    fun submit(leaderboardError: LeaderboardError) {
        // No session id is made here; the error only goes to the callbacks registered through
        // registerLeaderboardCallback.
        impl.submit(leaderboardError)
    }

    @JvmStatic
    fun registerLeaderboardCallback(callback: TapTapLeaderboardCallback?) {
        // A null callback is passed on as is; what happens with it is up to impl.
        impl.registerLeaderboardCallback(SessionUtils.generateSessionId(), callback)
    }

    @JvmStatic
    fun unregisterLeaderboardCallback(callback: TapTapLeaderboardCallback?) {
        impl.unregisterLeaderboardCallback(SessionUtils.generateSessionId(), callback)
    }

    /**
     * A read through to impl that starts no work, so no session id is made.
     */
    @JvmStatic
    fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> =
        impl.getRegisteredLeaderboardCallbacks()

    @JvmStatic
    fun setShareCallback(callback: ITapTapLeaderboardShareCallback?) {
        // The screen reads the share callback back through getShareCallback each time a share
        // finishes, so the latest callback set here is the one told.
        impl.setShareCallback(SessionUtils.generateSessionId(), callback)
    }

    @JvmStatic
    fun getShareCallback(): ITapTapLeaderboardShareCallback? = impl.getShareCallback()
}
