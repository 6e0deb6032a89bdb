package com.taptap.sdk.leaderboard.event;

import org.jetbrains.annotations.NotNull;

public interface Events {
  public static final class Unfollow implements Events {
    @NotNull
    public static final Unfollow INSTANCE = new Unfollow();

    private Unfollow() {}
  }
}
