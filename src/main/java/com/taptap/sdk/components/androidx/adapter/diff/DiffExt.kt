/*
 * Replaces an adapter's items and animates only the changes, by diffing the old list against the
 * new one before swapping them in.
 */
package com.taptap.sdk.components.androidx.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.SameModel

/**
 *  替换所有数据并显示差异动画
 */
fun ListAdapter.calculateDiff(newItems: List<DefaultViewModel<out SameModel>>) {
    val diffResult = DiffUtil.calculateDiff(
        ArrayListAdapterCallBack(
            dataList, newItems
        )
    )
    // The diff must be computed before replaceAll swaps the data, and updates are dispatched only
    // after the new list is in place.
    replaceAll(newItems)
    diffResult.dispatchUpdatesTo(this)
}
