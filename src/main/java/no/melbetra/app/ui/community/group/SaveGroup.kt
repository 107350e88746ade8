package no.melbetra.app.ui.community.group

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import no.melbetra.app.R
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.utils.exts.deleteUploadFromStorage
import no.melbetra.app.utils.log.LogUtils

internal suspend fun CommunityGroupEditViewModel.saveGroup(
    group: Group,
    contest: Contest?
) {
    LogUtils.LOGD(CommunityGroupEditViewModel.TAG, "group: $group")
    _groupState.update {
        it.copy(
            status = Status.LOADING,
            message = getApplication<Application>().getString(R.string.progress_general_uploading_image)
        )
    }
    // 1001: the group has no image
    if (group.image.url.isNullOrEmpty()) {
        actionChannel.trySend(GroupAction.SaveGroupError(1001))
        return
    }

    val serialized = Json.encodeToString(Group.serializer(), group)
    LogUtils.LOGD(CommunityGroupEditViewModel.TAG, "serialized: $serialized")
    // Recorded so the failure path knows whether a new group was created or an existing one
    // updated.
    val updateGroup: Boolean
    if (currentGroupId.isNullOrEmpty()) {
        updateGroup = false
        val apiResponse = publishGroup(group)
        // The contest is published only after the group was created with a 2xx code. Its response
        // then decides success; otherwise the group response does.
        if (contest != null && apiResponse?.code in 200..299)
            // Throws if a 2xx response carries no data.
            publishContest(apiResponse?.data!!, contest)
        else
            apiResponse
    } else {
        LogUtils.LOGD(CommunityGroupEditViewModel.TAG, "updating group...")
        updateGroup = true
        _groupState.update {
            it.copy(
                status = Status.LOADING,
                message = getApplication<Application>().getString(R.string.progress_group_updating)
            )
        }
        updateGroupDetails(currentGroupId!!, group)
    }.let {
        if (it?.code in 200..299) {
            actionChannel.trySend(GroupAction.SaveGroupSuccess)
            resetGroup()
        } else {
            _groupState.update { state ->
                state.copy(status = Status.ERROR)
            }
            // The uploaded image is deleted only for a failed new group, so an update keeps its
            // existing image.
            if(!updateGroup) {
                val uri = Uri.parse(group.image.url)
                deleteUploadFromStorage(uri, getApplication<Application>(), "group")
            }
            actionChannel.trySend(GroupAction.SaveGroupError(1000))
        }
    }

}
