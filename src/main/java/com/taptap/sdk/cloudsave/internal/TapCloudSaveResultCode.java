package com.taptap.sdk.cloudsave.internal;

public final class TapCloudSaveResultCode {
    
    
    /**
     * SDK 初始化失败
     */
    public static final int INIT_FAIL = 300002;
    
    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 300001;
    @org.jetbrains.annotations.NotNull
    public static final com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode INSTANCE = new com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode();
    
    private TapCloudSaveResultCode() {
        super();
    }
}
