/*
 * Checks that the list adapter's item count follows update(), which replaces its rows with the new
 * list.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding
import no.melbetra.app.data.interfaces.Id
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleListAdapterWithCallbackTest {

    /**
     * A minimal Id with only an id, which is enough for the adapter's rows.
     */
    private class Row(override var id: String?, override var documentPath: String? = null) : Id

    @Test
    fun updateShowsTheNewRows() {
        // No views are created here, so only itemCount is checked after one row becomes two.
        val adapter = SimpleListAdapterWithCallback<Row, ViewDataBinding>(arrayListOf(Row("a")), 0, 0) {}
        adapter.update(listOf(Row("a"), Row("b")))
        assertEquals(2, adapter.itemCount)
    }
}
