/*
 * Dismisses the protected-area warning by toggling it through the view model, then hides and
 * collapses the local state.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.runtime.MutableState
import no.melbetra.app.ui.compose.map.MapViewModel

internal class ProtectedAreaWarningDismisser(
    private val mapViewModel: MapViewModel,
    private val visible: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>
) {
    fun dismiss() {
        mapViewModel.toggleProtectedAreaWarning()
        visible.value = false
        expanded.value = false
    }

}
