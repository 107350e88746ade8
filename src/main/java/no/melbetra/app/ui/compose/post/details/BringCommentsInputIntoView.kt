/*
 * Suspends for 100 milliseconds, then asks the given requester to scroll its bound element into
 * view.
 */
package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

suspend fun bringCommentsInputIntoView(
    requester: BringIntoViewRequester
) {
    delay(100)
    requester.bringIntoView()
}
