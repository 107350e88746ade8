/*
 * Backs a group management screen by holding one ManageGroupState flow with the group, its admins,
 * members, pending invites and requests keyed by the resolved user, and its blocklist, and by
 * applying admin actions through the API repository. init or setGroup stores the group and its id,
 * then getGroupData clears the lists and starts listeners that all run under one Job, which the
 * next getGroupData call cancels. Role changes, removal, request handling, invite cancellation and
 * unblocking read groupId from the state, call the repository, and on success patch the state
 * locally instead of reloading. Deletion goes through modalState, whose confirm callback is
 * deleteGroup.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.UsersBlocklist
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Delegating CoroutineScope to an IO scope makes every bare launch here run on that scope,
 * separate from viewModelScope, so it has to be cancelled by hand in onCleared.
 */
class ManageGroupViewModel: ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    companion object {
        internal val TAG = makeLogTag(ManageGroupViewModel::class.java)
    }

    /**
     * Every write goes through update, whose compare-and-set retry keeps the many listener
     * collectors running in parallel from overwriting each other's copies.
     */
    internal val _state = MutableStateFlow(ManageGroupState())
    val state = _state.asStateFlow()

    /**
     * Drives the confirm dialog; only promptDeleteGroup writes it.
     */
    private val _modalState = MutableStateFlow(ConfirmModalState())
    val modalState = _modalState.asStateFlow()

    private val userDataSource = UserDataSource()
    private val groupDataSource = GroupsDataSource()
    private val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)

    // The listeners of the latest getGroupData; the next one cancels them before it starts its own.
    private var groupDataJob: Job? = null

    /**
     * cancel() stops the delegated scope and with it the group listener from init and every child
     * of groupDataJob; viewModelScope work is cancelled by ViewModel itself.
     */
    override fun onCleared() {
        cancel()
        super.onCleared()
    }

    /**
     * A null id is only logged. Each emission of the group flow stores the group, which is null
     * when the response has no data, and reruns getGroupData, so any change to the group document
     * reloads all lists.
     */
    fun init(groupId: String?) {
        if (groupId == null) {
            LOGD(TAG, "Failed to get group, groupId is null")
            return
        }

        launch {
            groupDataSource.getGroup(groupId)
                .catch { t ->
                    LOGD(TAG, "Failed to get group $groupId, ${t.message}")
                }
                .collect { response ->
                    val group = response?.data
                    LOGD(TAG, "Got group $groupId")
                    _state.update { it.copy(group = group, groupId = groupId) }
                    getGroupData()
                }
        }
    }

    /**
     * If group.id is null, getGroupData stops at its null check and nothing is loaded.
     */
    fun setGroup(group: Group) {
        _state.update { it.copy(group = group, groupId = group.id) }
        getGroupData()
    }

    /**
     * Needs groupId in the state first, so it only works after init or setGroup.
     */
    internal fun getGroupData() {

        val groupId = _state.value.groupId
        if (groupId == null) {
            LOGD(TAG, "Failed to get group data, groupId is null")
            return
        }

        // The new Job is a child of this scope's job, so onCleared cancels it too, and every
        // listener below launches under it so one cancel stops the whole round.
        groupDataJob?.cancel()
        val job = Job(coroutineContext.job).also { groupDataJob = it }

        // Clearing first keeps entries from the previous round or group from staying on screen;
        // the UI briefly sees empty lists until the new listeners emit.
        _state.update {
            it.copy(
                admins = listOf(),
                members = listOf(),
                invites = mapOf(),
                requests = mapOf(),
                usersBlocklist = UsersBlocklist()
            )
        }

        // A null list from the source becomes empty; after an error, catch only logs and the flow
        // ends without retry, so admins stay as last emitted.
        launch(job) {
            userDataSource.getDisplayUsersByGroupAndRole(groupId, SocialAdapter.Role.Admin)
                .catch { t ->
                    LOGD(TAG, "Failed to get admins for group $groupId, ${t.message}")
                }
                .collect { admins ->
                    _state.update { it.copy(admins = admins.orEmpty()) }
                    LOGD(TAG, "Got ${admins?.size} admins")
                }
        }

        launch(job) {
            userDataSource.getDisplayUsersByGroupAndRole(groupId, SocialAdapter.Role.Member)
                .catch { t ->
                    LOGD(TAG, "Failed to get members for group $groupId, ${t.message}")
                }
                .collect { members ->
                    _state.update { it.copy(members = members.orEmpty()) }
                    LOGD(TAG, "Got ${members?.size} members")
                }
        }

        // Invites, requests and the blocklist need the Group object, so when init received no data
        // only admins and members are loaded.
        _state.value.group?.let { group ->

            // The receiver is read once: a listener would put the invite back each time the
            // receiver's document changes, also once the invite is revoked.
            group.invites.forEach { invite ->
                invite.receiverId?.let { userId ->
                    launch(job) {
                        userDataSource.getDisplayUserById(userId)
                            .take(1)
                            .catch { t ->
                                LOGD(TAG, "Failed to get user $userId for invite, ${t.message}")
                            }
                            .collect { response ->
                                response?.data?.let { user ->

                                    if (invite.inviteId != null) {
                                        // Copying the map keeps the previous state's map
                                        // unchanged. The key is the user, so a second invite whose
                                        // user equals an existing key replaces it, and an invite
                                        // without inviteId is never added.
                                        _state.update {
                                            val updated = it.invites.toMutableMap()
                                            updated[user] = invite
                                            it.copy(invites = updated)
                                        }
                                    }

                                    LOGD(TAG, "Got user for invite")
                                }
                            }
                    }
                }
            }

            // The sender is read once: a listener would put the request back each time the sender's
            // document changes, also once the request is answered.
            group.requests.forEach { request ->
                request.senderId?.let { userId ->
                    launch(job) {
                        userDataSource.getDisplayUserById(userId)
                            .take(1)
                            .catch { t ->
                                LOGD(TAG, "Failed to get user $userId for request, ${t.message}")
                            }
                            .collect { response ->
                                response?.data?.let { user ->

                                    if (request.requestId != null) {
                                        // Same rule as invites: one entry per user key, and
                                        // requests without requestId are skipped.
                                        _state.update {
                                            val updated = it.requests.toMutableMap()
                                            updated[user] = request
                                            it.copy(requests = updated)
                                        }
                                    }

                                    LOGD(TAG, "Got user for request")
                                }
                            }
                    }
                }
            }

            launch(job) {

                // Each emission replaces the whole blocklist rather than merging into it.
                groupDataSource.getBlockedUsers(group.id)
                    .catch { t ->
                        LOGD(TAG, "Failed to get blocked users for group ${group.id}, ${t.message}")
                    }
                    .collect { blockedUserList ->
                        _state.update { it.copy(usersBlocklist = blockedUserList) }
                        LOGD(TAG, "Got ${blockedUserList.users.size} blocked users")
                    }
            }

        }
    }

    fun promoteAdmin(userId: String?) {

        viewModelScope.launch(Dispatchers.IO) {

            // On success the user is moved from members to admins without a reload. A user the
            // members listener has already taken out of members is not added again.
            if (handleUpdateUserRole(userId, SocialAdapter.Role.Admin)) {
                // Example: admins [A], members [B, C], promoting C gives admins [A, C] and members
                // [B]; if C is not in members, admins stays [A].
                _state.update {
                    it.copy(
                        admins = it.admins + it.members.filter { member -> member.id == userId },
                        members = it.members.filter { member -> member.id != userId }
                    )
                }
            }

        }

    }

    /**
     * Runs on viewModelScope, so it is not cancelled by a new getGroupData round.
     */
    fun demoteAdmin(userId: String?) {

        viewModelScope.launch(Dispatchers.IO) {

            // The reverse of promoteAdmin.
            if (handleUpdateUserRole(userId, SocialAdapter.Role.Member)) {
                // Example: admins [A, C], members [B], demoting C gives admins [A] and members [B,
                // C].
                _state.update {
                    it.copy(
                        admins = it.admins.filter { admin -> admin.id != userId },
                        members = it.members + it.admins.filter { admin -> admin.id == userId }
                    )
                }
            }

        }

    }

    /**
     * Returns true only for a non-null, successful response; every failed check throws into the
     * catch, so a missing id, a bad role or a network error all end as false with a log line.
     */
    private suspend fun handleUpdateUserRole(userId: String?, role: SocialAdapter.Role): Boolean {

        var success = false

        try {

            _state.value.groupId ?: throw Throwable("groupId is null")

            userId ?: throw Throwable("userId is null")

            // Only Admin and Member are accepted as target roles.
            if (role != SocialAdapter.Role.Admin && role != SocialAdapter.Role.Member) {
                throw Throwable("role is invalid")
            }

            // The non-null assertion relies on the check above, but rereads the state, which
            // another coroutine may change between the two reads.
            val updateUserRole = SocialInvitesAdapter.UpdateUserRole(
                userId = userId,
                socialId = _state.value.groupId!!,
                role = role
            )

            success = api.updateSocialUserRole(updateUserRole)?.isSuccessful == true

        } catch (e: Throwable) {
            LOGD(TAG, "Failed to update user role, ${e.message}")
        }

        return success

    }

    fun onRemoveMember(userId: String?) {

        viewModelScope.launch {
            removeMember(userId)
        }
    }

    /**
     * Any missing id, null response or exception is only logged; nothing is reported to the
     * caller.
     */
    private suspend fun removeMember(userId: String?) {

        try {

            userId ?: throw Throwable("userId is null")

            _state.value.groupId ?: throw Throwable("groupId is null")

            val removeUsers = SocialInvitesAdapter.RemoveUser(
                users = mutableListOf(userId),
                socialId = _state.value.groupId!!
            )

            val response = api.removeUserFromSocial(removeUsers) ?: throw Throwable("response is null")

            if (!response.isSuccessful) {
                LOGD(TAG, "Failed to remove user from group, ${response.message}")
                return
            }

            // Only members is filtered, so removing a user listed in admins leaves the admins list
            // unchanged.
            _state.update {
                it.copy(
                    members = it.members.filter { member -> member.id != userId }
                )
            }

        } catch (e: Throwable) {
            LOGD(TAG, "Failed to remove user from group, ${e.message}")
        }

    }

    /**
     * The map is filtered by the request's requestId, not by the user key, so every entry with
     * that requestId is dropped.
     */
    fun acceptRequest(request: Invitation.Request) {

        viewModelScope.launch {
            if (handleRequest(request, SocialInvitesAdapter.Action.ACCEPT)) {
                _state.update {
                    it.copy(
                        requests = it.requests.filter { r -> r.value.requestId != request.requestId }
                    )
                }
            }
        }

    }

    fun declineRequest(request: Invitation.Request) {

        viewModelScope.launch {
            if (handleRequest(request, SocialInvitesAdapter.Action.DECLINE)) {
                _state.update {
                    it.copy(
                        requests = it.requests.filter { r -> r.value.requestId != request.requestId }
                    )
                }
            }
        }

    }

    /**
     * Only removes the request from the state; usersBlocklist is not changed here.
     */
    fun blockRequest(request: Invitation.Request) {

        viewModelScope.launch {
            if (handleRequest(request, SocialInvitesAdapter.Action.BLOCK)) {
                _state.update {
                    it.copy(
                        requests = it.requests.filter { r -> r.value.requestId != request.requestId }
                    )
                }
            }
        }

    }

    fun onUnblockUser(userId: String?) {

        viewModelScope.launch {
            unblockUser(userId)
        }
    }

    /**
     * A null response is dropped without a log, as is a non-null groupId read that changes before
     * the assertion below.
     */
    private suspend fun unblockUser(userId: String?) {

        try {

            userId ?: throw Throwable("userId is null")

            _state.value.groupId ?: throw Throwable("groupId is null")

            val unblockUser = SocialAdapter.UnblockUser(
                userId = userId,
                socialId = _state.value.groupId!!,
                socialType = SocialAdapter.Type.Group
            )

            val response = api.unblockUserFromSocial(unblockUser)

            if (response != null) {
                if (response.isSuccessful) {
                    // Entries whose blockedUser is null never match the id and stay in the list.
                    _state.update {
                        it.copy(
                            usersBlocklist = it.usersBlocklist.copy(
                                users = it.usersBlocklist.users.filter { blockedUser -> blockedUser.blockedUser?.id != userId }
                            )
                        )
                    }
                } else {
                    LOGD(TAG, "Failed to unblock user from group, ${response.message}")
                }
            }

        } catch (e: Throwable) {
            LOGD(TAG, "Failed to unblock user from group, ${e.message}")
        }

    }

    /**
     * Both ids are required; a missing one throws into the catch and gives false. On success this
     * already removes the request from the state, before the caller's own filter runs.
     */
    private suspend fun handleRequest(request: Invitation.Request, action: SocialInvitesAdapter.Action): Boolean {

        var success = false

        try {

            request.requestId ?: throw Throwable("requestId is null")

            request.senderId ?: throw Throwable("senderId is null")

            val requestUpdate = SocialInvitesAdapter.Request.Update(
                requestId = request.requestId!!,
                senderId = request.senderId!!,
                action = action
            )

            val response = api.updateRequest(requestUpdate)

            // A null response yields a null code, and a null Int is never in the range, so it
            // counts as failure; any 2xx code counts as success, including ones a success flag
            // might treat differently.
            if (response?.code in 200..299) {
                _state.update {
                    it.copy(
                        requests = it.requests.filter { r -> r.value.requestId != request.requestId }
                    )
                }
                success = true
            }

        } catch (e: Throwable) {
            LOGD(TAG, "Failed to handle request $action, ${e.message}")
        }

        return success

    }

    fun onCancelInvite(invite: Invitation.Invite) {

        viewModelScope.launch {
            if (cancelInvite(invite)) {
                _state.update {
                    val updated = it.invites.filter { i -> i.value.inviteId != invite.inviteId }
                    it.copy(invites = updated)
                }
            }
        }
    }

    /**
     * Empty ids are rejected along with null ones. A null response throws and gives false.
     */
    private suspend fun cancelInvite(invite: Invitation.Invite): Boolean {

        var cancelled = false

        try {

            // isNullOrEmpty rejects both null and "" before the non-null assertions below.
            if (invite.inviteId.isNullOrEmpty()) {
                throw Throwable("inviteId is null or empty")
            }

            if (invite.receiverId.isNullOrEmpty()) {
                throw Throwable("receiverId is null or empty")
            }

            val inviteUpdate = SocialInvitesAdapter.Invite.Update(
                inviteId = invite.inviteId!!,
                receiverId = invite.receiverId!!,
                action = SocialInvitesAdapter.Action.CANCEL
            )

            val response = api.updateInvite(inviteUpdate) ?: throw Throwable("response is null")

            // Any 2xx code removes the invite locally and returns true.
            if (response.code in 200..299) {
                _state.update {
                    val updated = it.invites.filter { i -> i.value.inviteId != invite.inviteId }
                    it.copy(invites = updated)
                }
                cancelled = true
            } else if (response.message?.contains("invite not found") == true) {
                // The invite no longer exists on the server, so drop it locally as well
                _state.update {
                    val updated = it.invites.filter { i -> i.value.inviteId != invite.inviteId }
                    it.copy(invites = updated)
                }
                cancelled = true
            }

        } catch (e: Throwable) {
            LOGD(TAG, "Failed to cancel invite, ${e.message}")
        }

        return cancelled
    }

    /**
     * Builds a fresh show state each time and only registers deleteGroup as onConfirm; nothing is
     * deleted until the dialog calls it.
     */
    fun promptDeleteGroup() {

        _modalState.update {
            it.copy(
                show = mutableStateOf(true),
                title = R.string.dialog_community_group_delete_title,
                message = R.string.dialog_community_group_delete_message,
                confirmText = R.string.dialog_community_group_delete_confirm,
                dismissText = R.string.dialog_community_group_delete_cancel,
                onConfirm = ::deleteGroup
            )
        }

    }

    /**
     * Runs on the class's IO scope, so the call is cancelled if the ViewModel is cleared first.
     * isDeleted is set only on a successful response; a null response is ignored without a log.
     */
    internal fun deleteGroup() {

        val groupId = _state.value.groupId

        if (groupId.isNullOrEmpty()) {
            LOGD(TAG, "Failed to delete group, group is null")
            return
        }

        launch {

            try {

                // Any exception from the repository call is caught below and only logged, leaving
                // isDeleted false.
                val response = api.deleteGroup(groupId)

                if (response != null) {
                    if (response.isSuccessful) {
                        _state.update { it.copy(isDeleted = true) }
                    } else {
                        LOGD(TAG, "Failed to delete group, ${response.message}")
                    }
                }

            } catch (e: Throwable) {
                LOGD(TAG, "Failed to delete group, ${e.message}")
            }

        }
    }

}
