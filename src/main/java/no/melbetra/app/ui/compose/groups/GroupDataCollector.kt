/*
 * Forwards each emitted group state to the callback as its data with a null error message; a null
 * state passes a null group.
 */
package no.melbetra.app.ui.compose.groups

import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Group

internal class GroupDataCollector(
    private val callback: (Group?, String?) -> Unit
) : FlowCollector<DataResponseState<Group?>?> {
    override suspend fun emit(value: DataResponseState<Group?>?) {
        val group: Group? = value?.data
        callback(group, null)
    }
}
