/*
 * Restores the close and save buttons to a default ButtonConfig by replacing their entries, and
 * leaves other keys in the map unchanged.
 */
package no.melbetra.app.ui.scan

import androidx.compose.runtime.snapshots.SnapshotStateMap
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonType

internal suspend fun resetButtonStates(buttonStates: SnapshotStateMap<ButtonType, ButtonConfig>) {
    buttonStates[ButtonType.CLOSE] = ButtonConfig()
    buttonStates[ButtonType.SAVE] = ButtonConfig()
}
