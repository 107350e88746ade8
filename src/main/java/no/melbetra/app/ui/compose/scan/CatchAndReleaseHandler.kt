/*
 * Adapts a Boolean callback into a catch-and-release update, always tagging the value with
 * LabelValueType.CATCH_AND_RELEASE on the view model.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class CatchAndReleaseHandler(
    private val viewModel: ScanResultViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateValue(value, LabelValueType.CATCH_AND_RELEASE)
    }
}
