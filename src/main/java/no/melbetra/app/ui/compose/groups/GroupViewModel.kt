/*
 * Backs the community groups screen. It keeps a GroupState and a confirm-dialog state in
 * StateFlows, and runs all work in its own Dispatchers.IO coroutine scope. init starts three
 * independent loads: the user's groups, suggested groups, and the user's pending invites and
 * requests, each collected into a collector object that is given this view model. User actions
 * send group requests, cancel them, leave a group, or accept or decline invites through the
 * repository, and report problems through toast messages. Several of them return a
 * CompletableFuture that completes true only on a 2xx response. Algolia group search keeps results
 * only for the most recently typed query.
 */
package no.melbetra.app.ui.compose.groups

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.algolia.search.client.ClientSearch
import com.algolia.search.helper.deserialize
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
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
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.DisplayGroup
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The class implements CoroutineScope by delegating to a scope on Dispatchers.IO, so every bare
 * launch here runs off the main thread and outside viewModelScope; that scope lives until
 * onCleared cancels it.
 */
@HiltViewModel
class GroupViewModel @Inject constructor(
    internal val api: MelbetraRepository,
    internal val userDataSource: UserDataSource,
    internal val groupDataSource: GroupsDataSource
): ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Internal so other code in the module can write to it, while consumers observe only the
     * read-only state below.
     */
    internal val _state = MutableStateFlow(GroupState())
    val state: StateFlow<GroupState> = _state.asStateFlow()

    /**
     * Each prompt function overwrites title, message, confirm text and onConfirm, so only the most
     * recent prompt's action is kept.
     */
    private val _modalState = MutableStateFlow(ConfirmModalState())
    val modalState: StateFlow<ConfirmModalState> = _modalState.asStateFlow()

    private val algoliaClient: ClientSearch = MelbeTraApplication.algoliaClient

    /**
     * Written on the caller's thread in queryForGroups and read inside IO coroutines, so the write
     * must be visible across threads.
     */
    @Volatile
    private var latestQuery: String? = null

    override fun onCleared() {
        // Cancels every coroutine launched from this scope, including open flow collections;
        // CancellationException is an Exception, so the catch blocks below complete their futures
        // with false when cancelled mid-call.
        cancel()
        super.onCleared()
    }

    /**
     * The three loads run concurrently and may finish in any order; only getUserGroups and
     * getSuggestedGroups set isLoading to true.
     */
    fun init() {
        getUserGroups()
        getSuggestedGroups()
        getUsersPendingInvitesAndRequests()
    }

    fun setCurrentGroup(group: Group?) {
        _state.update { it.copy(currentGroup = group) }
    }

    internal fun setLoading(isLoading: Boolean) {
        _state.update { it.copy(isLoading = isLoading) }
    }

    internal fun setToastMessage(message: CharSequence?) {
        // Bumping version makes each new ToastMessage differ from the previous one, so repeating
        // the same text still produces a changed state for collectors.
        _state.update { it.copy(toastMessage = ToastMessage(message, it.toastMessage.version + 1)) }
    }

    fun clearToastMessage() {
        _state.update { it.copy(toastMessage = ToastMessage(null, it.toastMessage.version + 1)) }
    }

    /**
     * Resets only groups, loading and error; pending invites, requests, query results and
     * currentGroup are kept.
     */
    fun clear() {
        _state.update { it.copy(
            groups = ArrayList(),
            isLoading = false,
            error = null
        ) }
    }

    fun getUserGroups() {
        launch {

            setLoading(true)

            val uid = firebaseAuth.currentUser?.uid
            if (uid == null) {
                setToastMessage("User not logged in")
                setLoading(false)
                return@launch
            }

            // Flow.catch handles only errors raised upstream of it, not errors thrown inside the
            // collector.
            groupDataSource.getUserGroups(uid)
                .catch { error -> handleUserGroupsError(error) }
                .collect(GroupUserGroupsCollector(this@GroupViewModel))
        }
    }

    /**
     * Unlike the other two loads, this one does not require a signed-in user.
     */
    private fun getSuggestedGroups() {
        launch {

            setLoading(true)

            groupDataSource.getUserGroupsSuggested()
                .catch { error -> handleSuggestedGroupsError(error) }
                .collect(GroupSuggestedGroupsCollector(this@GroupViewModel))

        }
    }

    private fun getUsersPendingInvitesAndRequests() {
        launch {
            // collect returns Unit, never null, so the run branch below is taken only when there
            // is no signed-in uid.
            firebaseAuth.currentUser?.uid?.let { uid ->

                userDataSource.getUser(uid)
                    .catch { error -> handlePendingInvitesAndRequestsError(error) }
                    .collect(GroupPendingInvitesCollector(this@GroupViewModel))

            } ?: run {
                setToastMessage("You're not logged in")
                return@launch
            }

        }
    }

    /**
     * Blocks the calling thread until both loader coroutines finish, then joins the invites with
     * their loaded users and groups.
     */
    internal fun getPendingInvites(pendingInvites: List<Invitation.Invite>) {

        val usersDone = CompletableFuture<Boolean>()
        val groupsDone = CompletableFuture<Boolean>()

        val allPendingInvites = ArrayList<PendingInvite>()

        val inviterIds = pendingInvites.map { it.senderId }
        val groupIds = pendingInvites.map { it.socialId }

        val inviteUsers = ArrayList<DisplayUser>()
        val inviteGroups = ArrayList<DisplayGroup>()

        launch {
            try {
                loadPendingInviteUsers(inviterIds, inviteUsers, usersDone)
            } finally {
                // Completing an already completed future has no effect, so this matters only when
                // the loader threw or was cancelled before completing it; without it, the get()
                // calls below could wait forever.
                usersDone.complete(false)
            }
        }

        launch {
            try {
                loadPendingInviteGroups(groupIds.toMutableList(), inviteGroups, groupsDone)
            } finally {
                groupsDone.complete(false)
            }
        }

        // Wait for both to complete
        usersDone.get()
        groupsDone.get()

        // An invite is kept only if both its sender and its group were found; for example, three
        // invites with one group missing yield two PendingInvites, and if ids repeat, the first
        // matching entry is used.
        pendingInvites.forEach {

            val inviter = inviteUsers.firstOrNull { user -> user.id == it.senderId }
            val group = inviteGroups.firstOrNull { group -> group.id == it.socialId }

            if (inviter != null && group != null) {
                allPendingInvites.add(PendingInvite(inviter, group, it))
            }

        }

        // Replaces the whole pendingInvites list rather than merging into it.
        _state.update { it.copy(pendingInvites = allPendingInvites) }

    }

    internal fun getPendingRequests(pendingRequests: List<Invitation.Request>) {

        val groupsDone = CompletableFuture<Boolean>()

        val allPendingRequests = ArrayList<PendingRequest>()

        val groupIds = pendingRequests.map { it.socialId }

        val sentRequestGroups = ArrayList<DisplayGroup>()

        launch {
            try {
                // Null group ids are dropped before loading, so requests without a socialId can
                // never find a group below.
                loadPendingRequests(groupIds.filterNotNull(), sentRequestGroups, groupsDone)
            } finally {
                groupsDone.complete(false)
            }
        }

        // Wait for completion
        groupsDone.get()

        pendingRequests.forEach {
            val group = sentRequestGroups.firstOrNull { group -> group.id == it.socialId }
            if (group != null) {
                allPendingRequests.add(PendingRequest(group, it))
            }
        }

        _state.update { it.copy(pendingRequests = allPendingRequests) }

    }

    fun promptLeaveGroup(group: Group) {
        _modalState.update { it.copy(
            show = mutableStateOf(true),
            title = R.string.dialog_community_group_leave_title,
            message = R.string.dialog_community_group_leave_message,
            confirmText = R.string.leave_group,
            onConfirm = { leaveGroup(group) }
        ) }
    }

    /**
     * sendGroupRequest is called without a group, so it reads currentGroup when the user confirms,
     * not when the dialog opens.
     */
    fun promptGroupRequest() {
        _modalState.update { it.copy(
            show = mutableStateOf(true),
            title = R.string.dialog_community_group_request_membership_title,
            message = R.string.dialog_community_group_request_membership_message,
            confirmText = R.string.send_request,
            onConfirm = { sendGroupRequest() }
        ) }
    }

    /**
     * Like the request prompt, this acts on whatever currentGroup is at confirm time.
     */
    fun promptCancelRequest() {
        _modalState.update { it.copy(
            show = mutableStateOf(true),
            title = R.string.dialog_community_group_cancel_request_title,
            message = R.string.dialog_community_group_cancel_request_message,
            confirmText = R.string.dialog_community_group_cancel_request_title,
            onConfirm = { cancelGroupRequest() }
        ) }
    }

    /**
     * toGroup overrides currentGroup when given. Checks run synchronously before any network call,
     * and a failed check completes the future false at once.
     */
    private fun sendGroupRequest(toGroup: Group? = null): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        val group = toGroup ?: state.value.currentGroup
        if (group == null) {
            setToastMessage("No group selected")
            future.complete(false)
            return future
        }

        if (group.isUserMember() || group.isUserInvited() || group.hasUserRequested()) {
            setToastMessage("You've already requested to join this group.")
            future.complete(false)
            return future
        }

        // A null group.id makes the !! below throw inside the try, which takes the same
        // toast-and-false path as a network error.
        launch {
            try {
                val response = api.sendRequest(
                    SocialInvitesAdapter.Request(
                        socialId = group.id!!,
                        socialType = SocialAdapter.Type.Group
                    )
                )

                // A null response gives a null code, which is not in 200..299, so it goes to the
                // else branch with a null toast message; success shows no toast.
                if (response?.code in 200..299) {
                    future.complete(true)
                } else {
                    setToastMessage(response?.message)
                    future.complete(false)
                }

            } catch (error: Exception) {
                LOGD(TAG, "Error sendGroupRequest: ${error.message}")
                setToastMessage(error.message)
                future.complete(false)
            }
        }

        return future
    }

    private fun cancelGroupRequest(): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        // These early returns complete false without a toast, unlike the checks in
        // sendGroupRequest.
        val group: Group = state.value.currentGroup ?: return future.also { it.complete(false) }
        if (!group.hasUserRequested()) return future.also { it.complete(false) }

        launch {
            try {

                val uid = firebaseAuth.currentUser?.uid
                if (uid == null) {
                    setToastMessage("User not logged in")
                    future.complete(false)
                    return@launch
                }
                // Picks the first of the group's requests sent by the current user.
                val request = group.requests.firstOrNull { it.senderId == uid }
                if (request == null) {
                    setToastMessage("Request not found")
                    future.complete(false)
                    return@launch
                }

                // This check runs before the !! uses below, so a missing id ends with a toast
                // instead of an exception.
                if (request.requestId == null || request.senderId == null) {
                    setToastMessage("Request id or sender id is null")
                    future.complete(false)
                    return@launch
                }
                val response = api.updateRequest(
                    SocialInvitesAdapter.Request.Update(
                        requestId = request.requestId!!,
                        senderId = request.senderId!!,
                        action = SocialInvitesAdapter.Action.CANCEL
                    )
                )

                if (response?.code in 200..299) {
                    setToastMessage(
                        MelbeTraApplication.instance.resources.getString(
                            R.string.toast_community_group_request_cancelled, group.name
                        )
                    )
                    future.complete(true)
                } else {
                    setToastMessage(response?.message)
                    future.complete(false)
                }

            } catch (error: Exception) {
                LOGD(TAG, "Error cancelGroupRequest: ${error.message}")
                setToastMessage(error.message)
                future.complete(false)
            }
        }

        return future

    }

    /**
     * The outer try catches failures of launch itself, and the inner one catches failures from
     * acceptInviteRequest. This method completes the future only on an exception;
     * acceptInviteRequest receives it for every other outcome.
     */
    fun onAcceptInvite(invite: Invitation.Invite): CompletableFuture<Boolean> {

        val future = CompletableFuture<Boolean>()

        try {
            launch {
                try {
                    acceptInviteRequest(invite, future)
                } catch (error: Exception) {
                    LOGD(TAG, "Error onAcceptInvite: ${error.message}")
                    setToastMessage(error.message)
                    future.complete(false)
                }
            }
        } catch (e: Exception) {
            LOGD(TAG, "Error onAcceptInvite: ${e.message}")
            setToastMessage(e.message)
            future.complete(false)
        }

        return future
    }

    /**
     * Fire-and-forget: nothing is returned, and state is not refreshed here after the call.
     */
    fun onDeclineInvite(invite: Invitation.Invite) {
        launch {
            try {
                val response = api.updateInvite(
                    SocialInvitesAdapter.Invite.Update(
                        inviteId = invite.inviteId!!,
                        receiverId = invite.receiverId!!,
                        action = SocialInvitesAdapter.Action.DECLINE
                    )
                )

                // A null response also counts as a failure and shows a null message.
                if (response?.code !in 200..299) {
                    setToastMessage(response?.message)
                }

            } catch (error: Exception) {
                LOGD(TAG, "Error onDeclineInvite: ${error.message}")
                setToastMessage(error.message)
            }
        }
    }

    /**
     * Cancels the given request directly, without the currentGroup checks that cancelGroupRequest
     * applies.
     */
    fun onCancelRequest(request: Invitation.Request) {
        launch {
            try {
                val response = api.updateRequest(
                    SocialInvitesAdapter.Request.Update(
                        requestId = request.requestId!!,
                        senderId = request.senderId!!,
                        action = SocialInvitesAdapter.Action.CANCEL
                    )
                )

                if (response?.code !in 200..299) {
                    setToastMessage(response?.message)
                }

            } catch (error: Exception) {
                LOGD(TAG, "Error onCancelRequest: ${error.message}")
                setToastMessage(error.message)
            }
        }
    }

    /**
     * Receives the group captured when promptLeaveGroup ran, not the current one.
     */
    private fun leaveGroup(group: Group): CompletableFuture<Boolean> {

        val future = CompletableFuture<Boolean>()

        launch {
            try {
                val uid = firebaseAuth.currentUser?.uid
                if (uid == null) {
                    setToastMessage("User not logged in")
                    future.complete(false)
                    return@launch
                }

                val leave = SocialInvitesAdapter.Leave(
                    socialId = group.id!!,
                    socialType = SocialAdapter.Type.Group
                )

                val response = api.leaveSocial(leave)
                // On success, the toast text comes from a string resource formatted with the group
                // name.
                if (response?.code in 200..299) {

                    setToastMessage(
                        MelbeTraApplication.instance.resources.getString(
                            R.string.toast_community_group_left, group.name
                        )
                    )

                    future.complete(true)

                } else {
                    setToastMessage(response?.message)
                    future.complete(false)
                }

            } catch (error: Exception) {
                LOGD(TAG, "Error leaveGroup: ${error.message}")
                setToastMessage(error.message)
                future.complete(false)
            }
        }

        return future

    }

    fun queryForGroups(query: String) {
        // Set before launch so that, by the time any response returns, it already holds the newest
        // text.
        latestQuery = query
        launch {
            try {
                // Each search replaces searchResults completely. When several searches overlap,
                // only results for the most recently requested query text are kept.
                val response = algoliaClient.initIndex(IndexName("groups")).search(Query(query))
                val results = response.hits.deserialize(Group.serializer())
                // Example: "ab" then "abc" are typed, and the "ab" response arrives last;
                // latestQuery is "abc", so the state is left unchanged. Errors from stale searches
                // are still shown as toasts.
                _state.update { if (query == latestQuery) it.copy(queryResults = results) else it }
            } catch (error: Exception) {
                LOGD(TAG, "Error queryForGroups: ${error.message}")
                setToastMessage(error.message)
            }
        }
    }

    /**
     * latestQuery is not reset, so a search still running for the latest text can fill the results
     * again after this clears them.
     */
    fun clearQueryResults() {
        _state.update { it.copy(
            queryResults = emptyList()
        ) }
    }

    /**
     * Suspends until the group flow completes, passing each result or error to callback through
     * the collector or the error handler.
     */
    suspend fun getGroupData(groupId: String, callback: (Group?, String?) -> Unit) =
        groupDataSource.getGroup(groupId)
            .catch { error -> handleGroupDataError(callback, error) }
            .collect(GroupDataCollector(callback))

    companion object {
        // Log tag used by every LOGD call in this class.
        internal val TAG = makeLogTag(GroupViewModel::class.java)
    }

}
