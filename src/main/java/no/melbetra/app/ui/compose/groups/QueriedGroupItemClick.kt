/*
 * Turns a click on a queried group into a no-argument callback for the queried-group click
 * handler, passing along the scope, view model, context and navigation controller.
 */
package no.melbetra.app.ui.compose.groups

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import no.melbetra.app.data.models.Group

class QueriedGroupItemClick(
    private val group: Group,
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupViewModel,
    private val context: Context,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
       // Only the group's objectID reaches the handler; no other field of the group is passed on.
       handleOnQueriedGroupItemClick(
                    coroutineScope,
                    viewModel,
                    context,
                    navController,
                    group.objectID
                )
    }
}
