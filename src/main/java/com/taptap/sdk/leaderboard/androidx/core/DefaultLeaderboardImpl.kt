/*
 * Implements the leaderboard interface by passing score queries, score submission, error reports
 * and profile requests to a LeaderApiViewModel, with results coming back through the caller's
 * callback. The opening of the leaderboard screen does not use the view model: it starts a
 * delegate activity from the caller's activity. Registered leaderboard callbacks and the share
 * callback are kept here so other code can read them back through the getters. None of the methods
 * passes sessionId on.
 */
package com.taptap.sdk.leaderboard.androidx.core

import android.app.Activity
import androidx.lifecycle.ViewModelStore
import com.taptap.sdk.leaderboard.androidx.delegate.LeaderboardDelegateActivity
import com.taptap.sdk.leaderboard.androidx.utils.softReference
import com.taptap.sdk.leaderboard.androidx.utils.viewModels
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.core.LeaderboardInterface
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse

internal class DefaultLeaderboardImpl : LeaderboardInterface {
    /**
     * The view model is scoped to this store, which only this instance owns.
     */
    private val viewModelStore = ViewModelStore()

    private val viewModel: LeaderApiViewModel by viewModels {
        viewModelStore
    }

    /**
     * Stored through the softReference delegate rather than a plain field.
     */
    private var leaderboardShareCallback by softReference<ITapTapLeaderboardShareCallback?>()
    /**
     * Immutable list that is replaced on every register or unregister, never changed in place.
     */
    private var leaderboardCallbacks: List<TapTapLeaderboardCallback> = listOf()

    override fun loadLeaderboardScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        // Every query method forwards its arguments by name and leaves the callback to the view
        // model, so results and failures arrive asynchronously through that callback.
        viewModel.loadLeaderboardScores(
            leaderboardId = leaderboardId,
            leaderboardCollection = leaderboardCollection,
            periodToken = periodToken,
            nextPageToken = nextPageToken,
            callback = callback
        )
    }

    override fun loadPlayerCenteredScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        viewModel.loadPlayerCenteredScores(
            leaderboardId = leaderboardId,
            leaderboardCollection = leaderboardCollection,
            periodToken = periodToken,
            maxCount = maxCount,
            callback = callback
        )
    }

    override fun loadCurrentPlayerLeaderboardScore(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        viewModel.loadCurrentPlayerLeaderboardScore(
            leaderboardId = leaderboardId,
            leaderboardCollection = leaderboardCollection,
            periodToken = periodToken,
            callback = callback
        )
    }

    override fun submitScores(
        sessionId: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        // The score list is passed unchanged, with no check for an empty list or duplicate items.
        viewModel.submitScores(scores, callback)
    }

    override fun openLeaderboard(
        sessionId: String,
        activity: Activity,
        arguments: LeaderboardDialogArguments
    ) {
        // The arguments travel inside the intent built by createIntent, so the started activity
        // reads them from there.
        LeaderboardDelegateActivity.createIntent(activity, arguments).also { intent ->
            activity.startActivity(intent)
        }
    }

    override fun submit(leaderboardError: LeaderboardError) {
        viewModel.submit(leaderboardError)
    }

    override fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> {
        // Because registration replaces the list, a list returned earlier does not see later
        // registrations or removals.
        return leaderboardCallbacks
    }

    override fun registerLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?) {
        callback?.let {
            // Null is ignored, and registering the same callback twice adds it twice.
            leaderboardCallbacks += it
        }
    }

    override fun unregisterLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?) {
        callback?.let {
            // Kotlin's list minus removes only the first equal entry, so a callback added twice
            // needs two calls to remove it.
            leaderboardCallbacks -= it
        }
    }

    override fun getShareCallback(): ITapTapLeaderboardShareCallback? {
        return leaderboardShareCallback
    }

    override fun setShareCallback(sessionId: String, callback: ITapTapLeaderboardShareCallback?) {
        // Passing null clears the stored callback.
        leaderboardShareCallback = callback
    }

    override fun showTapUserProfile(
        sessionId: String,
        activity: Activity,
        arguments: UserProfileDialogArguments
    ) {
        // Only openId and unionId reach the view model, and the activity parameter is not used.
        viewModel.showProfile(arguments.openId, arguments.unionId)
    }
}
