package com.taptap.sdk.leaderboard.service;

import com.taptap.sdk.base.network.annotation.Module;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse;
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresServerResponse;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse;
import com.taptap.sdk.leaderboard.repository.UrlResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@Module(name = "TapLeaderboard", version = "4.10.0")
public interface LeaderboardApi {
  @GET("/leaderboard/v1/get-url")
  Object getLeaderboardUrl(@QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super UrlResponse> continuation);
  
  @GET("/leaderboard/v1/user-scores")
  Object getUserScores(@QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardGroupResponse> continuation);
  
  @GET("/leaderboard/v1/{collection}")
  Object loadCurrentPlayerLeaderboardScore(@Path("collection") @NotNull String collection, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super UserScoreResponse> continuation);
  
  @GET
  Object loadLeaderboardScores(@Url @NotNull String url, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardScoresServerResponse> continuation);
  
  @GET("/leaderboard/v1/{collection}")
  Object loadPlayerCenteredScores(@Path("collection") @NotNull String collection, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardScoresServerResponse> continuation);
  
  @POST("/leaderboard/v1/submit-scores")
  Object submitScores(@Body @NotNull SubmitScoresRequest request, @NotNull Continuation<? super SubmitScoresResponse> continuation);
}
