package com.taptap.sdk.share;

import org.jetbrains.annotations.NotNull;

public final class TapTapShareResult {
    public static final int ERROR_NOT_INSTALL = -1;
    public static final int ERROR_NOT_SUPPORTED = -2;
    public static final int SUCCESS = 0;
    @NotNull
    public static final TapTapShareResult INSTANCE = new TapTapShareResult();

    private TapTapShareResult() {
    }
}
