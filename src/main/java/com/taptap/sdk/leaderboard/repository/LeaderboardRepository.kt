/*
 * Wraps the LeaderboardApi calls used by the leaderboard feature. Each load method maps a
 * LeaderboardCollection (PUBLIC or FRIENDS) to an endpoint name or API path, then passes the
 * caller's query map to the API service and returns its response unchanged. getLeaderboardUrl
 * builds a page URL from the base URL that InitializerService supplies. The methods share no state
 * apart from the two injected services, and the suspend methods must be called from a coroutine.
 */
package com.taptap.sdk.leaderboard.repository

import android.net.Uri
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresServerResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.service.LeaderboardApi

/**
 * 排行榜数据仓库
 * 
 * 封装 API 调用，提供业务层接口
 */
class LeaderboardRepository(
    private val apiService: LeaderboardApi,
    private val initializerService: InitializerService
) {
    
    fun getLeaderboardUrl(leaderboardId: String, collection: String): String {
        val baseUrl = initializerService.getLeaderboardUrl()
        // A blank base URL yields "about:blank" rather than a URL made only of query parameters.
        return if (baseUrl.isBlank()) {
            "about:blank"
        } else {
            Uri.parse(baseUrl)
                .buildUpon()
                .appendQueryParameter("leaderboard_id", leaderboardId)
                .appendQueryParameter("collection", collection)
                .build()
                .toString()
        }
    }
    
    // ========== 用户积分相关 ==========
    
    suspend fun getUserScores(
        sdkUserId: String,
    ): LeaderboardGroupResponse {
        // The single user id becomes a one-entry query map under the key sdk_user_id.
        return apiService.getUserScores(
            mapOf("sdk_user_id" to sdkUserId)
        )
    }
    
    // ========== 排行榜相关 ==========
    
    suspend fun loadCurrentPlayerLeaderboardScore(
        collection: LeaderboardCollection,
        queryMap: Map<String, String>
    ): UserScoreResponse {
        // The when is exhaustive over the enum, so adding a collection value forces a new endpoint
        // branch here and in the two methods below.
        val endpoint = when (collection) {
            LeaderboardCollection.PUBLIC -> "my-top-score"
            LeaderboardCollection.FRIENDS -> "my-friend-score"
        }
        return apiService.loadCurrentPlayerLeaderboardScore(endpoint, queryMap)
    }
    
    suspend fun loadLeaderboardScores(
        baseUrl: String,
        collection: LeaderboardCollection,
        queryMap: Map<String, String>
    ): LeaderboardScoresServerResponse {
        val apiPath = when (collection) {
            LeaderboardCollection.PUBLIC -> "/leaderboard/v1/top-scores"
            LeaderboardCollection.FRIENDS -> "/leaderboard/v1/friend-scores"
        }
        val fullUrl = "$baseUrl$apiPath"
        return apiService.loadLeaderboardScores(fullUrl, queryMap)
    }
    
    suspend fun loadPlayerCenteredScores(
        collection: LeaderboardCollection,
        queryMap: Map<String, String>
    ): LeaderboardScoresServerResponse {
        // Unlike loadLeaderboardScores, only an endpoint name is passed, and the API service
        // resolves the rest.
        val endpoint = when (collection) {
            LeaderboardCollection.PUBLIC -> "user-centered-top-scores"
            LeaderboardCollection.FRIENDS -> "user-centered-friend-scores"
        }
        return apiService.loadPlayerCenteredScores(endpoint, queryMap)
    }
    
    // ========== 分数提交 ==========
    
    /**
     * 提交用户分数
     *
     * @param scores 分数列表
     * @return 提交结果
     */
    suspend fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>
    ): SubmitScoresResponse {
        // The list is wrapped as the request body as given, and an empty list is sent unchanged.
        return apiService.submitScores(SubmitScoresRequest(scores))
    }
}
