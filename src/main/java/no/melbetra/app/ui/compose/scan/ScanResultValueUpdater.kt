/*
 * Forwards any value and its optional type straight to updateValue, without checking or converting
 * either argument.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class ScanResultValueUpdater(
    private val viewModel: ScanResultViewModel
) : (Any?, LabelValueType?) -> Unit {
    override fun invoke(value: Any?, type: LabelValueType?) {
        viewModel.updateValue(value, type)
    }
}
