package com.taptap.sdk.leaderboard.api;

public abstract interface LeaderboardService extends com.taptap.sdk.servicemanager.ServiceManager.Service {
    
    public abstract void showLeaderboard(@org.jetbrains.annotations.NotNull
    androidx.fragment.app.Fragment fragment, @org.jetbrains.annotations.NotNull
    java.lang.String leaderboardId, @org.jetbrains.annotations.NotNull
    java.lang.String sdkUserId, @org.jetbrains.annotations.NotNull
    com.taptap.sdk.kit.internal.callback.LeaderboardCallback callback);
}
