package com.taptap.sdk.components.androidx.adapter.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that keeps one bind callback. The callback is registered once, usually when the
 * holder is created, and runs on every bind with the payloads; it reads its row from the item
 * view's R.id.adapter_item tag, which the adapter sets before each bind.
 */
open class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var binder: (DefaultViewHolder.(List<Any>) -> Unit)? = null

    /**
     * Replaces the bind callback of this holder.
     */
    fun onBindViewHolder(binder: DefaultViewHolder.(payloads: List<Any>) -> Unit) {
        this.binder = binder
    }

    internal fun bind(payloads: List<Any>) {
        binder?.invoke(this, payloads)
    }
}
