// Stand-in for the platform SDK's network library: a server answer with "success": false.
package com.taptap.sdk.common.network.throwable

import com.taptap.sdk.common.network.data.response.ErrorResponse

class TapNetworkException(val err: ErrorResponse) : RuntimeException(err.msg)
