/*
 * Fills the achievement row's label, value and icon from the row's model on each bind; the
 * payloads list is not read.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.profile.androidx.R

/**
 * Shows the achievement row's label and value, with the platinum icon when the player has one.
 */
internal class AchievementBinder(
    private val labelTextView: TextView,
    private val imageView: ImageView,
    private val valueTextView: TextView
) : (DefaultViewHolder, List<Any>) -> Unit {

    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        // If the item view carries no AchievementModel, the views keep whatever they showed
        // before.
        val model = holder.rowModel<AchievementModel>() ?: return
        labelTextView.text = model.label
        valueTextView.text = model.value
        // Both branches set an icon, so a reused view never keeps the platinum icon from an
        // earlier bind.
        imageView.setImageResource(
            if (model.platinum) R.drawable.ic_achievement_platinum else R.drawable.ic_achievement
        )
    }
}
