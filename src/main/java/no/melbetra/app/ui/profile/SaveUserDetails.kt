/*
 * Saves the profile edits held in userData through the ProfileViewModel. An image whose url lacks
 * "https" is first uploaded to storage, and its url and ref are replaced with the upload result.
 * The profile is then written for the signed-in user. Progress is reported in the view model's
 * _userState, and the update flow's results and errors go to UserDetailsSaveCollector and
 * SaveUserDetailsErrorHandler.
 */
package no.melbetra.app.ui.profile

import android.app.Application
import android.net.Uri
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.exts.uploadImageToStorage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

class SaveUserDetails(
    private val userData: User,
    private val viewModel: ProfileViewModel
) {
    suspend fun execute() {
        // Images that already point to an https url are stored remotely and are not uploaded again
        if (userData.image?.url == null || !userData.image?.url!!.contains("https")) {
            viewModel._userState.update {
                it.copy(
                    status = Status.LOADING,
                    message = viewModel.getApplication<Application>().getString(
                        R.string.progress_general_uploading_image)
                )
            }

            // A missing, empty or literal "null" url skips the upload, so only the uploading
            // message is shown.
            if (userData.image?.url != null && !userData.image?.url.isNullOrEmpty()
                && userData.image?.url != "null") {
                val image: Uri = Uri.parse(userData.image?.url)

                val uploadResult = image.uploadImageToStorage(
                    viewModel.getApplication<Application>(),
                    "profile"
                )
                // A null upload result sets the url to null, while ref is kept unless a second
                // value comes back.
                userData.image?.url = uploadResult?.first
                uploadResult?.second?.let { userData.image?.ref = it.toString() }
            }
        }

        viewModel._userState.update {
            it.copy(status = Status.LOADING)
        }

        val updateUserFlow = viewModel.userDataSource
            .updateUserProfile(firebaseAuth.currentUser?.uid!!, userData.profile)

        updateUserFlow.catch(SaveUserDetailsErrorHandler(viewModel)).collect(
            UserDetailsSaveCollector(viewModel, userData)
        )
    }
}
