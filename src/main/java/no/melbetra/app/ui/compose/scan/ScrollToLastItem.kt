/*
 * Animates the list to its last entry, computing the index from the current size of the
 * label-value list.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import no.melbetra.app.model.ILabelValue

private suspend fun scrollToLastItem(
    stateDelegate: State<SnapshotStateList<ILabelValue>>,
    listState: MutableState<LazyListState?>
) {
    // A size of 5, for example, gives a target index of 4; if listState holds no LazyListState,
    // nothing is scrolled.
    val labelValues = stateDelegate.value.size
    listState.value?.animateScrollToItem(labelValues.minus(1))
}
