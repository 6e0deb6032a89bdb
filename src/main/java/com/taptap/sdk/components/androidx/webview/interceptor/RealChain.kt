/*
 * Passes a request down an ordered interceptor list, giving each interceptor a new chain pointing
 * one step further.
 */
package com.taptap.sdk.components.androidx.webview.interceptor

internal class RealChain<Request, Response>(
    override val interceptors: List<Interceptor<Request, Response>> = listOf(),
    override val index: Int = 0,
    override val request: Request? = null
) : Interceptor.Chain<Request, Response> {
    override fun process(request: Request): Response {
        // Calling process past the final interceptor throws.
        require(index < interceptors.size) { "interceptors index out of range" }
        return interceptors[index].intercept(RealChain(interceptors, index + 1, request))
    }
}
