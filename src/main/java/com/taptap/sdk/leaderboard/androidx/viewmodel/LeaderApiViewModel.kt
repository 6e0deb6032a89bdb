/*
 * Bridges leaderboard calls from callers to LeaderboardRepository and reports each outcome through
 * an ITapTapLeaderboardResponseCallback. Each load or submit method launches a coroutine in
 * viewModelScope. Where it builds a query, it first drops null or empty parameters. It then calls
 * the repository and turns any Throwable into a client code and message with BizErrorConverter for
 * onFailure. Errors handed to submit travel through a shared flow, and a collector started in init
 * passes them to every registered leaderboard callback. Pending work is cancelled with
 * viewModelScope when the view model is cleared.
 */
package com.taptap.sdk.leaderboard.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.leaderboard.BizErrorConverter
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.profile.androidx.TapTapProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * baseUrl reaches the repository only through loadLeaderboardScores; the other repository calls
 * get no base URL from this class.
 */
class LeaderApiViewModel(
    private val baseUrl: String,
    private val repository: LeaderboardRepository
) : ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until the collector from init has taken the
     * value, and a value emitted while nothing is collecting is dropped.
     */
    private val event = MutableSharedFlow<LeaderboardError>()

    init {
        // Forward every submitted error to the registered leaderboard callbacks
        viewModelScope.launch(){
            event.collect {
                // The registered list is read again for each error, so callbacks added after init
                // still receive later errors.
                for (callback in TapTapLeaderboard.getRegisteredLeaderboardCallbacks()) {
                    callback.onLeaderboardResult(it.errorCode.clientCode, it.message)
                }
            }
        }
    }

    // Keeps only pairs whose value is neither null nor empty
    private fun buildQueryMap(vararg pairs: Pair<String, String?>): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            for ((key, value) in pairs) {
                // For example, ("leaderboard_id" to "a", "period_token" to null,
                // "continuation_token" to "") yields {leaderboard_id=a}. If a key repeats, the
                // later non-empty value overwrites the earlier one.
                if (!value.isNullOrEmpty()) {
                    put(key, value)
                }
            }
        }
    }

    fun loadLeaderboardScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        viewModelScope.launch {
            try {
                // A null nextPageToken omits continuation_token, which is how a first page is
                // requested.
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "continuation_token" to nextPageToken
                )
                val response = repository.loadLeaderboardScores(baseUrl, leaderboardCollection, queryMap)
                // Null scores become an empty list and a null continuation token becomes "", so
                // callers never receive null for either field.
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        leaderboard = response.leaderboard,
                        scores = response.scores ?: listOf(),
                        nextContinuationToken = response.nextContinuationToken ?: ""
                    )
                )
            } catch (e: Throwable) {
                val error = BizErrorConverter.convert(e)
                // Callers always get the converted client code and message, never the raw
                // exception.
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        viewModelScope.launch {
            try {
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken
                )
                // This response goes to onSuccess unchanged, with no null defaults applied.
                val response = repository.loadCurrentPlayerLeaderboardScore(leaderboardCollection, queryMap)
                callback.onSuccess(response)
            } catch (e: Throwable) {
                val error = BizErrorConverter.convert(e)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    fun loadPlayerCenteredScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        viewModelScope.launch {
            try {
                // maxCount 20 is sent as "20" and null omits max_results; 0 is kept because "0" is
                // not empty.
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "max_results" to maxCount?.toString()
                )
                val response = repository.loadPlayerCenteredScores(leaderboardCollection, queryMap)
                // Nulls are defaulted the same way as in loadLeaderboardScores.
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        leaderboard = response.leaderboard,
                        scores = response.scores ?: listOf(),
                        nextContinuationToken = response.nextContinuationToken ?: ""
                    )
                )
            } catch (e: Throwable) {
                val error = BizErrorConverter.convert(e)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    fun showProfile(openId: String, unionId: String) {
        // Runs directly on the caller's thread, with no coroutine and no error handling.
        TapTapProfile.showProfile(openId, unionId)
    }

    fun submit(leaderboardError: LeaderboardError) {
        // Emitting inside a coroutine lets submit return without waiting for the collector to take
        // the error.
        viewModelScope.launch {
            event.emit(leaderboardError)
        }
    }

    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        viewModelScope.launch {
            try {
                // The scores list is passed as given, so an empty list is not checked or filtered
                // here.
                val response = repository.submitScores(scores)
                callback.onSuccess(response)
            } catch (e: Throwable) {
                val error = BizErrorConverter.convert(e)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }
}
