package com.taptap.sdk.leaderboard.ui;

import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments;

import org.jetbrains.annotations.NotNull;

public interface ILeaderboardFactory {
  @NotNull
  ILeaderboardDialogFragment createLeaderboardDialog(@NotNull LeaderboardDialogArguments arguments);
}
