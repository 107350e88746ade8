/*
 * Adapts a Boolean callback into a view-model update, always tagging the value with
 * LabelValueType.REMEMBER_SELECTIONS before it is forwarded.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class RememberSelectionsHandler(
    private val viewModel: ScanResultViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateValue(value, LabelValueType.REMEMBER_SELECTIONS)
    }
}
