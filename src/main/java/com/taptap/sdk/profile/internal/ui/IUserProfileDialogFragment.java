package com.taptap.sdk.profile.internal.ui;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = { 1, 5, 1 }, k = 1, d1 = { "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0004H&\u00a8\u0006\u0007" }, d2 = { "Lcom/taptap/sdk/profile/internal/ui/IUserProfileDialogFragment;", "", "Lcom/taptap/sdk/profile/internal/ui/ActivityTarget;", "target", "Lkotlin/l2;", "show", "hide", "tap-profile_release" })
public interface IUserProfileDialogFragment {
    void show(@NotNull ActivityTarget target);

    void hide();
}
