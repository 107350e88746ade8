/*
 * Holds one group and the objects its click handler needs, and turns tapping that group into a
 * no-argument callback.
 */
package no.melbetra.app.ui.compose.groups

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group

class GroupItemClick2(
    private val group: Group,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Repeated calls forward the same group, so every tap follows the same path.
        handleOnGroupItemClick(navController, coroutineScope, viewModel, group)
    }
}
