package com.taptap.sdk.profile.internal.ui;

import org.jetbrains.annotations.NotNull;

public interface ActivityTarget {
    @NotNull
    Object getManager();
}
