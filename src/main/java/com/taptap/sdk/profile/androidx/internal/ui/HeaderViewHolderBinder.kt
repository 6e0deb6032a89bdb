/*
 * Sets up the header row once per holder: the view lookups and close-button wiring happen here,
 * and a bind callback refills the name and images from the HeaderModel on every later bind. Images
 * load through Glide with a per-view placeholder.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment

/**
 * Wires the header's close button (the portrait or landscape one, whichever the layout has) to
 * close the card, and shows the player's name, avatar and background. An empty image URL keeps the
 * layout's placeholder.
 */
internal class HeaderViewHolderBinder(
    private val fragment: Fragment
) : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        val usernameTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_header_username) as TextView
        // These lookups return null in a layout without the view; load then skips that image.
        val avatarImageView = holder.itemView.findViewById<ImageView>(R.id.item_user_profile_header_avatar_iv)
        val backgroundImageView = holder.itemView.findViewById<ImageView>(R.id.item_user_profile_header_background)
        // A layout may hold only one of the two close ids, so the safe call skips the absent one;
        // the click closes the card only when the fragment implements IUserProfileDialogFragment.
        for (closeId in intArrayOf(R.id.profile_portrait_close, R.id.profile_landscape_close)) {
            holder.itemView.findViewById<View>(closeId)?.setDebounceClickListener {
                (fragment as? IUserProfileDialogFragment)?.hide()
            }
        }

        holder.onBindViewHolder { _ ->
            val model = rowModel<HeaderModel>() ?: return@onBindViewHolder
            usernameTextView.text = model.name
            load(avatarImageView, model.avatar, R.drawable.ic_placeholder_avatar)
            load(backgroundImageView, model.background, R.drawable.ic_placeholder_user_profile_header)
        }
    }

    private fun load(view: ImageView?, url: String, placeholder: Int) {
        // An empty URL or missing view returns before Glide is called, leaving the view as it is.
        if (view == null || url.isEmpty()) return
        Glide.with(view).load(url).placeholder(placeholder).into(view)
    }
}
