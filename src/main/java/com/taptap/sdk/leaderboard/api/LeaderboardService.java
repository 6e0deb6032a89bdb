package com.taptap.sdk.leaderboard.api;

import kotlin.Metadata;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J(\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0007H&\u00a8\u0006\u000b"}, d2 = {"Lcom/taptap/sdk/leaderboard/api/LeaderboardService;", "Lcom/taptap/sdk/servicemanager/ServiceManager$Service;", "Landroidx/fragment/app/Fragment;", "fragment", "", "leaderboardId", "sdkUserId", "Lcom/taptap/sdk/kit/internal/callback/LeaderboardCallback;", "callback", "Lkotlin/l2;", "showLeaderboard", "tap-leaderboard-api_release"}, k = 1, mv = {1, 5, 1})
public abstract interface LeaderboardService extends com.taptap.sdk.servicemanager.ServiceManager.Service {
    
    public abstract void showLeaderboard(@m2.d_2()
    androidx.fragment.app.Fragment fragment, @m2.d_2()
    java.lang.String leaderboardId, @m2.d_2()
    java.lang.String sdkUserId, @m2.d_2()
    com.taptap.sdk.kit.internal.callback.LeaderboardCallback callback);
}
