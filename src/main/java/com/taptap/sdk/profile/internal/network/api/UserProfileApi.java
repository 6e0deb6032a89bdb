package com.taptap.sdk.profile.internal.network.api;

import com.taptap.sdk.base.network.annotation.Module;
import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest;
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest;
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse;
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse;
import com.taptap.sdk.retrofit2.http.Body;
import com.taptap.sdk.retrofit2.http.GET;
import com.taptap.sdk.retrofit2.http.POST;
import com.taptap.sdk.retrofit2.http.QueryMap;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Module(name = "TapProfile",version = "4.10.0")
@Metadata(mv = { 1, 5, 1 }, k = 1, d1 = { "\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bg\u0018\u00002\u00020\u0001J&\u0010\u0006\u001a\u00020\u00052\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H\u00a7@\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001a\u0010\u000b\u001a\u00020\n2\b\b\u0001\u0010\t\u001a\u00020\bH\u00a7@\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001a\u0010\u000e\u001a\u00020\n2\b\b\u0001\u0010\t\u001a\u00020\rH\u00a7@\u00a2\u0006\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0010" }, d2 = { "Lcom/taptap/sdk/profile/internal/network/api/UserProfileApi;", "", "", "", "queryMap", "Lcom/taptap/sdk/profile/internal/network/response/UserProfileResponse;", "getUserProfile", "(Ljava/util/Map;Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lcom/taptap/sdk/profile/androidx/internal/network/request/FollowRequest;", "request", "Lcom/taptap/sdk/profile/androidx/internal/network/response/FriendshipResponse;", "follow", "(Lcom/taptap/sdk/profile/androidx/internal/network/request/FollowRequest;Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lcom/taptap/sdk/profile/androidx/internal/network/request/UnfollowRequest;", "unfollow", "(Lcom/taptap/sdk/profile/androidx/internal/network/request/UnfollowRequest;Lkotlin/coroutines/d;)Ljava/lang/Object;", "tap-profile_release" })
public interface UserProfileApi {
    @GET("/account/v1/profile")
    @Nullable
    Object getUserProfile(
            @QueryMap @NotNull Map<String, String> queryMap,
            @NotNull Continuation<? super UserProfileResponse> continuation);

    @POST("/friendship/v1/create")
    @Nullable
    Object follow(
            @Body @NotNull FollowRequest request,
            @NotNull Continuation<? super FriendshipResponse> continuation);

    @POST("/friendship/v1/delete")
    @Nullable
    Object unfollow(
            @Body @NotNull UnfollowRequest request,
            @NotNull Continuation<? super FriendshipResponse> continuation);
}
