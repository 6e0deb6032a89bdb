/*
 * Prepares each category row of the leaderboard filter dialog once, when its view holder is
 * created: it finds the indicator and label views, attaches a click listener built from the
 * fragment and holder, and gives the row a two-state background. It then registers a bind callback
 * that reads the row's RankState.Group from the item view's adapter tag and shows its selection
 * state. Because the views are found here, every later bind reuses the same references.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taptap.sdk.base.utils.ui.TapDensityUtils
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.ViewModel
import com.taptap.sdk.components.androidx.kdrawable.shapeDrawable
import com.taptap.sdk.components.androidx.kdrawable.stateListDrawable
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.data.RankState

class GroupViewHolderInitializer(
    private val fragment: AndroidxLeaderboardFilterDialogFragment,
) : (DefaultViewHolder) -> Unit {
    override fun invoke(holder: DefaultViewHolder) {
        val selectedIndicator =
            holder.itemView.findViewById<View>(R.id.selectedIndicator)!!
        val tvCategoryName = holder.itemView.findViewById<TextView>(R.id.tvCategoryName)!!
        holder.itemView.setOnClickListener(GroupClickListener(fragment, holder))
        // The drawable switches on itemView.isSelected, which the bind callback sets, so a
        // selected row draws flat white and any other row draws gray with 8dp rounded corners.
        holder.itemView.background = stateListDrawable {
            // 选中态
            selectedState {
                shapeDrawable {
                    solidColor = (
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            com.taptap.sdk.common.R.color.tap_sdk_extension_dialog_white
                        )
                    )
                }
            }

            // 默认态
            defaultState {
                shapeDrawable {
                    solidColor = (
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            com.taptap.sdk.common.R.color.tap_sdk_extension_surface_gray
                        )
                    )
                    cornerRadius = TapDensityUtils.getDp(8)
                }
            }
        }
        holder.onBindViewHolder {
            // The model comes from the adapter's tag rather than a parameter. A missing tag or a
            // null model ends the bind early and leaves the row as it was last drawn.
            val model = itemView.getTag(com.taptap.sdk.components.androidx.R.id.adapter_item) as? ViewModel<*, *>
            val group = model?.model as RankState.Group?
                ?: return@onBindViewHolder
            // This one flag drives the background, the bold label and the indicator, so a selected
            // group shows all three at once.
            itemView.isSelected = group.isSelected
            tvCategoryName.text = group.name
            tvCategoryName.typeface = if (group.isSelected) {
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            selectedIndicator.visibility = if (group.isSelected) View.VISIBLE else View.GONE
        }
    }

}
