package com.taptap.sdk.leaderboard.service;

import com.taptap.sdk.base.network.annotation.Module;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse;
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse2;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse;
import com.taptap.sdk.leaderboard.repository.UrlResponse;
import com.taptap.sdk.retrofit2.http.Body;
import com.taptap.sdk.retrofit2.http.GET;
import com.taptap.sdk.retrofit2.http.POST;
import com.taptap.sdk.retrofit2.http.Path;
import com.taptap.sdk.retrofit2.http.QueryMap;
import com.taptap.sdk.retrofit2.http.Url;

import java.util.Map;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Module(name = "TapLeaderboard", version = "4.10.0")
@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\bg\u0018\u00002\u00020\u0001J&\u0010\u0006\u001a\u00020\u00052\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\u0006\u0010\u0007J&\u0010\t\u001a\u00020\b2\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\t\u0010\u0007J\u001a\u0010\r\u001a\u00020\f2\b\b\u0001\u0010\u000b\u001a\u00020\nH\u00a7@\u00a2\u0006\u0004\b\r\u0010\u000eJ0\u0010\u0011\u001a\u00020\u00102\b\b\u0001\u0010\u000f\u001a\u00020\u00032\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\u0011\u0010\u0012J0\u0010\u0014\u001a\u00020\u00132\b\b\u0001\u0010\u000f\u001a\u00020\u00032\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\u0014\u0010\u0012J0\u0010\u0016\u001a\u00020\u00102\b\b\u0001\u0010\u0015\u001a\u00020\u00032\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\u0016\u0010\u0012\u00a8\u0006\u0017", d2 = {"Lcom/taptap/sdk/leaderboard/service/LeaderboardApi;", "", "", "", "queryMap", "Lcom/taptap/sdk/leaderboard/data/response/LeaderboardGroupResponse;", "getUserScores", "(Ljava/util/Map;Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lcom/taptap/sdk/leaderboard/repository/UrlResponse;", "getLeaderboardUrl", "Lcom/taptap/sdk/leaderboard/data/request/SubmitScoresRequest;", "request", "Lcom/taptap/sdk/leaderboard/data/response/SubmitScoresResponse;", "submitScores", "(Lcom/taptap/sdk/leaderboard/data/request/SubmitScoresRequest;Lkotlin/coroutines/d;)Ljava/lang/Object;", "collection", "Lcom/taptap/sdk/leaderboard/data/response/LeaderboardScoresResponse2;", "loadPlayerCenteredScores", "(Ljava/lang/String;Ljava/util/Map;Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lcom/taptap/sdk/leaderboard/data/response/UserScoreResponse;", "loadCurrentPlayerLeaderboardScore", "url", "loadLeaderboardScores", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1})
public interface LeaderboardApi {
  @GET("/leaderboard/v1/get-url")
  @Nullable
  Object getLeaderboardUrl(@QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super UrlResponse> continuation);
  
  @GET("/leaderboard/v1/user-scores")
  @Nullable
  Object getUserScores(@QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardGroupResponse> continuation);
  
  @GET("/leaderboard/v1/{collection}")
  @Nullable
  Object loadCurrentPlayerLeaderboardScore(@Path("collection") @NotNull String collection, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super UserScoreResponse> continuation);
  
  @GET
  @Nullable
  Object loadLeaderboardScores(@Url @NotNull String url, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardScoresResponse2> continuation);
  
  @GET("/leaderboard/v1/{collection}")
  @Nullable
  Object loadPlayerCenteredScores(@Path("collection") @NotNull String collection, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super LeaderboardScoresResponse2> continuation);
  
  @POST("/leaderboard/v1/submit-scores")
  @Nullable
  Object submitScores(@Body @NotNull SubmitScoresRequest request, @NotNull Continuation<? super SubmitScoresResponse> continuation);
}
