package com.taptap.sdk.components.androidx.adapter.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates the view holder for a row; the adapter asks the first row of a view type for it.
 */
interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {

    fun getViewHolder(parent: ViewGroup): VH
}
