package com.taptap.sdk.leaderboard.callback;

import org.jetbrains.annotations.NotNull;

public interface TapTapLeaderboardCallback {
  void onLeaderboardResult(int code, @NotNull String message);
}
