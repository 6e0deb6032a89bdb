/*
 * Runs JavaScript in the wrapped WebView, launching each call on a main-dispatcher coroutine scope
 * so any calling thread works; results are ignored.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge

import android.webkit.WebView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class DefaultWebViewContext(private val webView: WebView) : JSContext {

    private val coroutineScope = MainScope()

    override fun evaluateJavascript(script: String) {
        coroutineScope.launch {
            webView.evaluateJavascript(script) {}
        }
    }
}
