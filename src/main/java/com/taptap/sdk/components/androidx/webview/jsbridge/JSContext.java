package com.taptap.sdk.components.androidx.webview.jsbridge;

public abstract interface JSContext {
    
    public abstract void evaluateJavascript(@org.jetbrains.annotations.NotNull
    java.lang.String script);
}
