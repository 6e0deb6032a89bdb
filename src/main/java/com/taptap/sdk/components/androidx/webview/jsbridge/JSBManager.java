package com.taptap.sdk.components.androidx.webview.jsbridge;

import kotlin.Metadata;

@Metadata(d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&J\u0018\u0010\f\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\tH\u00a6@\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u000e"}, d2 = {"Lcom/taptap/sdk/components/androidx/webview/jsbridge/JSBManager;", "", "Lcom/taptap/sdk/components/androidx/webview/jsbridge/JSHandler;", "handler", "Lkotlin/l2;", "registerHandler", "", "moduleName", "unregisterHandler", "Lcom/taptap/sdk/components/androidx/webview/jsbridge/data/request/JS2NativeRequest;", "request", "Lcom/taptap/sdk/components/androidx/webview/jsbridge/data/response/JS2NativeResponse;", "execute", "(Lcom/taptap/sdk/components/androidx/webview/jsbridge/data/request/JS2NativeRequest;Lkotlin/coroutines/d;)Ljava/lang/Object;", "tap-components-androidx_release"}, k = 1, mv = {1, 5, 1})
public abstract interface JSBManager {
    
    public abstract void registerHandler(@m2.d_2()
    com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler handler);
    
    public abstract void unregisterHandler(@m2.d_2()
    java.lang.String moduleName);
    
    @m2.e_2()
    public abstract java.lang.Object execute(@m2.d_2()
    com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest request, @m2.d_2()
    kotlin.coroutines.Continuation<? super com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse> continuation);
}
