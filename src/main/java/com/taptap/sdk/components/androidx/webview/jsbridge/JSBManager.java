package com.taptap.sdk.components.androidx.webview.jsbridge;

public abstract interface JSBManager {
    
    public abstract void registerHandler(@org.jetbrains.annotations.NotNull
    com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler handler);
    
    public abstract void unregisterHandler(@org.jetbrains.annotations.NotNull
    java.lang.String action);
    
    @org.jetbrains.annotations.Nullable
    public abstract java.lang.Object execute(@org.jetbrains.annotations.NotNull
    com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest request, @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse> continuation);
}
