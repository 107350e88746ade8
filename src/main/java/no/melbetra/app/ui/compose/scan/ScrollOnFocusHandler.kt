/*
 * Turns a focus-change callback into a focus report plus an animated scroll to the list's first
 * item. The scroll runs as a coroutine in the given scope, so it happens after onFocus(true) has
 * returned.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.model.ILabelValue

internal class ScrollOnFocusHandler(
    private val onFocus: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val stateDelegate: State<SnapshotStateList<ILabelValue>>,
    private val listState: MutableState<LazyListState?>
) : (Boolean) -> Unit {
    /**
     * Only a gain of focus does anything; losing focus neither calls onFocus nor scrolls.
     */
    override fun invoke(focused: Boolean) {
        if (focused) {
            onFocus(true)
            // Scroll back to the first item when the field gains focus
            scope.launch {
                // The size is read inside the coroutine, so it reflects the list as it is when the
                // scroll runs. An empty list or a null LazyListState skips the scroll.
                val size = stateDelegate.value.size
                if (size > 0) {
                    listState.value?.animateScrollToItem(0)
                }
            }
        }
    }
}
