/*
 * When invoked, asks the view model to unfollow the user held in the profile state.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

internal class UnfollowAction(
    private val viewModel: UserProfileViewModel,
    private val state: UserProfileState
) : () -> Unit {

    override fun invoke() {
        viewModel.unfollow(userId = state.sdkUserId)
    }
}
