/*
 * Holds the state of one group's detail screen: the group and its contests, its posts, a sorted
 * member list, the signed-in user and a confirmation dialog. Construction starts collecting the
 * group and its posts. Each flow emission replaces fields of one GroupDetailsState through update
 * calls, and a failure logs and sets a toast. Leave, role change, removal and join call the REST
 * repository and count only a 2xx response code as success. Leave and remove first put an
 * onConfirm callback into modalState, and the dialog runs it.
 */
package no.melbetra.app.ui.compose.group.details

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.ui.compose.groups.ToastMessage
import no.melbetra.app.utils.log.LogUtils

/**
 * The CoroutineScope is delegated to a scope on Dispatchers.IO, so every bare launch below runs on
 * IO in that scope, not in viewModelScope.
 */
class GroupDetailsViewModel(val groupId: String) : ViewModel(), CoroutineScope by (CoroutineScope(Dispatchers.IO)) {
    companion object {
        private const val TAG = "GroupDetailsViewModel"
    }

    /**
     * Created on first use, which only the leave, role, remove and join calls reach.
     */
    private val api by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }

    private val groupDataSource = GroupsDataSource()
    private val postDataSource = PostDataSource()
    private val userDataSource = UserDataSource()

    /**
     * Several IO coroutines write different fields at once; update retries its copy on a
     * concurrent change, so one writer's field is not overwritten by another's stale copy.
     */
    private val _state = MutableStateFlow(GroupDetailsState())
    val state = _state.asStateFlow()

    private val _modalState = MutableStateFlow(ConfirmModalState())
    val modalState = _modalState.asStateFlow()

    /**
     * Kept so getGroupPosts can cancel the previous posts collection; without it two collectors
     * would both write posts.
     */
    private var postsJob: Job? = null

    override fun onCleared() {
        // Cancels the delegated IO scope, ending the open group, posts and member collections;
        // getUserSelf runs in viewModelScope, which the ViewModel base clears itself.
        cancel()
        super.onCleared()
    }

    /**
     * Both collections use the constructor's groupId, while state.groupId is only set when the
     * first group emission arrives; refreshPosts, role updates, removal and join read that field.
     */
    init {
        getGroupData(groupId)
        getGroupPosts(groupId)
    }

    private fun setLoading(isLoading: Boolean) {
        _state.update { state -> state.copy(isLoading = isLoading) }
    }

    /**
     * Does nothing without a signed-in user or with an empty uid; an emission with null data keeps
     * the user already in state.
     */
    fun getUserSelf() {
        val selfUserId = firebaseAuth.currentUser?.uid
        if(!selfUserId.isNullOrEmpty()){
            viewModelScope.launch {
                userDataSource.getUser(selfUserId)
                    .catch { exception ->
                        LogUtils.LOGD(TAG, "error fetching self user: ${exception.message}")
                    }
                    .collect{ state ->
                        _state.update { it.copy(user = state?.data ?: it.user) }
                    }
            }
        }
    }

    /**
     * The version grows on every call, e.g. 3 to 4, so the same text twice still counts as a new
     * toast; a null message gives a toast with null text, and args fill the string's placeholders,
     * as group.name does after leaving.
     */
    private fun setToastMessage(message: Int?, vararg args: Any?) {
        _state.update {
            val string = message?.let { message -> MelbeTraApplication.instance.resources.getString(message, *args) }
            it.copy(toastMessage = ToastMessage(string, it.toastMessage.version + 1))
        }
    }

    /**
     * Loading is cleared on every emission and on error. No job is kept, so each call, such as the
     * reload after leaving, starts another collection alongside any earlier one.
     */
    fun getGroupData(groupId: String) {
        launch{
            setLoading(true)
            groupDataSource.getGroup(groupId)
                .catch { exception ->
                    LogUtils.LOGD(TAG, "Error getGroupData: ${exception.message}")
                    setToastMessage(R.string.toast_error_unable_to_get_group)
                    setLoading(false)
                }
                .collect { state ->
                    val group = state?.data
                    // Each map key becomes the contest's first copy argument, e.g. entry "c1" to
                    // contest gives contest.copy("c1"); a missing group or contest map gives an
                    // empty list.
                    val contests = group?.contests?.map { (contestId, contest) ->
                        contest.copy(contestId)
                    } ?: listOf()
                    _state.update {
                        it.copy(
                            groupId = groupId,
                            group = group,
                            contests = contests,
                            // A deleted group (read as none) keeps the user's role: its admin tab stays to leave the screen.
                            currentUserSocialRole = if (group != null) group.userSocialRole() else it.currentUserSocialRole
                        )
                    }
                    setLoading(false)
                }
        }
    }

    fun getGroupPosts(groupId: String) {
        postsJob?.cancel()
        // A null emission sets posts to an empty list; errors only toast, leaving the last posts
        // in place.
        postsJob = launch{
            postDataSource.getPosts(groupId)
                .catch { exception ->
                    LogUtils.LOGD(TAG, "Error getGroupPosts: ${exception.message}")
                    setToastMessage(R.string.toast_error_unable_to_get_posts)
                }
                .collect { state ->
                    _state.update { it.copy(posts = state?.data ?: listOf()) }
                }
        }
    }

    /**
     * Uses state.groupId, which holds the state's default value until getGroupData has emitted
     * once.
     */
    fun refreshPosts() {
        getGroupPosts(_state.value.groupId)
    }

    /**
     * Returns silently when the group has no id. Loading is cleared only for a non-null emission
     * or an error, so a null emission leaves it on.
     */
    fun getGroupMembers(group: Group) {
        val groupId = group.id ?: return
        launch{
            setLoading(true)
            groupDataSource.getMembersDisplayUsers(groupId)
                .catch { exception ->
                    LogUtils.LOGD(TAG, "Error getGroupMembers: ${exception.message}")
                    setToastMessage(R.string.toast_error_unable_to_get_group_members)
                    setLoading(false)
                }
                .collect { members ->
                    if(members != null){
                        setLoading(false)
                        // Self is taken from the application's user data here, not from
                        // firebaseAuth as elsewhere.
                        val selfUserId = MelbeTraApplication.userData.value?.id
                        // sortedBy is stable, so the role sort keeps name order inside each rank:
                        // other roles 0, Owner 1, self admin 2, other admins 3, self member 4,
                        // other members 5. Example: admin Ann, member Bob and self member Cid end
                        // as Ann, Cid, Bob.
                        val sortedMembers = members
                            .sortedBy { it.fullName } // sort by name
                            .sortedBy { // sort by role
                                val userIsSelf = it.id == selfUserId
                                when(group.userSocialRole(it.id)) {
                                    SocialAdapter.Role.Owner -> 1
                                    SocialAdapter.Role.Admin -> if(userIsSelf) 2 else 3
                                    SocialAdapter.Role.Member -> if(userIsSelf) 4 else 5
                                    else -> 0
                                }
                            }

                        _state.update { it.copy(members = sortedMembers) }
                    }
                }
        }
    }

    /**
     * The default argument reads state when called. Without a group only a toast is shown; on a
     * successful leave the group is reloaded, which needs group.id to be non-null.
     */
    fun promptLeaveGroup(group: Group? = _state.value.group) {
        if(group == null) {
            setToastMessage(R.string.toast_error_unable_to_leave_group)
            return
        }
        _modalState.update {
            it.copy(
                show = mutableStateOf(true),
                title = R.string.dialog_community_group_leave_title,
                message = R.string.dialog_community_group_leave_message,
                confirmText = R.string.leave_group,
                onConfirm = { leaveGroup(group).thenAccept { success ->
                    if(success) getGroupData(group.id!!)
                } }
            )
        }
    }

    /**
     * Bridges the coroutine to a CompletableFuture. Each path completes it once: false with no
     * signed-in user, true on 2xx, false on any other code, a null response or an exception,
     * including a null group.id. thenAccept callbacks then run on the IO thread that completed it.
     */
    private fun leaveGroup(group: Group): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        launch{
            try {
                val userId = firebaseAuth.currentUser?.uid
                if(userId == null) {
                    setToastMessage(R.string.toast_error_unable_to_leave_group)
                    future.complete(false)
                    return@launch
                }
                val response = api.leaveSocial(SocialInvitesAdapter.Leave(group.id!!, SocialAdapter.Type.Group))
                // A null response gives a null code, which is not in the range, so it counts as
                // failure.
                if(response?.code in 200..299) {
                    setToastMessage(R.string.toast_community_group_left, group.name)
                    future.complete(true)
                } else {
                    setToastMessage(R.string.toast_error_unable_to_leave_group)
                    future.complete(false)
                }
            } catch (e: Exception) {
                LogUtils.LOGD(TAG, "Error leaveGroup: ${e.message}")
                setToastMessage(R.string.toast_error_unable_to_leave_group)
                future.complete(false)
            }
        }
        return future
    }

    fun updateGroupUserRole(userId: String, role: SocialAdapter.Role) {
        val groupId = _state.value.groupId
        // Owner and Participant are refused locally before any request. A success does not refresh
        // members; the list changes only when getGroupMembers runs again.
        if(role == SocialAdapter.Role.Owner || role == SocialAdapter.Role.Participant) {
            setToastMessage(R.string.toast_error_unable_to_update_user_role)
            return
        }

        launch{
            try {
                val response = api.updateSocialUserRole(SocialInvitesAdapter.UpdateUserRole(userId, groupId, role))
                if(response?.code in 200..299) {
                    setToastMessage(R.string.toast_social_user_role_updated)
                } else {
                    setToastMessage(R.string.toast_error_unable_to_update_user_role)
                }
            } catch (e: Exception) {
                LogUtils.LOGD(TAG, "Error updateGroupUserRole: ${e.message}")
                setToastMessage(R.string.toast_error_unable_to_update_user_role)
            }
        }
    }

    fun promptRemoveMember(member: DisplayUser) {
        val memberId = member.id
        // Without an id no dialog is shown; the id is captured now for the dialog's confirm
        // callback.
        if(memberId == null) {
            setToastMessage(R.string.toast_error_unable_to_remove_user)
            return
        }
        _modalState.update {
            it.copy(
                show = mutableStateOf(true),
                title = R.string.dialog_group_details_remove_member_title,
                message = R.string.dialog_group_details_remove_member_message,
                confirmText = R.string.group_details_remove_member,
                onConfirm = { removeMember(memberId) }
            )
        }

    }

    private fun removeMember(userId: String) {
        // groupId is read when the dialog is confirmed, not when it was shown, and one user is
        // sent per request.
        val groupId = _state.value.groupId
        launch{
            try {
                val response = api.removeUserFromSocial(
                    SocialInvitesAdapter.RemoveUser(users = mutableListOf(userId), socialId = groupId)
                )
                if(response?.code in 200..299) {
                    setToastMessage(R.string.toast_social_user_removed)
                } else {
                    setToastMessage(R.string.toast_error_unable_to_remove_user)
                }
            } catch (e: Exception) {
                LogUtils.LOGD(TAG, "Error removeGroupMember: ${e.message}")
                setToastMessage(R.string.toast_error_unable_to_remove_user)
            }
        }
    }

    fun joinGroup() {
        launch{
            try {
                // Uses state.groupId; group data and members are not reloaded after joining.
                val response = api.joinSocial(SocialInvitesAdapter.Join(_state.value.groupId, SocialAdapter.Type.Group))
                if(response?.code in 200..299) {
                    setToastMessage(R.string.toast_social_user_joined)
                } else {
                    setToastMessage(R.string.toast_error_unable_to_join_group)
                }
            } catch (e: Exception) {
                LogUtils.LOGD(TAG, "Error joinGroup: ${e.message}")
                setToastMessage(R.string.toast_error_unable_to_join_group)
            }
        }
    }
}
