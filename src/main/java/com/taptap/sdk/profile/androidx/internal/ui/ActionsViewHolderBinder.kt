/*
 * Wires the chat, invite and unfollow buttons of the profile action row to their click listeners
 * when a holder is passed to invoke. Every listener gets the fragment, profile state and view
 * model given to this binder, so each tap acts on the user held in that state.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

internal class ActionsViewHolderBinder(
    private val fragment: Fragment,
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel
) : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // These casts throw if the item layout lacks the id or the id names a view other than a
        // LinearLayout.
        val chatFriendButton = holder.itemView.findViewById<View>(R.id.profile_chat_container) as LinearLayout
        val inviteGameButton = holder.itemView.findViewById<View>(R.id.profile_invite_container) as LinearLayout
        val unfollowButton = holder.itemView.findViewById<View>(R.id.profile_unfollow_container) as LinearLayout

        // The argument order differs between listeners because it follows each listener's own
        // constructor.
        unfollowButton.setDebounceClickListener(
            listener = UnfollowClickListener(fragment, state, viewModel)
        )

        inviteGameButton.setDebounceClickListener(
            listener = InviteGameClickListener(state, viewModel, fragment)
        )

        chatFriendButton.setDebounceClickListener(
            listener = ChatFriendClickListener(state, viewModel, fragment)
        )
    }
}
