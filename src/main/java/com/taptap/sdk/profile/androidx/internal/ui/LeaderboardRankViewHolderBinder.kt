/*
 * Sets up the rank row once per holder: finds its views, registers a bind callback, and wires a
 * debounced click on the name container that opens a popup picker. Both a bind and a pick go
 * through the local show function, so the texts and drop-down icon are refreshed together. The
 * pick is stored on the model, so a later bind of the same model shows it again.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.profile.androidx.R

/**
 * The leaderboard rank row: shows the picked leaderboard's name and the player's rank on it. With
 * more than one leaderboard, the drop-down icon shows and a click on the name opens the list of
 * leaderboards, the picked one marked; picking one shows its rank.
 */
internal class LeaderboardRankViewHolderBinder : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        val nameTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_leaderboard_rank_name) as TextView
        val valueTextView =
            holder.itemView.findViewById<View>(R.id.item_user_profile_leaderboard_rank_value) as TextView
        val nameContainer = holder.itemView.findViewById<View>(R.id.item_user_profile_leaderboard_rank_name_container)!!
        val dropdownIcon = holder.itemView.findViewById<View>(R.id.ditem_user_profile_leaderboard_dropdown_icon)!!

        // Reads model.selected, which clamps selectedIndex into the list's range; with a single
        // leaderboard the icon is hidden and the click below opens nothing.
        fun show(model: LeaderboardRankModel) {
            nameTextView.text = model.selected.name
            valueTextView.text = model.selected.rankDisplay
            dropdownIcon.visibility = if (model.leaderboards.size > 1) View.VISIBLE else View.GONE
        }

        holder.onBindViewHolder { _ ->
            show(rowModel<LeaderboardRankModel>() ?: return@onBindViewHolder)
        }

        nameContainer.setDebounceClickListener { anchor ->
            val model = holder.rowModel<LeaderboardRankModel>() ?: return@setDebounceClickListener
            if (model.leaderboards.size > 1) {
                showPicker(anchor, model) { index ->
                    model.selectedIndex = index
                    show(model)
                }
            }
        }
    }

    private fun showPicker(anchor: View, model: LeaderboardRankModel, onPick: (Int) -> Unit) {
        val list = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(com.taptap.sdk.profile.R.drawable.bg_user_profile)
        }
        // The popup is as wide as the clicked name container and as tall as its entries.
        val popup = PopupWindow(list, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        model.leaderboards.forEachIndexed { index, leaderboard ->
            list.addView(TextView(anchor.context).apply {
                text = leaderboard.name
                setTextColor(Color.rgb(0x22, 0x22, 0x22))
                setPadding(toPx(12f), toPx(10f), toPx(12f), toPx(10f))
                // Only the entry at selectedIndex gets the check drawable at its end; e.g. with
                // three boards and selectedIndex 1 the middle entry is marked.
                if (index == model.selectedIndex) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
                }
                // A pick first updates the model and row through onPick, then closes the popup
                // captured above.
                setOnClickListener {
                    onPick(index)
                    popup.dismiss()
                }
            })
        }
        popup.showAsDropDown(anchor)
    }
}
