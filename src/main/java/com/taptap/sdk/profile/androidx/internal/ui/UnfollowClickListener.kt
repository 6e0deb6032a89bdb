/*
 * Handles a tap on the unfollow button by showing a confirmation dialog instead of unfollowing at
 * once. The dialog's UnfollowDelegate receives an UnfollowAction, so the view model's unfollow
 * runs only when the user confirms. The dialog also carries the user id and the page name as
 * extras.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

internal class UnfollowClickListener(
    private val fragment: Fragment,
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The dialog is attached to the fragment's parent fragment manager, which androidx throws
        // for if the fragment is not attached. The width is 300 dp converted to pixels and
        // truncated to an Int, and the height wraps its content.
        CommonDialogFragment.Builder(fragmentManager = fragment.parentFragmentManager)
            .setDelegate(
                delegate = UnfollowDelegate(
                    onConfirmClick = UnfollowAction(
                        viewModel = viewModel,
                        state = state
                    )
                )
            )
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_USER_ID, state.sdkUserId)
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_PAGE, "user_card")
            .setWidth(300.getDp().toInt())
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .show()

        // The click event is submitted right after the dialog is shown, whether or not the user
        // later confirms.
        DefaultTrackEvent.Builder(action = "click")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("not_follow_btn")
            .build()
            .submit()
    }
}
