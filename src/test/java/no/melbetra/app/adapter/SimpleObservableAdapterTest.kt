/*
 * Checks how the adapter over an ObservableArrayList reports replacing all its rows to a
 * RecyclerView observer.
 */
package no.melbetra.app.adapter

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import no.melbetra.app.data.interfaces.Id
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleObservableAdapterTest {

    private class Row(override var id: String?, override var documentPath: String? = null) : Id

    @Test
    fun setItemsReplacesTheRowsAndReportsTheOldOnesRemoved() {
        val rows = ObservableArrayList<Row>().apply { addAll(listOf(Row("a"), Row("b"), Row("c"))) }
        // The adapter is built over the observable list of three rows.
        val adapter = SimpleObservableAdapter<Row, ViewDataBinding>(rows, 0, 0)
        val removed = mutableListOf<Int>()
        // Records only the sizes of removed ranges, so the assertion sees how the removal was
        // announced.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += itemCount }
        })
        // All three old rows are expected to be reported removed in a single range of 3, and then
        // one row remains.
        adapter.setItems(listOf(Row("d")))
        assertEquals(listOf(3), removed)
        assertEquals(1, adapter.itemCount)
    }
}
