package com.taptap.sdk.leaderboard.callback;

import org.jetbrains.annotations.NotNull;

public interface ITapTapLeaderboardResponseCallback<T> {
  void onFailure(int code, @NotNull String message);
  
  void onSuccess(T data);
}
