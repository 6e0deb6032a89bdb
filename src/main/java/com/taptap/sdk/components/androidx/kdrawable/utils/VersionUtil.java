package com.taptap.sdk.components.androidx.kdrawable.utils;

public final class VersionUtil {
    @org.jetbrains.annotations.NotNull
    public static final com.taptap.sdk.components.androidx.kdrawable.utils.VersionUtil INSTANCE = new VersionUtil();
    
    private VersionUtil() {
        super();
    }
    
    @androidx.annotation.ChecksSdkIntAtLeast(api = android.os.Build.VERSION_CODES.N)
    public static final boolean isAtLeastN() {
        return true;
    }
}
