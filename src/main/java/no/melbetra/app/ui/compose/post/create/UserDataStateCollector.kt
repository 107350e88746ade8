/*
 * Collects user data responses and writes the loaded user, converted with toDisplayUser, into the
 * draft post held in the view model's state.
 */
package no.melbetra.app.ui.compose.post.create

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User

internal class UserDataStateCollector(private val viewModel: GroupPostCreateViewModel) :
    FlowCollector<DataResponseState<User>?> {
    override suspend fun emit(value: DataResponseState<User>?) {
        // Null emissions and those without data are ignored, so the post keeps its current user;
        // if the state has no post, it stays null.
        value?.data?.let {
            viewModel._state.update { state ->
                state.copy(
                    post = state.post?.copy(user = it.toDisplayUser())
                )
            }
        }
    }

}
