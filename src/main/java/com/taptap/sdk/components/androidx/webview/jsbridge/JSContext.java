package com.taptap.sdk.components.androidx.webview.jsbridge;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006"}, d2 = {"Lcom/taptap/sdk/components/androidx/webview/jsbridge/JSContext;", "", "", "script", "Lkotlin/l2;", "evaluateJavascript", "tap-components-androidx_release"}, k = 1, mv = {1, 5, 1})
public abstract interface JSContext {
    
    public abstract void evaluateJavascript(@m2.d_2()
    java.lang.String script);
}
