/*
 * Binds one option row, a RankState.Group.Leaderboard, inside a category of the filter dialog. The
 * label and radio image views are passed in once, and each bind reads the option from the adapter
 * tag. The payloads are ignored, so even a partial bind refreshes the name, weight and radio.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.ViewModel
import com.taptap.sdk.leaderboard.androidx.data.RankState

class OptionViewHolderBinder(
    private val tvOptionName: TextView,
    private val radioButton: ImageView,
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(
        holder: DefaultViewHolder,
        payloads: List<Any>,
    ) {
        val model = holder.itemView.getTag(com.taptap.sdk.components.androidx.R.id.adapter_item) as? ViewModel<*, *>
        // A missing tag or a null model returns without changing the views.
        val option = model?.model as RankState.Group.Leaderboard?
            ?: return
        tvOptionName.text = option.name
        tvOptionName.typeface = if (option.isSelected) {
            Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // The radio image is shown only for the selected option and takes no space otherwise.
        radioButton.visibility = if (option.isSelected) View.VISIBLE else View.GONE
    }
}
