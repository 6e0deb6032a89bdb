/*
 * Checks that calculateDiff on a ListAdapter matches old and new rows by SameModel.isSameItem and
 * reports the changes to RecyclerView observers. rows wraps each Row in a DefaultViewModel for a
 * one-line text layout whose holder binds the row's text, taken from the model in the view's
 * adapter_item tag. shown creates and binds a holder for a position to read what that row
 * displays.
 */
package com.taptap.sdk.components.androidx.adapter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.R
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.components.androidx.adapter.diff.calculateDiff
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListAdapterTest {

    private data class Row(val id: Int, val text: String) : SameModel {
        /**
         * Rows with the same id count as the same item even when their text differs.
         */
        override fun isSameItem(other: Any) = other is Row && other.id == id
    }

    private fun rows(vararg rows: Row) = rows.map { row ->
        DefaultViewModel(android.R.layout.simple_list_item_1, row, onCreateViewHolder = { holder ->
            holder.onBindViewHolder {
                // The bound model is read back through the item view's adapter_item tag.
                val model = itemView.getTag(R.id.adapter_item) as DefaultViewModel<*>
                (itemView as TextView).text = (model.model as Row).text
            }
        })
    }

    private fun ListAdapter.shown(position: Int): String {
        // A bare FrameLayout is enough as parent to create and bind a single holder outside a
        // RecyclerView.
        val holder = onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), getItemViewType(position))
        onBindViewHolder(holder, position)
        return (holder.itemView as TextView).text.toString()
    }

    @Test
    fun diffMatchesRowsByTheirModelsAndBindsTheNewOnes() {
        val adapter = ListAdapter()
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events += "inserted $positionStart $itemCount"
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events += "removed $positionStart $itemCount"
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events += "changed $positionStart $itemCount"
            }
        })

        adapter.calculateDiff(rows(Row(1, "a"), Row(2, "b")))
        assertEquals("a", adapter.shown(0))

        adapter.calculateDiff(rows(Row(2, "B"), Row(3, "c")))
        // From [1 a, 2 b] to [2 B, 3 c]: the first diff inserted both rows at 0, then row 3 is
        // inserted at 2, row 2, still at index 1, changes from b to B, and row 1 is removed from
        // 0.
        assertEquals(listOf("inserted 0 2", "inserted 2 1", "changed 1 1", "removed 0 1"), events)
        assertEquals(listOf("B", "c"), listOf(adapter.shown(0), adapter.shown(1)))
    }
}
