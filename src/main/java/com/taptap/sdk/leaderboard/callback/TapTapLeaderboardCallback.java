package com.taptap.sdk.leaderboard.callback;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\b", d2 = {"Lcom/taptap/sdk/leaderboard/callback/TapTapLeaderboardCallback;", "", "", "code", "", "message", "Lkotlin/l2;", "onLeaderboardResult", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1})
public interface TapTapLeaderboardCallback {
  void onLeaderboardResult(int code, @NotNull String message);
}
