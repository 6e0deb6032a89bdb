package com.taptap.sdk.cloudsave.internal

/**
 * Module events, with a code of TapCloudSaveResultCode (NEED_LOGIN, INIT_FAIL).
 */
interface TapCloudSaveCallback {
    fun onResult(code: Int)
}
