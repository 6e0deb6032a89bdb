package com.taptap.sdk.share.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

/** Checks on the store app (com.taptap) through the package manager. */
internal object TapTapShareUtil {
    private const val TAP_TAP_PACKAGE = "com.taptap"

    fun checkTapTapInstall(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(TAP_TAP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** True when the store app has an activity that takes a share of images. */
    fun checkTapTapSupportShare(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(TAP_TAP_PACKAGE).setType("image/*")
        return activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}
