package com.taptap.sdk.share;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = { 1, 5, 1 }, k = 1, xi = 48, d1 = { "\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u0007" }, d2 = { "Lcom/taptap/sdk/share/TapTapShareResult;", "", "()V", "ERROR_NOT_INSTALL", "", "ERROR_NOT_SUPPORTED", "SUCCESS", "tap-share_release" })
public final class TapTapShareResult {
    public static final int ERROR_NOT_INSTALL = -1;
    public static final int ERROR_NOT_SUPPORTED = -2;
    public static final int SUCCESS = 0;
    @NotNull
    public static final TapTapShareResult INSTANCE = new TapTapShareResult();

    private TapTapShareResult() {
    }
}
