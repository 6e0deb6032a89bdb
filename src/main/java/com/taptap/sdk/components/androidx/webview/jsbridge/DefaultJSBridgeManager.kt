/*
 * Holds a single shared registry of JS bridge handlers keyed by action and routes each request to
 * its handler, turning thrown exceptions into failed responses.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse

internal class DefaultJSBridgeManager private constructor() : JSBManager {

    companion object {
        @Volatile
        private var INSTANCE: DefaultJSBridgeManager? = null

        fun getInstance(): DefaultJSBridgeManager {
            // The second null check under the lock stops two racing threads from each creating an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DefaultJSBridgeManager().also { INSTANCE = it }
            }
        }
    }

    private var handlers: MutableMap<String, JSHandler> = mutableMapOf()

    override suspend fun execute(request: JS2NativeRequest): JS2NativeResponse {
        val action = request.action
        // An unknown action throws out of execute, as it sits outside the try.
        val handler = handlers[action] ?: error("JSBridge handler not found for action: $action")

        return try {
            handler.handle(request)
        } catch (e: Exception) {
            JS2NativeResponse(
                isSuccess = false,
                errMsg = e.message
            )
        }
    }

    override fun registerHandler(handler: JSHandler) {
        // A repeated action replaces the earlier handler.
        handlers[handler.action] = handler
    }

    override fun unregisterHandler(action: String) {
        handlers.remove(action)
    }
}
