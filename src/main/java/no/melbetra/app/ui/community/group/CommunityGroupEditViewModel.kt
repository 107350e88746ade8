/*
 * Backs a screen that creates or edits a community group and manages its members, admins and join
 * requests. The draft group lives in groupState as a status plus a Group. Each edit replaces it
 * with a copy, so collectors see a new value. One-shot outcomes such as save results and invite or
 * request results go out through actionFlow. fetchGroup must run first, because it sets the group
 * id and edit mode that save, fetchUsers and the invite and request calls read. save validates the
 * draft, uploads images, creates or updates the group, can also create a contest, and then resets
 * the state.
 */
package no.melbetra.app.ui.community.group

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.adapter.autocomplete.UserSearchChannel
import no.melbetra.app.adapter.autocomplete.UserSearchResult
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.Notification
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraApiResponse
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.ValidationErrorCodes.GENERAL_ERROR
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_IMAGE
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_LOCATION
import no.melbetra.app.utils.ValidationErrorCodes.GROUP_MISSING_NAME
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.toMapboxPoint
import no.melbetra.app.utils.exts.toReverseGeoLocation
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.exts.deleteUploadFromStorage
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.utils.log.LogUtils
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Its coroutines run on the IO dispatcher, so network calls, uploads and reverse geocoding run off
 * the main thread. User search results are exposed through the UserSearchChannel members.
 */
class CommunityGroupEditViewModel(application: Application) : AndroidViewModel(application), CoroutineScope,
    UserSearchChannel {
    /**
     * All coroutines started here share one SupervisorJob, so one failing coroutine does not cancel
     * the others. The job is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        // This stops any coroutine still running, including the group collection started by
        // fetchGroup.
        coroutineContext[Job]?.cancel()
    }

    private var currentGroup: Group? = null
    /**
     * Holds the id of the group being edited, or null for a new group. fetchGroup sets it and
     * resetGroup clears it. fetchUsers, saveUsersManaged and the invite and request calls all
     * depend on it.
     */
    private var currentGroupId: String? = null
    /**
     * save calls updateGroup only when this is true and an id is known. Otherwise it creates a new
     * group.
     */
    private var isEdit = false
    /**
     * The channel is buffered, so trySend from non-suspending code succeeds while there is room.
     * receiveAsFlow hands each event to a single collector once.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()
    override val actionChannelUserSearch = Channel<UserSearchResult>(Channel.BUFFERED)
    override val actionFlowUserSearch = actionChannelUserSearch.receiveAsFlow()
    private val groupDataSource: GroupsDataSource = GroupsDataSource()
    /**
     * The initial state already carries a private empty Group, so the edit methods have data to
     * copy before fetchGroup finishes.
     */
    private val _groupState: MutableStateFlow<DataResponseState<Group>> = MutableStateFlow(
        DataResponseState(Status.LOADING, Group(isPublic = false), "")
    )
    val groupState = _groupState.asStateFlow()
    /**
     * Holds either the device location from getLastKnownLocation or a point the user picked
     * through updateLocation.
     */
    private val _lastKnownLocation: MutableStateFlow<Point?> = MutableStateFlow(null)
    val selectedLocation = _lastKnownLocation.asStateFlow()
    private val validData = ObservableBoolean(false)

    /**
     * Chooses the role used by fetchUsers, saveUsersManaged and inviteUser.
     */
    var selectedManagementType: ManagementType = ManagementType.MEMBER

    private val userDataSource: UserDataSource =
        UserDataSource()
    private val _groupUsers: MutableStateFlow<DataResponseState<List<DisplayUser>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, emptyList(), ""))
    val groupUsers = _groupUsers.asStateFlow()
    private val _groupMemberRequests: MutableStateFlow<DataResponseState<List<Invitation.Request>>> =
        MutableStateFlow(DataResponseState(Status.LOADING, emptyList(), ""))
    val groupMemberRequests = _groupMemberRequests.asStateFlow()

    /**
     * The repository is created on the first network call.
     */
    private val melbetraRepository by lazy { MelbetraRepository(MelbetraApiFactory.melbetraApi) }
    /**
     * Set from the admins list of each fetched group emission.
     */
    val admin = ObservableBoolean()

    /**
     * A non-empty id loads an existing group and keeps following its updates. A null or empty id
     * prepares a draft for a new group instead.
     */
    fun fetchGroup(id: String?, forceReset: Boolean = false) {
        when {
            !id.isNullOrEmpty() -> {
                currentGroupId = id
                launch {
                    // Each emission of the flow replaces the current group. An error is logged and
                    // published as an error state.
                    groupDataSource.getGroup(id).catch { e ->
                        LogUtils.LOGE(TAG, "error fetching group: ${e.message}")
                        _groupState.value = DataResponseState.error(e.message.toString())
                    }.collect { group ->
                        currentGroup = group.data
                        isEdit = true
                        // Admin only if the signed-in uid is in the group's admins.
                        admin.set(group.data?.admins?.contains(firebaseAuth.currentUser?.uid) == true)
                        _groupState.emit(DataResponseState.success(group.data))
                    }
                }
            }
            else -> {
                LogUtils.LOGD(TAG, "New group requested")
                // forceReset discards any draft and starts a private group with an empty members
                // list.
                if(forceReset) {
                    resetGroup()
                    _groupState.value = DataResponseState.success(Group(isPublic = false, members = ArrayList()))
                } else {
                    // Without forceReset, an existing draft is kept and only marked SUCCESS, so
                    // edits made earlier on this ViewModel survive.
                    val data = _groupState.value.data
                    if(data != null) {
                        _groupState.update {
                            it.copy(status = Status.SUCCESS, data = data)
                        }
                    } else {
                        _groupState.update {
                            it.copy(status = Status.SUCCESS, data = Group(isPublic = false))
                        }
                    }

                }
            }
        }
    }

    /**
     * Does nothing when there is no group id. Otherwise it publishes loading, then the users
     * holding the selected role.
     */
    fun fetchUsers() {
        currentGroupId?.takeIf { it.isNotEmpty() }?.let {
            launch {
                // tryEmit on a MutableStateFlow never fails, so the loading state is always
                // published.
                _groupUsers.tryEmit(DataResponseState.loading())
                val users = when(selectedManagementType) {
                    ManagementType.MEMBER -> {
                         userDataSource.getUsersByGroupAndRole(
                            currentGroupId!!,
                            SocialAdapter.Role.Member
                        )
                    }
                    ManagementType.ADMIN -> {
                        userDataSource.getUsersByGroupAndRole(
                            currentGroupId!!,
                            SocialAdapter.Role.Admin
                        )
                    }
                }
                LogUtils.LOGD(TAG, "users: ${users?.size}")
                // A null result from the data source becomes an empty list, so the UI always gets
                // a success with a list.
                val userList : MutableList<DisplayUser> = users?.map { it.toDisplayUser() }?.toMutableList() ?: mutableListOf()
                _groupUsers.tryEmit(DataResponseState.success(userList))
            }

        }

    }

    /**
     * Fetches the device location, publishes it as a point, then writes its reverse-geocoded
     * location into the draft. If no location is found, nothing changes, and a public group then
     * fails validation with GROUP_MISSING_LOCATION.
     */
    private fun getLastKnownLocation() {
        launch {
            val location = getCurrentLocation(getApplication<Application>())
            LogUtils.LOGD(TAG, "location received: $location")
            if (location != null) {
                val point = location.toMapboxPoint()
                _lastKnownLocation.emit(point)
                // get() waits for the reverse-geocoding result on the IO dispatcher this scope
                // uses.
                val reverseLocation = point?.toReverseGeoLocation()?.get()
                _groupState.update {
                    // The location is set on a copy, so the previous state's object is not changed
                    // in place. The update still emits a new value.
                    DataResponseState.success(it.data?.copy()?.also { group ->
                        group.location = reverseLocation
                    })
                }
            }
        }


    }

    /**
     * Only events for a checked option count, so the uncheck event from the other option is
     * ignored.
     */
    fun visibilityChanged(id: Int, checked: Boolean) {
        if (id == R.id.visibility_private && checked) {
            LogUtils.LOGD(TAG, "private checked")
            launch {
                _groupState.update {
                    DataResponseState.success(it.data?.copy(isPublic = false))
                }
            }
        } else if (id == R.id.visibility_public && checked) {
            LogUtils.LOGD(TAG, "public checked")
            launch {
                // A location is looked up only when the draft has none, so an existing or
                // user-picked location is kept.
                if (groupState.value.data?.location == null) {
                    getLastKnownLocation()
                }
                // The location lookup runs in its own coroutine, so this isPublic change can land
                // before it. Each update applies to the latest state, so neither change is lost.
                _groupState.update {
                    DataResponseState.success(it.data?.copy(isPublic = true))
                }
            }

        }
    }

    /**
     * A null point clears the draft's location. A public group then fails validation until a new
     * point is set.
     */
    fun updateLocation(point: Point?) {
        launch {
            _lastKnownLocation.emit(point)
            val reverseLocation = point?.toReverseGeoLocation()?.get()
            _groupState.update {
                DataResponseState.success(it.data?.copy()?.also { group ->
                    group.location = reverseLocation
                })
            }
        }

    }

    fun updateImage(uri: Uri) {
        launch {
            _groupState.update {
                // Only the local URI is stored here. The upload happens during save.
                DataResponseState.success(it.data?.copy(image = Image(uri.toString())))
            }
        }
    }

    /**
     * Reads the draft, which must be non-null, and checks location, then name, then image. Only
     * the first failure is sent. For example, a public group with no location and no name reports
     * only GROUP_MISSING_LOCATION.
     */
    private fun hasValidFields(): Boolean {
        val group = _groupState.value.data!!
        if (group.isPublic && group.location == null) {
            actionChannel.trySend(GroupAction.SaveGroupError(GROUP_MISSING_LOCATION))
            return false
        } else if (group.name.isNullOrEmpty()) {
            actionChannel.trySend(GroupAction.SaveGroupError(GROUP_MISSING_NAME))
            return false
        } else if (group.image.url.isNullOrEmpty()) {
            actionChannel.trySend(GroupAction.SaveGroupError(GROUP_MISSING_IMAGE))
            return false
        }
        return true
    }

    fun save(contest: Contest?) {
        // Validation runs on the caller's thread before any coroutine starts, so an invalid draft
        // never reaches the network.
        if (!hasValidFields()) return
        // This is the same Group object the state holds. The publish and update steps write the
        // uploaded image URL and ref into it.
        val group = groupState.value.data!!
        launch {
            val groupId = currentGroupId
            val response = if (isEdit && !groupId.isNullOrEmpty()) {
                updateGroupDetails(groupId, group)
            } else {
                publishGroup(group)
            }
            // When editing, the existing id is used. When creating, the new group's id comes from
            // the response data. For example, a create that returns 201 with data "g1" gives the
            // contest groupId "g1".
            val savedGroupId = groupId ?: response?.data
            // A contest is published only after the group call returned 2xx and a group id is
            // known. Otherwise the contest is skipped.
            // Its response then decides success; otherwise the group response does.
            val result = if (response?.code in 200..299 && contest != null && savedGroupId != null) {
                publishContest(savedGroupId, contest)
            } else response
            // Ends the LOADING status set by the publish, update and contest steps.
            _groupState.update { state -> state.copy(status = Status.SUCCESS) }
            // On success the action is sent before the reset, so the screen can react while the
            // state returns to loading.
            if (result?.code in 200..299) {
                actionChannel.trySend(GroupAction.SaveGroupSuccess)
                resetGroup()
            } else {
                _groupState.update { state -> state.copy(status = Status.ERROR) }
                // The uploaded image is deleted only when a new group's own create call failed. If
                // the group was created and only the contest failed, the image stays, because the
                // group already points at it.
                if (!(isEdit && !groupId.isNullOrEmpty()) && response?.code !in 200..299) group.image.url?.let { Uri.parse(it).deleteUploadFromStorage(getApplication(), "group") }
                actionChannel.trySend(GroupAction.SaveGroupError(GENERAL_ERROR))
            }
        }
    }

    /**
     * Sets LOADING with a creating message and uploads the local image under "group". The upload
     * result replaces the URL and ref on the passed group, and then the group is created. An
     * IOException from the call becomes a null response.
     */
    private suspend fun publishGroup(group: Group): MelbetraApiResponse? {
        _groupState.update { state -> state.copy(status = Status.LOADING, message = getApplication<Application>().getString(R.string.progress_group_creating)) }
        LogUtils.LOGD(TAG, "creating new group...")
        val uri = Uri.parse(group.image.url)

        val uploadResult = uri.uploadImageToStorage(getApplication(), "group")
        group.image.url = uploadResult?.first
        // If the upload returns null, the URL and the ref become null.
        group.image.ref = uploadResult?.second?.toString()
        val response = try { melbetraRepository.createGroup(group) } catch (e: IOException) { null }
        if (response?.code in 200..299) {
            // Subscribe to the group's notification topic
            val topic = Notification.Topic(topic = "group-${response?.data!!}")
            val subscribeResponse = try { melbetraRepository.notificationsSubscribeTopic(topic) } catch (e: IOException) { null }
            // A failed subscription is only logged. The create response is still returned as the
            // result.
            if (subscribeResponse?.code !in 200..299) {
                LogUtils.LOGE(TAG, "error subscribing to group notification topic: $topic")
            }
        }
        return response
    }

    /**
     * Sets LOADING with an updating message. It uploads the image only when it is still local,
     * then sends the update. An IOException becomes a null response.
     */
    private suspend fun updateGroupDetails(groupId: String, group: Group): MelbetraApiResponse? {
        _groupState.update { state -> state.copy(status = Status.LOADING, message = getApplication<Application>().getString(R.string.progress_group_updating)) }
        LogUtils.LOGD(TAG, "updating group...")
        // only upload images that aren't already on the server
        if ((group.image.url?.contains("http") == false)) {
            val uri = Uri.parse(group.image.url)
            val uploadResult = uri.uploadImageToStorage(getApplication(), "group")
            group.image.url = uploadResult?.first
            group.image.ref = uploadResult?.second?.toString()
        }

        return try { melbetraRepository.updateGroup(groupId, group) } catch (e: IOException) { null }
    }

    /**
     * Uploads the contest image under "contest" and links the contest to the group before creating
     * it. An IOException becomes null.
     */
    private suspend fun publishContest(
        groupId: String,
        contest: Contest
    ): MelbetraApiResponse? {
        _groupState.update { state -> state.copy(status = Status.LOADING, message = getApplication<Application>().getString(R.string.progress_contest_creating)) }

        LogUtils.LOGD(TAG, "creating new contest... $contest")
        val uri = Uri.parse(contest.image.url)
        val uploadResult = uri.uploadImageToStorage(getApplication(), "contest")
        // If the upload returns null, the contest image gets a null URL and ref.
        contest.image = Image(uploadResult?.first, uploadResult?.second?.toString())
        contest.groupId = groupId
        return try { melbetraRepository.createContest(contest) } catch (e: IOException) { null }
    }

    /**
     * Replaces the selected role's list with exactly the given users' ids. For an existing group,
     * they are first invited with that role, and the list changes only after a 2xx response. For a
     * new group, only the draft changes, and the list goes out with the group on save. Every user
     * must have a non-null id.
     */
    fun saveUsersManaged(users: List<DisplayUser>) {
        val userIds = users.map { user -> user.id!!}.toMutableList()
        //send invite and refresh
        currentGroupId?.takeIf { it.isNotEmpty() }?.let {
            launch {
                val invite = SocialInvitesAdapter.Invite(
                    socialId = currentGroupId!!,
                    socialType = SocialAdapter.Type.Group,
                    users = users.map { it ->
                        SocialInvitesAdapter.UserInvite(
                            id = it.id!!,
                            role = when (selectedManagementType) {
                                ManagementType.MEMBER -> SocialAdapter.Role.Member
                                ManagementType.ADMIN -> SocialAdapter.Role.Admin
                            }
                        )
                    }.toMutableList()
                )
                val response = try { melbetraRepository.sendInvite(invite) } catch (e: IOException) { null }
                // On a failed or non-2xx invite, the state stays unchanged and no action is sent.
                if (response?.code in 200..299) {
                    _groupState.update {
                        DataResponseState.success(it.data?.copy().apply {
                            when (selectedManagementType) {
                                ManagementType.MEMBER -> {
                                   this?.members = userIds
                                }
                                ManagementType.ADMIN -> {
                                    this?.admins = userIds
                                }
                            }
                        } ?: Group().apply {
                            when (selectedManagementType) {
                                ManagementType.MEMBER -> {
                                    members = userIds
                                }
                                ManagementType.ADMIN -> {
                                    admins = userIds
                                }
                            }
                        })
                    }
                }
            }
        } ?: run {
            //only update group object
            _groupState.update {
                DataResponseState.success(it.data?.copy().apply {
                    when (selectedManagementType) {
                        ManagementType.MEMBER -> {
                            this?.members = userIds
                        }
                        ManagementType.ADMIN -> {
                            this?.admins = userIds
                        }
                    }
                } ?: Group().apply {
                    when (selectedManagementType) {
                        ManagementType.MEMBER -> {
                            members = userIds
                        }
                        ManagementType.ADMIN -> {
                            admins = userIds
                        }
                    }
                })
            }
        }

    }

    /**
     * Deletes the group whose id is in the current draft data, not the one in currentGroupId. On
     * success the state is reset and GroupDeleteSuccess is sent. On failure the status becomes
     * ERROR and the same GENERAL_ERROR event as a failed save is sent.
     */
    fun deleteGroup() {
        launch {
            _groupState.update { state -> state.copy(status = Status.LOADING, message = MelbeTraApplication.instance.getString(R.string.progress_group_deleting)) }
            val groupId = _groupState.value.data?.id ?: return@launch
            val response = try { melbetraRepository.deleteGroup(groupId) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                resetGroup()
                actionChannel.trySend(GroupAction.GroupDeleteSuccess)
            } else {
                _groupState.update { state -> state.copy(status = Status.ERROR) }
                actionChannel.trySend(GroupAction.SaveGroupError(GENERAL_ERROR))
            }
        }
    }

    /**
     * Asks to join the group in currentGroupId, which must be set. Only a 2xx response sends
     * MemberRequest(true). Failures send nothing.
     */
    fun sendRequest() {
        launch {
            val request = SocialInvitesAdapter.Request(
                socialId = currentGroupId!!,
                socialType = SocialAdapter.Type.Group
            )
            val response = try { melbetraRepository.sendRequest(request) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberRequest(true))
            }
        }

    }

    /**
     * Cancels the request through the request update call. Both requestId and senderId must be
     * non-null. On 2xx, MemberRequest(false) is sent.
     */
    fun cancelRequest(request: Invitation.Request) {
        launch {
            val update = SocialInvitesAdapter.Request.Update(
                requestId = request.requestId!!,
                senderId = request.senderId!!,
                action = SocialInvitesAdapter.Action.CANCEL
            )
            val response = try { melbetraRepository.updateRequest(update) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberRequest(false))
            }
        }
    }
    /**
     * Accepts a join request with the same update call as cancel. On 2xx, MemberRequest(true) is
     * sent.
     */
    fun acceptRequest(request: Invitation.Request) {
        launch {
            val update = SocialInvitesAdapter.Request.Update(
                requestId = request.requestId!!,
                senderId = request.senderId!!,
                action = SocialInvitesAdapter.Action.ACCEPT
            )
            val response = try { melbetraRepository.updateRequest(update) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberRequest(true))
            }
        }

    }
    /**
     * Declines the request. On 2xx, MemberRequest(false) is sent, the same event a cancel
     * produces.
     */
    fun declineRequest(request: Invitation.Request) {
        launch {
            val update = SocialInvitesAdapter.Request.Update(
                requestId = request.requestId!!,
                senderId = request.senderId!!,
                action = SocialInvitesAdapter.Action.DECLINE
            )
            val response = try { melbetraRepository.updateRequest(update) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberRequest(false))
            }
        }
    }

    /**
     * Invites one user with the role chosen by selectedManagementType. Unlike saveUsersManaged, it
     * leaves the draft's lists unchanged and only sends MemberInvited on 2xx.
     */
    fun inviteUser(user: DisplayUser) {
        launch {
            val invite = SocialInvitesAdapter.Invite(
                socialId = currentGroupId!!,
                socialType = SocialAdapter.Type.Group,
                users = mutableListOf(
                    SocialInvitesAdapter.UserInvite(
                        id = user.id!!,
                        role = when(selectedManagementType) {
                            ManagementType.ADMIN -> SocialAdapter.Role.Admin
                            ManagementType.MEMBER -> SocialAdapter.Role.Member
                        }
                    )
                )
            )
            val response = try { melbetraRepository.sendInvite(invite) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberInvited)
            }
        }
    }

    /**
     * Cancels an invite this group sent. inviteId and receiverId must be non-null. On 2xx,
     * MemberInviteCancelled is sent.
     */
    fun cancelInvite(invite: Invitation.Invite) {
        launch {
            val update = SocialInvitesAdapter.Invite.Update(
                inviteId = invite.inviteId!!,
                receiverId = invite.receiverId!!,
                action = SocialInvitesAdapter.Action.CANCEL
            )
            val response = try { melbetraRepository.updateInvite(update) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberInviteCancelled)
            }
        }
    }

    /**
     * Removes one user from the group in currentGroupId. Only a 2xx response sends MemberRevoked,
     * and the local lists are left as they are.
     */
    fun removeUser(user: DisplayUser) {
        launch {
            val removeRequest = SocialInvitesAdapter.RemoveUser(
                users = mutableListOf(user.id!!),
                socialId = currentGroupId!!
            )
            val response = try { melbetraRepository.removeUserFromSocial(removeRequest) } catch (e: IOException) { null }
            if(response?.code in 200..299) {
                actionChannel.trySend(GroupAction.MemberRevoked)
            }
        }
    }

    /**
     * Passes any GroupAction on to actionFlow unchanged, so UI events reach the same collector as
     * the ViewModel's own results.
     */
    fun action(action: GroupAction) {
        when(action) {
            is GroupAction.AddUser -> {

            }
            is GroupAction.RemoveUser -> {

            }
            else -> {}
        }
        actionChannel.trySend(action)
    }


    /**
     * Returns both flows to loading and clears edit mode and the group id, so the next save
     * creates a new group. The location, the admin flag and the management type are kept.
     */
    private fun resetGroup() {
        LogUtils.LOGD(TAG, "RESET GROUP")
        _groupState.tryEmit(DataResponseState.loading())
        _groupUsers.tryEmit(DataResponseState.loading())
        isEdit = false
        currentGroupId = null
    }

    /**
     * Chooses which role the user list, invites and managed-user saves work on.
     */
    enum class ManagementType {
        ADMIN,
        MEMBER,
    }

    companion object {
        /**
         * This tag labels every log line the ViewModel writes.
         */
        private val TAG = LogUtils.makeLogTag(CommunityGroupEditViewModel::class.java)
    }


}
