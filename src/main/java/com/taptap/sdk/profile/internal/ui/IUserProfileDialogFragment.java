package com.taptap.sdk.profile.internal.ui;

import org.jetbrains.annotations.NotNull;

public interface IUserProfileDialogFragment {
    void show(@NotNull ActivityTarget target);

    void hide();
}
