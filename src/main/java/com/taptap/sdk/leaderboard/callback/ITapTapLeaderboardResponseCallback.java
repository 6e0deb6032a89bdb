package com.taptap.sdk.leaderboard.callback;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00028\0H&\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0018\u0010\u000b\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\tH&\u00a8\u0006\f", d2 = {"Lcom/taptap/sdk/leaderboard/callback/ITapTapLeaderboardResponseCallback;", "T", "", "data", "Lkotlin/l2;", "onSuccess", "(Ljava/lang/Object;)V", "", "code", "", "message", "onFailure", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1})
public interface ITapTapLeaderboardResponseCallback<T> {
  void onFailure(int code, @NotNull String message);
  
  void onSuccess(T data);
}
