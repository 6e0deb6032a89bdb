package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.taptap.sdk.components.androidx.immersive.ImmersiveUtils
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.internal.ui.ActivityTarget
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The dialog-like activity that hosts the profile card; the card finishes it when it closes.
 */
internal class UserProfileActivity : FragmentActivity() {

    companion object {

        private const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_profile_androidx_user_profile_arguments"

        /**
         * Started from the application context, so the intent opens a new task.
         */
        fun createIntent(arguments: UserProfileDialogArguments): Intent =
            Intent(TapTapKit.context, UserProfileActivity::class.java)
                .putExtra(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.applyImmersiveSettings(window)
        // A recreated activity gets its card back from the fragment manager.
        if (savedInstanceState != null) {
            return
        }
        val json = intent.getStringExtra(EXTRA_ARGUMENTS)
        if (json == null) {
            finish()
            return
        }
        UserProfileFragment.newInstance(Json.decodeFromString<UserProfileDialogArguments>(json))
            .show(object : ActivityTarget {
                override fun getManager(): Any = supportFragmentManager
            })
    }
}
