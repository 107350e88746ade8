/*
 * Adapts a (value, factor) callback into a length update, passing both arguments unchanged to
 * updateSpecieSizeValues with LabelValueType.LENGTH.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class LengthSizeHandler(
    private val viewModel: ScanResultViewModel
) : (Double, String) -> Unit {
    override fun invoke(value: Double, factor: String) {
        viewModel.updateSpecieSizeValues(
            value,
            factor,
            LabelValueType.LENGTH
        )
    }
}
