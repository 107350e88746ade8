/*
 * Backs the group create and edit form, holding all form and submission data in one state flow
 * that the UI reads as read-only. The setters write the form fields; when a group id is given,
 * init loads that group once and fills the form from it. Submit validates the form and builds a
 * Group from the state. It uploads the picked image only when it differs from the last upload,
 * then creates or updates the group and records success or failure in the state. Work runs on the
 * IO dispatcher in the class's own scope, which is cancelled when the view model is cleared.
 */
package no.melbetra.app.ui.compose.group.create

import android.net.Uri
import androidx.lifecycle.ViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.utils.exts.removeExtras
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils

/**
 * Any non-null groupId triggers a load in init, but submit creates a new group when groupId is
 * null or empty and updates otherwise.
 */
class GroupCreateViewModel(val groupId: String?) : ViewModel(), CoroutineScope by CoroutineScope(
    Dispatchers.IO) {

    companion object {
        private const val TAG = "GroupDetailsViewModel"
    }

    private val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)

    private val _state = MutableStateFlow(GroupCreateState())
    val state: StateFlow<GroupCreateState> = _state.asStateFlow()

    init {
        if (groupId != null) {
            getGroupData(groupId)
        }
    }

    private fun setLoading(enable: Boolean) {
        _state.update { it.copy(isLoading = enable) }
    }

    /**
     * A null result blanks name and description and sets isPublic to true; loading is cleared on
     * each emission and on error.
     */
    private fun getGroupData(groupId: String) = launch {
        setLoading(true)
        GroupsDataSource().getGroup(groupId)
            .catch { error ->
                LogUtils.LOGD(TAG, "Error getGroupData: ${error.message}")
                setLoading(false)
            }
            .collect { group ->
                _state.update { it.copy(
                    group = group?.data,
                    groupName = group?.data?.name ?: "",
                    groupDescription = group?.data?.description ?: "",
                    isPublic = group?.data?.isPublic ?: true
                ) }
                setLoading(false)
            }
    }

    fun setFailedSubmit(fail: Boolean, message: Int? = null) {
        _state.update { it.copy(submitting = false, failedSubmit = fail, failedSubmitMessage = message) }
    }

    /**
     * Checks run in order name, description, image, and only the first failure is reported; the
     * strings are checked after removeExtras.
     */
    fun validate(showError: Boolean = false): Boolean {

        if(_state.value.groupName.removeExtras().isEmpty()) {
            if(showError) setFailedSubmit(true, R.string.group_create_submit_error_no_name)
            return false
        }

        if(_state.value.groupDescription.removeExtras().isEmpty()) {
            if(showError) setFailedSubmit(true, R.string.group_create_submit_error_no_description)
            return false
        }

        // An image already on the loaded group satisfies this, so editing does not require picking
        // a new one.
        if(_state.value.group?.image == null && _state.value.imageUri == null) {
            if (showError) setFailedSubmit(true, R.string.group_create_submit_error_no_image)
            return false
        }

        // While a submission is in flight this returns false without setting an error, so repeated
        // submits are ignored.
        return !_state.value.submitting
    }

    fun submit() {

        if (!validate(true)) return

        // Set before launching so a second submit call fails validation at once.
        _state.update { it.copy(submitting = true) }

        launch {

            val context = MelbeTraApplication.instance.applicationContext

            // Starting from the loaded group keeps its fields that the form does not edit.
            var group = _state.value.group ?: Group()

            group = group.copy(
                name = _state.value.groupName.removeExtras(),
                description = _state.value.groupDescription.removeExtras(),
                isPublic = _state.value.isPublic,
                location = _state.value.group?.location ?: MelbeTraApplication.userData.value?.location?.precision(2)
            )

            if (_state.value.imageUri != null) {

                // Upload only when no image was uploaded yet or the picked image differs from the uploaded one
                if (_state.value.uploadedImage == null || _state.value.uploadedImage?.second?.name != _state.value.imageUri?.lastPathSegment) {

                    // The earlier upload is deleted before the new image replaces it on the group.
                    _state.value.uploadedImage?.second?.delete()

                    val image =
                        _state.value.imageUri?.let {
                            it.uploadImageToStorage(
                                context,
                                "group"
                            )
                        }

                    // Storing the upload lets a retry after a failed API call skip uploading the
                    // same image again, since its name will match the URI's last path segment.
                    _state.update { it.copy(uploadedImage = image) }

                    group = group.copy(
                        image = Image(
                            url = image?.first,
                            ref = image?.second.toString()
                        )
                    )
                }
            }

            try {

                val response =
                    if (groupId.isNullOrEmpty()) api.createGroup(group) else api.updateGroup(
                        groupId,
                        group
                    )

                // Both branches require isSuccessful, so this amounts to a non-null, successful
                // response in either mode.
                if (response != null && ((groupId.isNullOrEmpty() && response.isSuccessful) || (!groupId.isNullOrEmpty() && response.isSuccessful))) {

                    if (groupId.isNullOrEmpty()) {
                        // The new group's id comes from the response data, or an empty string when
                        // there is none.
                        _state.update { it.copy(
                            newGroupId = response.data ?: "",
                            submitSuccess = true
                        ) }
                    } else {
                        _state.update { it.copy(submitSuccess = true) }
                    }

                    return@launch
                }

                setFailedSubmit(true, R.string.group_create_submit_failed_message)

            } catch (e: IOException) {
                // Only IOException is caught here, and it is reported the same way as an
                // unsuccessful response.
                setFailedSubmit(true, R.string.group_create_submit_failed_message)
            }

        }
    }

    fun setImageUri(uri: Uri) {
        _state.update { it.copy(imageUri = uri) }
    }

    fun setName(title: String) {
        _state.update { it.copy(groupName = title) }
    }

    fun setDescription(description: String) {
        _state.update { it.copy(groupDescription = description) }
    }

    fun setIsPublic(isPublic: Boolean) {
        _state.update { it.copy(isPublic = isPublic) }
    }

    override fun onCleared() {
        // Cancelling the scope stops any load, upload or API call still running.
        cancel()
        super.onCleared()
    }

}
