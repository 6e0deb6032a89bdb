package com.taptap.sdk.profile.internal.extension;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = { 1, 5, 1 }, k = 2, xi = 48, d1 = { "\0\b\n\0\n\u0002\u0010\u000e\n\0\u001a\u0006\u0010\0\u001a\u00020\u0001\u00a8\u0006\u0002" }, d2 = { "getUiStyle", "", "tap-profile_release" })
public final class UIExtKt {
    @NotNull
    public static final String getUiStyle() {
        return com.taptap.sdk.kit.internal.extensions.UIExtKt.isLandscape() ?
                "horizontal_screen" :
                "vertical_screen";
    }
}
