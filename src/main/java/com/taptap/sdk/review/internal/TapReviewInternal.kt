package com.taptap.sdk.review.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.generateSessionId

/**
 * Opens this game's review page: in the store app when it is installed, otherwise on the web. The
 * game's id on the store is the app's string resource tap_game_id.
 */
internal object TapReviewInternal {
    private const val TAG = "TapReview"
    private const val TAP_TAP_PACKAGE = "com.taptap"
    private const val TAP_TAP_PAGE_PREFIX = "taptap://taptap.com/to?url="
    private const val WEB_APP_PREFIX = "https://www.taptap.cn/app/"

    fun openReview() {
        val sessionId = generateSessionId()
        ReviewTracker.trackStart("openReview", sessionId)
        val context = TapTapKit.context
        try {
            val webUrl = WEB_APP_PREFIX + Uri.encode(gameId(context)) + "/review"
            val intent = if (isTapTapInstalled(context)) {
                Intent(Intent.ACTION_VIEW, Uri.parse(TAP_TAP_PAGE_PREFIX + Uri.encode(webUrl)))
                    .setPackage(TAP_TAP_PACKAGE)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
            }
            // The kit keeps the application context, which starts activities in a new task.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            ReviewTracker.trackSuccess("openReview", sessionId)
        } catch (e: Exception) {
            TapLogger.loge(TAG, "openReview failed", e)
            ReviewTracker.trackFail("openReview", sessionId, e.message)
        }
    }

    private fun gameId(context: Context): String =
        context.getString(context.resources.getIdentifier("tap_game_id", "string", context.packageName))

    private fun isTapTapInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(TAP_TAP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
