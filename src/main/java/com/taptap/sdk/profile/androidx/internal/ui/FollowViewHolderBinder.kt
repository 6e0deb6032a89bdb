/*
 * Runs once per created follow-button holder: a debounced click asks the shared view model to
 * follow the player whose id comes from the state given at construction.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

/**
 * The follow button of a card whose player is not followed: follows at once.
 */
internal class FollowViewHolderBinder(
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel
) : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // The !! makes a layout without the follow button fail as soon as the holder is set up.
        holder.itemView.findViewById<View>(R.id.item_user_profile_follow_btn)!!.setDebounceClickListener {
            viewModel.follow(state.sdkUserId)
        }
    }
}
