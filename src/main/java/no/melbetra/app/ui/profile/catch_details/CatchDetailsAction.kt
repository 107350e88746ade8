/*
 * Catch details outcomes as Actions: an update error carrying an Int, update success and delete
 * success.
 */
package no.melbetra.app.ui.profile.catch_details

import no.melbetra.app.data.Action

sealed class CatchDetailsAction: Action() {
    class CatchUpdateError(val error: Int): CatchDetailsAction()
    data object CatchUpdatedSuccess: CatchDetailsAction()
    data object CatchDeleteSuccess: CatchDetailsAction()
}
