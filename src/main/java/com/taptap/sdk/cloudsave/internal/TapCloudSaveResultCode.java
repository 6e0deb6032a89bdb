package com.taptap.sdk.cloudsave.internal;

@kotlin.Metadata(d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006"}, d2 = {"Lcom/taptap/sdk/cloudsave/internal/TapCloudSaveResultCode;", "", "()V", "INIT_FAIL", "", "NEED_LOGIN", "tap-cloudsave_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class TapCloudSaveResultCode {
    
    
    /**
     * SDK 初始化失败
     */
    public static final int INIT_FAIL = 300002;
    
    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 300001;
    @m2.d_2()
    public static final com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode INSTANCE = new com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode();
    
    private TapCloudSaveResultCode() {
        super();
    }
}
