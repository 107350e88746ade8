/*
 * Captures a group, scope and view model so leaving that group can be passed as a no-argument
 * click callback.
 */
package no.melbetra.app.ui.compose.groups

import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group

class LeaveGroupClick1(
    private val group: Group,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel
) : Function0<Unit> {
    override fun invoke() {
        handleLeaveGroupClick(coroutineScope, viewModel, group)
    }
}
