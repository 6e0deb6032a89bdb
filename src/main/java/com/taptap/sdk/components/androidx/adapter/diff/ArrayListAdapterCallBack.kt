package com.taptap.sdk.components.androidx.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.components.androidx.adapter.core.ViewModel

/**
 * Diffs two lists of rows (or of bare models) through their [SameModel] models. Rows of
 * different view types, or whose models are not SameModels, are never the same item.
 */
class ArrayListAdapterCallBack(
    private val oldList: List<Any?>,
    private val newList: List<Any?>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is ViewModel<*, *> && newItem is ViewModel<*, *> &&
            oldItem.itemViewType != newItem.itemViewType
        ) {
            return false
        }
        val oldModel = oldItem.unwrap() as? SameModel ?: return false
        val newModel = newItem.unwrap() as? SameModel ?: return false
        return oldModel.isSameItem(newModel)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldModel = oldList[oldItemPosition].unwrap() as? SameModel ?: return false
        val newModel = newList[newItemPosition].unwrap() ?: return false
        return oldModel.isSameContent(newModel)
    }

    private fun Any?.unwrap(): Any? = if (this is ViewModel<*, *>) model else this
}
