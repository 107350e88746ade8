/*
 * Callback that holds one search result together with the selection handler, view model, close
 * action and focus state, and forwards all of them to handleOnResultSelected when invoked.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.runtime.MutableState

import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenInnerResultSelected(
    private val result: LocationSearchResult,
    private val onLocationSelected: (Location) -> Unit,
    private val viewModel: LocationSearchViewModel,
    private val onClose: () -> Unit,
    private val hasGainedFocus: MutableState<Boolean>
): Function1<LocationSearchResult, Unit> {
    // The result passed in by the row is ignored; the captured one is handled.
    override fun invoke(it: LocationSearchResult) {
        // Every invocation forwards the same captured values, so repeated taps on one row pass the
        // same result each time.
        handleOnResultSelected(onLocationSelected, viewModel, onClose, hasGainedFocus, result)
    }
}
