/*
 * Click handler for a group row in the filter dialog. It reads the row's position at click time
 * and hands it to the fragment.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder

/**
 * Shows the clicked group's leaderboards in the filter dialog.
 */
class GroupClickListener(
    private val fragment: AndroidxLeaderboardFilterDialogFragment,
    private val holder: DefaultViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION means the row has no valid position now, so that click is dropped.
        if (position != RecyclerView.NO_POSITION) {
            fragment.onGroupSelected(position)
        }
    }
}
