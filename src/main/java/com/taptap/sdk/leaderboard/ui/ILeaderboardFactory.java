package com.taptap.sdk.leaderboard.ui;

import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/taptap/sdk/leaderboard/ui/ILeaderboardFactory;", "", "createLeaderboardDialog", "Lcom/taptap/sdk/leaderboard/ui/ILeaderboardDialogFragment;", "arguments", "Lcom/taptap/sdk/leaderboard/data/model/LeaderboardDialogArguments;", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public interface ILeaderboardFactory {
  @NotNull
  ILeaderboardDialogFragment createLeaderboardDialog(@NotNull LeaderboardDialogArguments arguments);
}
