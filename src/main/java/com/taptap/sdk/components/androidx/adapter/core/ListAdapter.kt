package com.taptap.sdk.components.androidx.adapter.core

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.R

/**
 * An adapter over a list of rows. Each row gives its view type (its layout) and creates the
 * holders of that type; before each bind the item view is tagged R.id.adapter_item with its row.
 */
class ListAdapter : RecyclerView.Adapter<DefaultViewHolder>(), IAdapter<DefaultViewModel<*>> {

    val dataList: MutableList<DefaultViewModel<*>> = ArrayList()

    /**
     * Swaps in the new rows without notifying; the caller notifies (calculateDiff dispatches its
     * diff).
     */
    fun replaceAll(items: List<DefaultViewModel<*>>) {
        dataList.clear()
        dataList.addAll(items)
    }

    override fun getItem(position: Int): DefaultViewModel<*>? = dataList.getOrNull(position)

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = dataList[position].itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        return dataList.first { it.itemViewType == viewType }.getViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = dataList[position]
        holder.itemView.setTag(R.id.adapter_item, item)
        item.bindVH(holder, payloads)
    }

    override fun onViewRecycled(holder: DefaultViewHolder) {
        (holder.itemView.getTag(R.id.adapter_item) as? DefaultViewModel<*>)?.unBindVH(holder)
    }

    override fun onViewAttachedToWindow(holder: DefaultViewHolder) {
        (holder.itemView.getTag(R.id.adapter_item) as? DefaultViewModel<*>)?.expose(holder)
    }
}

/**
 * Shows this adapter in [recyclerView], giving it a vertical LinearLayoutManager if it has none.
 */
fun ListAdapter.into(recyclerView: RecyclerView): ListAdapter {
    if (recyclerView.layoutManager == null) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
    recyclerView.adapter = this
    return this
}
