/*
 * Feeds scan result actions into a ScanResultCollector, which writes the created catch and the
 * dialog flag into the given Compose states.
 */
package no.melbetra.app.ui.scan

import androidx.compose.runtime.MutableState
import no.melbetra.app.data.models.Catch

internal suspend fun ScanRegisterFragment.collectScanResultActions(
    createdCatch: MutableState<Catch?>,
    showCatchDialog: MutableState<Boolean>
) {
    scanResultViewModel.actionFlow.collect(
        ScanResultCollector(this, createdCatch, showCatchDialog)
    )
}
