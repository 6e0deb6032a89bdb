/*
 * Binds the play duration row of the profile list. It finds the row's label and value text views
 * and passes them to a DurationBinder through the holder's onBindViewHolder.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.view.View
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.profile.androidx.R

internal class DurationViewHolderBinder : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // Each cast throws if the id is missing from the layout or names another view type.
        val labelTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_game_duration_label) as TextView
        val valueTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_game_duration_value) as TextView

        holder.onBindViewHolder(
            binder = DurationBinder(
                labelTextView = labelTextView,
                valueTextView = valueTextView
            )
        )
    }

}
