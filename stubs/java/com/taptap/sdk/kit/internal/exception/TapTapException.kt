// Stand-in for the platform SDK's kit: an SDK failure with its code.
package com.taptap.sdk.kit.internal.exception

class TapTapException(val code: Int, message: String) : Exception(message)
