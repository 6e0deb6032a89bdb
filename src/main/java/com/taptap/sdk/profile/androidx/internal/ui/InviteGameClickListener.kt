/*
 * Handles a tap on the invite button. It submits a click event tagged invite_game_online_btn, asks
 * the view model to invite the profile's user to the game, then hides the dialog.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment

internal class InviteGameClickListener(
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel,
    private val fragment: Fragment
) : (View) -> Unit {

    override fun invoke(view: View) {

        DefaultTrackEvent.Builder(action = "click")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("invite_game_online_btn")
            .build()
            .submit()

        // Tracking is submitted before the invite call. The hide step is skipped when the fragment
        // is not an IUserProfileDialogFragment.
        viewModel.inviteGame(state.sdkUserId)
        (fragment as? IUserProfileDialogFragment)?.hide()

    }

}
