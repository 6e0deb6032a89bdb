package com.taptap.sdk.share.utils

import com.taptap.sdk.kit.internal.TapTapKit

/** Where a share goes when the store app cannot take it: the app's string resource tap_download_url. */
internal object TapShareServiceManager {
    fun getUrl(): String {
        val context = TapTapKit.context
        return context.getString(context.resources.getIdentifier("tap_download_url", "string", context.packageName))
    }
}
