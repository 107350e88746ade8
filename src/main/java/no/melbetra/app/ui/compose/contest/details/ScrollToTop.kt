/*
 * Animates a plain scroll container to the top, then, once that finishes, an optional lazy list.
 */
package no.melbetra.app.ui.compose.contest.details

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToTop(
    scrollState: ScrollState,
    listState: MutableState<LazyListState?>,
) {
    scrollState.animateScrollTo(0)
    // Skipped while no list state is held.
    listState.value?.animateScrollToItem(0, 0)
}
