/*
 * Adapts a nullable Location callback into a view-model update tagged LOCATION; a null location is
 * forwarded as is.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.data.models.Location
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class LocationHandler(
    private val viewModel: ScanResultViewModel
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        viewModel.updateValue(location, LabelValueType.LOCATION)
    }
}
