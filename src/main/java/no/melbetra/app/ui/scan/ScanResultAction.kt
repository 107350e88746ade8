/*
 * Outcomes of submitting a catch: a save error with a numeric code, a success carrying the catch
 * with its group and contest ids, or a creation error.
 */
package no.melbetra.app.ui.scan

import no.melbetra.app.data.Action
import no.melbetra.app.data.models.Catch

/**
 * One-off events of ScanResultViewModel's catch submission.
 */
sealed class ScanResultAction : Action() {
    class SaveCatchError(val code: Int) : ScanResultAction()
    class CreatedSuccess(val groupId: String?, val contestId: String?, val catch: Catch) : ScanResultAction()
    object CreatedError : ScanResultAction()
}
