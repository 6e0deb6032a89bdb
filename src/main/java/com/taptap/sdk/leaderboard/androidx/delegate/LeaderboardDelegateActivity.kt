/*
 * Shows the leaderboard dialog inside its own fragment activity. A caller builds the launch intent
 * with createIntent, which serializes the dialog arguments to JSON under a single extra. onCreate
 * applies the immersive window settings and, on the first creation, decodes those arguments and
 * shows the dialog fragment on this activity. Both sides must use the same extra key and the same
 * serializable model.
 */
package com.taptap.sdk.leaderboard.androidx.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.taptap.sdk.components.androidx.immersive.ImmersiveUtils
import com.taptap.sdk.leaderboard.androidx.dialog.AndroidxLeaderboardDialogFragment
import com.taptap.sdk.leaderboard.androidx.target.FragmentActivityTarget
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LeaderboardDelegateActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.applyImmersiveSettings(window)
        // If the extra is absent, no dialog is created; malformed JSON makes decodeFromString
        // throw here. A recreated activity keeps the dialog fragment that it restored.
        if (savedInstanceState == null) intent.getStringExtra(EXTRA_ARGUMENTS)?.let {
            val arguments = Json.decodeFromString<LeaderboardDialogArguments>(it)
            AndroidxLeaderboardDialogFragment.newInstance(arguments)
                .show(FragmentActivityTarget(this))
        }
    }

    companion object {
        const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_androidx_leaderboard"

        fun createIntent(activity: Activity, arguments: LeaderboardDialogArguments) =
            Intent(activity, LeaderboardDelegateActivity::class.java).apply {
                putExtra(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
            }
    }
}
