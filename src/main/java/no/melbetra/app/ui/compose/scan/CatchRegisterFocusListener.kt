package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.melbetra.app.model.ILabelValue

/**
 * Reports the gained focus and launches a list update in [scope]; losing focus does nothing.
 */
internal class CatchRegisterFocusListener(
    private val onFocus: (focusOn: Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val state: State<SnapshotStateList<ILabelValue>>,
    private val listState: MutableState<LazyListState?>
) : (Boolean) -> Unit by {
    /**
     * Only gaining focus does anything; a false argument is ignored, so losing focus neither
     * reports nor scrolls.
     */
    if (it) {
        onFocus(true)
        scope.launch {
            // Scroll back to the first item
            listState.value?.let { ls ->
                if (ls.isScrollInProgress || state.value.isEmpty().not()) {
                    // Runs while a scroll is under way or the list has items, so an idle, empty
                    // list is never scrolled.
                    ls.animateScrollToItem(0)
                }
            }
        }
    }
}
