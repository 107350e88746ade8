package no.melbetra.app.ui.compose.billing.purchase

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Suspends, then sets the flag to true. It never sets it back to false.
 */
internal suspend fun showErrorMessageAfterDelay(displayErrorMessage: MutableState<Boolean>) {
    delay(700L) // Wait 700ms before displaying an error
    displayErrorMessage.value = true
}
