package com.taptap.sdk.components.androidx.adapter.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * One row: its layout, its model, [onCreateViewHolder] run once on each holder this row's view
 * type creates (find views, set listeners, register the bind callback), and [onExposure] run the
 * first time the row is attached to the window.
 */
class DefaultViewModel<M>(
    @LayoutRes override val layoutRes: Int,
    override var model: M? = null,
    private val onCreateViewHolder: (DefaultViewHolder) -> Unit = {},
    private val onExposure: (DefaultViewHolder) -> Unit = {},
) : ViewModel<M, DefaultViewHolder> {

    override var isFirstShown: Boolean = true

    override fun getViewHolder(parent: ViewGroup): DefaultViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return DefaultViewHolder(itemView).also(onCreateViewHolder)
    }

    override fun bindVH(viewHolder: DefaultViewHolder, payloads: List<Any>) {
        viewHolder.bind(payloads)
    }

    internal fun expose(viewHolder: DefaultViewHolder) {
        if (isFirstShown) {
            isFirstShown = false
            onExposure(viewHolder)
        }
    }
}
