/*
 * Suspending block that animates the given list state back to index 0, suspending until the
 * animation ends.
 */
package no.melbetra.app.ui.compose.groups

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToFirstItem1(
    private val scrollState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollToItem(0)
    }
}
