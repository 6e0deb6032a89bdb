/*
 * Fills the game duration row's two texts from the DurationModel tagged on the holder; a holder
 * without one is left untouched, and payloads are not read.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder

/**
 * Shows the game duration row's label and value.
 */
internal class DurationBinder(
    private val labelTextView: TextView,
    private val valueTextView: TextView
) : (DefaultViewHolder, List<Any>) -> Unit {

    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        val model = holder.rowModel<DurationModel>() ?: return
        labelTextView.text = model.label
        valueTextView.text = model.value
    }
}
