package com.taptap.sdk.profile.internal.network.api;

import com.taptap.sdk.base.network.annotation.Module;
import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest;
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest;
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse;
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@Module(name = "TapProfile",version = "4.10.0")
public interface UserProfileApi {
    @GET("/account/v1/profile")
    Object getUserProfile(
            @QueryMap @NotNull Map<String, String> queryMap,
            @NotNull Continuation<? super UserProfileResponse> continuation);

    @POST("/friendship/v1/create")
    Object follow(
            @Body @NotNull FollowRequest request,
            @NotNull Continuation<? super FriendshipResponse> continuation);

    @POST("/friendship/v1/delete")
    Object unfollow(
            @Body @NotNull UnfollowRequest request,
            @NotNull Continuation<? super FriendshipResponse> continuation);
}
