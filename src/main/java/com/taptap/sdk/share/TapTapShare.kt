package com.taptap.sdk.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.share.internal.ShareTracker
import com.taptap.sdk.share.utils.TapShareServiceManager
import com.taptap.sdk.share.utils.TapTapShareUtil

class TapTapShare(private val builder: TapTapShareBuilder?) {

    private fun grantReadPermission(activity: Activity, imageUris: ArrayList<Uri>?) {
        // Gives com.taptap read access to each image URI so it can open them. A null list grants
        // nothing.
        imageUris?.forEach { uri ->
            activity.grantUriPermission("com.taptap", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * Returns SUCCESS when ready, ERROR_NOT_INSTALL when TapTap is not installed, or
     * ERROR_NOT_SUPPORTED when it is installed but cannot share.
     */
    private fun verifyEnv(activity: Activity): Int {
        if (!TapTapShareUtil.checkTapTapInstall(activity)) {
            // tap未安装
            return TapTapShareResult.ERROR_NOT_INSTALL
        }
        if (!TapTapShareUtil.checkTapTapSupportShare(activity)) {
            // 不支持分享
            return TapTapShareResult.ERROR_NOT_SUPPORTED
        }
        return TapTapShareResult.SUCCESS
    }

    fun share(activity: Activity): Int {

        // Returns before tracking starts when the SDK is not initialized.
        if (!TapSdkChecker.checkInitialize()) {
            return -2
        }

        // 埋点
        ShareTracker.trackStart("share", generateSessionId(), hashMapOf())

        val result = verifyEnv(activity)
        if (result != TapTapShareResult.SUCCESS) {
            try {
                // Falls back to the service URL when there is no builder or it has no failUrl. A
                // launch error is only printed, and the verifyEnv code is still returned.
                val uri = builder?.failUrl?.let { Uri.parse(it) } ?: Uri.parse(TapShareServiceManager.getUrl())
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        // 分享给tap
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        // Sends the intent only to com.taptap, the package that grantReadPermission lets read the
        // images.
        intent.setPackage("com.taptap")
        builder?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it.getTapParamsString())
            grantReadPermission(activity, it.imageUris)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, it.imageUris)
        }
        intent.type = "image/*"
        activity.startActivity(intent)
        return TapTapShareResult.SUCCESS
    }
}
