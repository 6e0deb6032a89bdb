package com.taptap.sdk.profile.internal.ui;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = { 1, 5, 1 }, k = 1, xi = 48, d1 = { "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001R\u0012\u0010\u0002\u001a\u00020\u0001X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005" }, d2 = { "Lcom/taptap/sdk/profile/internal/ui/ActivityTarget;", "", "manager", "getManager", "()Ljava/lang/Object;", "tap-profile_release" })
public interface ActivityTarget {
    @NotNull
    Object getManager();
}
