/*
 * Binds an achievement row of the user profile list. It finds the label text, icon and value text
 * views in the holder's item view and passes all three to an AchievementBinder through the
 * holder's onBindViewHolder.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.profile.androidx.R

internal class AchievementViewHolderBinder : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {

        // Each cast throws if the layout lacks that id or the id names another view type.
        val labelTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_achievement_label_text) as TextView
        val imageView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_achievement_icon) as ImageView
        val valueTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_achievement_value_text) as TextView

        holder.onBindViewHolder(
            binder = AchievementBinder(
                labelTextView = labelTextView,
                imageView = imageView,
                valueTextView = valueTextView
            )
        )

    }
}
