/*
 * Row contract for a RecyclerView adapter: layout, optional model, first-shown flag, and no-op
 * bind hooks.
 */
package com.taptap.sdk.components.androidx.adapter.core

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

interface ViewModel<M, VH : RecyclerView.ViewHolder> :ViewHolderFactory<VH>{

    @get:LayoutRes
    val layoutRes: Int


    fun bindVH(viewHolder: VH, payloads: List<Any>) = Unit

    fun unBindVH(viewHolder: VH) = Unit

    /**
     * Defaults to layoutRes; the setter discards assigned values.
     */
    var itemViewType: Int
        get() = layoutRes
        set(value) = Unit

    var model: M?

    /**
     * 判断是否第一次显示
     */
    var isFirstShown: Boolean
}
