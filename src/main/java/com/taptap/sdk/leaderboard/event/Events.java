package com.taptap.sdk.leaderboard.event;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\bv\u0018\u00002\u00020\u0001:\u0001\u0002\u0082\u0001\u0001\u0003\u00a8\u0006\u0004", d2 = {"Lcom/taptap/sdk/leaderboard/event/Events;", "", "Unfollow", "Lcom/taptap/sdk/leaderboard/event/Events$Unfollow;", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public interface Events {
  @Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003", d2 = {"Lcom/taptap/sdk/leaderboard/event/Events$Unfollow;", "Lcom/taptap/sdk/leaderboard/event/Events;", "()V", "tap-leaderboard_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
  public static final class Unfollow implements Events {
    @NotNull
    public static final Unfollow INSTANCE = new Unfollow();

    private Unfollow() {}
  }
}
