/*
 * Adapts a Date callback into a view-model update, always tagging the date with
 * LabelValueType.DATE before it is forwarded.
 */
package no.melbetra.app.ui.compose.scan

import java.util.Date
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.scan.ScanResultViewModel

internal class DateHandler(
    private val viewModel: ScanResultViewModel
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        viewModel.updateValue(date, LabelValueType.DATE)
    }
}
