package com.taptap.sdk.profile.internal.extension;

import org.jetbrains.annotations.NotNull;

public final class UIExtKt {
    @NotNull
    public static final String getUiStyle() {
        return com.taptap.sdk.kit.internal.extensions.UIExtKt.isLandscape() ?
                "horizontal_screen" :
                "vertical_screen";
    }
}
