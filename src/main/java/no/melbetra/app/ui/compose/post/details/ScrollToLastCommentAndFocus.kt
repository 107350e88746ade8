/*
 * Animates the list to its last item, waits 100 milliseconds, then requests focus on the given
 * requester.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun scrollToLastCommentAndFocus(
    listState: LazyListState,
    focusRequester: FocusRequester
) {
    // The last index is the total count minus one, so 12 items give index 11.
    val lastIndex = listState.layoutInfo.totalItemsCount - 1
    listState.animateScrollToItem(lastIndex)
    delay(100)
    focusRequester.requestFocus()
}
