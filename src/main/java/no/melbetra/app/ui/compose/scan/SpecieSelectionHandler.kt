/*
 * Turns a species pick into a view-model species update, reusing the length already stored on the
 * catch being edited.
 */
package no.melbetra.app.ui.compose.scan

import androidx.compose.runtime.State
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.scan.ScanResultViewModel
import org.tensorflow.lite.support.label.Category

internal class SpecieSelectionHandler(
    private val viewModel: ScanResultViewModel,
    private val editCatchState: State<Catch>
) : (Species, Category?) -> Unit {
    /**
     * The Category argument is ignored. The length is read from editCatchState when the handler
     * runs, so it reflects the latest edit.
     */
    override fun invoke(species: Species, category: Category?) {
        viewModel.updateSpecie(
            species,
            editCatchState.value.length,
            true
        )
    }
}
