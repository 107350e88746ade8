package no.melbetra.app.ui.profile

import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.base.BaseRepository
import no.melbetra.app.firestore.api.melbetra.MelbetraApiResponse
import no.melbetra.app.ui.auth.AuthAction

/**
 * Outcome of creating a user that had no id yet: success is reported as created, anything else as
 * save error 5004.
 */
internal fun onProvisionApiResponse(viewModel: ProfileViewModel, response: BaseRepository.Result<MelbetraApiResponse>) {
    if (response is BaseRepository.Result.Success && response.data.isSuccessful) {
        viewModel.actionChannel.trySend(AuthAction.UserDataCreateSuccess)
    } else {
        viewModel.actionChannel.trySend(AuthAction.UserSaveError(5004))
    }
}

/** After a successful update the saved user is the one shown. */
internal fun getAnonUser(viewModel: ProfileViewModel, user: User) {
    viewModel._userState.value = DataResponseState.success(user)
}
