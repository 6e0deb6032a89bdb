package com.taptap.sdk.components.androidx.webview.interceptor

/**
 * One step of a chain that turns a request into a response: it answers itself or hands the
 * request on through [Chain.process].
 */
interface Interceptor<Request, Response> {

    fun intercept(chain: Chain<Request, Response>): Response

    interface Chain<Request, Response> {
        val interceptors: List<Interceptor<Request, Response>>

        val index: Int

        val request: Request?

        /**
         * Runs the interceptor at [index] with [request].
         */
        fun process(request: Request): Response
    }
}
