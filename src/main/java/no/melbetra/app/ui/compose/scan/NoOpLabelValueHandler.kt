/*
 * Callback that accepts any LabelValueType and does nothing with it.
 */
package no.melbetra.app.ui.compose.scan

import no.melbetra.app.model.LabelValueType

private object NoOpLabelValueHandler : (LabelValueType) -> Unit {
    override fun invoke(type: LabelValueType) {}
}
