/*
 * Backs a community group screen. It loads a group, its members, posts and contests into private
 * MutableStateFlows exposed read-only, builds a leaderboard from the posts, and calls the
 * repository to join, request, revoke, like and delete. Outcomes that the UI handles once go out
 * as actions on actionChannel. getGroup must run first, because getPosts, getContests and
 * deleteGroup read the id it records. Join and revoke instead take the id from the loaded group
 * state.
 */
package no.melbetra.app.ui.community.group

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui._base.IActorAction
import no.melbetra.app.ui.community.group.CommunityGroupAction.DeleteGroupError
import no.melbetra.app.ui.community.group.CommunityGroupAction.DeleteGroupSuccess
import no.melbetra.app.ui.community.group.CommunityGroupAction.RequestMembershipRequired
import no.melbetra.app.ui.community.group.CommunityGroupAction.UserGroupInvite
import no.melbetra.app.ui.community.group.CommunityGroupAction.UserGroupRevoked
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * The scope is its own Dispatchers.IO scope, not viewModelScope, so every launch here runs off the
 * main thread. StateFlow values may be set from those threads. onCleared cancels this scope.
 */
@HiltViewModel
class CommunityGroupViewModel @Inject constructor(private val api: MelbetraRepository,
): ViewModel(), IActorAction, CoroutineScope by CoroutineScope(Dispatchers.IO) {


    companion object {
        private val TAG = makeLogTag(CommunityGroupViewModel::class.java)
    }

    /**
     * Set only by getPosts' and getContests' precondition, getGroup; both do nothing while it is
     * null or empty, and deleteGroup needs it non-null.
     */
    private var currentGroupId: String? = null
    /**
     * Holds the running like request so toggleLike can drop taps while one is in flight.
     */
    var likeJob: Job? = null

    // Forwards every action sent to the actor into the action channel
    override val actor =
        actor<Action>(capacity = Channel.UNLIMITED, start = CoroutineStart.LAZY) {
            // The lazy actor starts on its first send. trySend never suspends, so if
            // actionChannel's buffer is full the action is dropped instead of waiting.
            for (action in channel) {
                actionChannel.trySend(action)
            }
        }

    /**
     * Carries one-shot results such as invite, revoke and delete outcomes, which would be replayed
     * if kept in a StateFlow.
     */
    internal val actionChannel =
        Channel<Action>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each action to only one collector, so two collectors would split the
     * actions between them.
     */
    val actionFlow =
        actionChannel.receiveAsFlow()


    /**
     * Screen flags such as whether the membership alert is shown; changed through copy so other
     * fields keep their values.
     */
    private val _state = MutableStateFlow(CommunityGroupState())

    val state = _state.asStateFlow()


    private val userDataSource: UserDataSource = UserDataSource()

    internal val groupDataSource = GroupsDataSource()
    /**
     * Starts LOADING with null data, and resetGroupData returns it there. sendMembershipRevoke,
     * joinOrSendRequest and joinGroup read the id and isPublic from here.
     */
    internal val _groupState =
        MutableStateFlow(DataResponseState<Group>(Status.LOADING,null, ""))
    val groupState = _groupState.asStateFlow()

    private val postDataSource = PostDataSource()
    /**
     * Feeds both leaderboard builders. The VARIETY path reads this value instead of a passed list.
     */
    internal val _postState =
        MutableStateFlow(DataResponseState<List<Post>>(Status.LOADING, arrayListOf(), ""))
    val postState = _postState.asStateFlow()

    private val contestsDataSource = ContestDataSource()
    internal val _contestsState =
        MutableStateFlow(DataResponseState<java.util.ArrayList<Contest>>(Status.LOADING, arrayListOf(), ""))
    val contestsState = _contestsState.asStateFlow()

    private val _contestRegistrationsState =
        MutableStateFlow(DataResponseState<List<Post>>(Status.LOADING, ArrayList(), ""))
    val contestRegistrationsState = _contestRegistrationsState.asStateFlow()

    internal val _groupMembersState =
        MutableStateFlow(DataResponseState<List<User>>(Status.LOADING, null, ""))
    val groupMembersState = _groupMembersState.asStateFlow()

    /**
     * Written by both getPostLeaderboard overloads: the public one sets a success status, the
     * private one replaces only the data.
     */
    private val _groupMembersLeaderboardState =
        MutableStateFlow(DataResponseState<List<Leaderboard>>(Status.LOADING, null, ""))
    val groupMembersLeaderboardState = _groupMembersLeaderboardState.asStateFlow()

    val leaderboardSortDirectionToggle = ObservableBoolean(false)
    /**
     * Decides which board the private getPostLeaderboard builds when posts update; VARIETY sends
     * it to the public overload.
     */
    var selectedLeaderboardType:Leaderboard.Type = Leaderboard.Type.LARGEST
    var descriptionExpanded = ObservableBoolean()

    private val _selectedContest = MutableStateFlow<Contest?>(null)
    val selectedContest = _selectedContest.asStateFlow()


    fun updateLeaderboardSortDirectionToggle() {
        leaderboardSortDirectionToggle.set(!leaderboardSortDirectionToggle.get())
    }

    /**
     * Starts two independent collections, group details and members, each updating its own state.
     * A failure in one does not stop the other. Each emission where the current user is not a
     * member sends RequestMembershipRequired again.
     */
    fun getGroup(id: String, self: User?) {
       this.currentGroupId = id

        LOGD(TAG, "getting group details: $id")
        launch {
            groupDataSource.getGroup(id = id)
                .catch {
                    // catch ends the flow, so after an error this state gets no more updates until
                    // getGroup is called again.
                    _groupState.value = DataResponseState.error(it.message.toString())
                }
                .collect {
                    LOGD(TAG, "fetched group details: ${it?.data}")
                    _groupState.value = DataResponseState.success(it?.data)

                    val uid = firebaseAuth.currentUser?.uid

                    // Comparing with false means null members sends no prompt. A null uid is not
                    // in the list, so a signed-out user is prompted.
                    if (it?.data?.members?.contains(uid) == false) {
                       actionChannel.trySend(RequestMembershipRequired(it?.data!!))
                    }
                }
        }

        launch {
            LOGD(TAG, "getting group members: $id")
            groupDataSource.getMembers(groupId = id)
                .catch {
                    _groupMembersState.value = DataResponseState.error(it.message.toString())
                }
                .collect {
                    LOGD(TAG, "fetched group members: ${it?.data}")
                    _groupMembersState.tryEmit(DataResponseState.success(it?.data))
                }
        }
    }

    /**
     * Builds the board from the current postState, not from a fetch, and records the type so later
     * post updates rebuild the same kind.
     */
    fun getPostLeaderboard(type: Leaderboard.Type) {
        LOGD(TAG, "leaderboard changed: $type")
        selectedLeaderboardType = type
        val posts = postState.value.data ?: arrayListOf()
        when (type) {
            Leaderboard.Type.LARGEST -> {
                // Each post is its own entry, so one user can hold several places. Null weights
                // sort last: weights 3.2, null and 5.0 give positions 1 → 5.0, 2 → 3.2, 3 → null.
                val leaderboard = posts.sortedByDescending { weight -> weight.catch?.weight }
                val _leaderboard =
                    leaderboard.mapIndexed { index, post -> Leaderboard.Weight(position = index + 1, user = post.user, catch = post.catch) }
                LOGD(TAG, "leaderboard: ${_leaderboard.map { it.user?.userName }}, posts size: ${leaderboard.size}")
                _groupMembersLeaderboardState.update {
                    DataResponseState.success(ArrayList<Leaderboard>(_leaderboard))
                }
            }
            // Ranks users by how many distinct species ids their posts hold.
            Leaderboard.Type.VARIETY -> {
                LOGD(TAG, "$type - posts: ${posts.size}")
                var userPosts = HashMap<DisplayUser?, ArrayList<Post>>()
                posts.forEach {
                    // A post with a null user fails at the !! here, since the map gets a key only
                    // through it.user!!.
                    if (userPosts[it.user].isNullOrEmpty()) {
                        userPosts[it.user!!] = arrayListOf()
                    }
                    userPosts[it.user]!!.add(it)
                }

                var userSpecies = HashMap<DisplayUser?, Map<String?, Int>>()
                userPosts.forEach {
                    // The map's size is the distinct species count: a user posting species x, x
                    // and y gets {x=2, y=1}, so speciesCount is 2. A null species id counts as one
                    // species of its own.
                    userSpecies[it.key] = it.value.groupingBy {  solid -> solid.catch?.species?.id }.eachCount()
                }

                var leaderboard = arrayListOf<Leaderboard>()
                var rank = 0
                // Most distinct species ranks first.
                userSpecies.entries.sortedByDescending { it.value.size }.forEach {
                    // Ties still get consecutive positions. Their order follows HashMap iteration,
                    // because the sort keeps source order for equal counts.
                    rank++
                    leaderboard.add(
                        Leaderboard.Variety(
                            position = rank,
                            user = it.key,
                            speciesCount = it.value.size
                        )
                    )
                }


                LOGD(TAG, "posts leaderboard: $leaderboard")
                _groupMembersLeaderboardState.update {
                    DataResponseState.success(ArrayList<Leaderboard>(leaderboard))
                }
            }
            else -> {}
        }


    }

    /**
     * Runs on every posts update. A chosen variety board is ranked again as such; otherwise this
     * ranks by weight, and copy keeps the current status and replaces only the data.
     */
    private fun getPostLeaderboard(posts: List<Post>) {
        if (selectedLeaderboardType == Leaderboard.Type.VARIETY) return getPostLeaderboard(selectedLeaderboardType)
        val leaderboard = posts.sortedByDescending { weight -> weight.catch?.weight }
        val _leaderboard =
            leaderboard.mapIndexed { index, post -> Leaderboard.Weight(position = index + 1, user = post.user, catch = post.catch) }
                .toMutableList()
        LOGD(TAG, "leaderboard: ${_leaderboard.map { it.user?.userName }}, posts size: ${leaderboard.size}")
        _groupMembersLeaderboardState.update {
            // Before the public overload has run, the status stays LOADING from the initial value
            // or from resetGroupData.
            it.copy(data = _leaderboard)
        }
    }

    /**
     * Does nothing until getGroup has recorded an id.
     */
    fun getPosts() {
        if (!currentGroupId.isNullOrEmpty()) {
            launch {
                postDataSource.getPosts(currentGroupId!!)
                    .catch {
                        _postState.value = DataResponseState.error(it.message.toString())
                    }
                    .collect {
                        LOGD(TAG, "fetched group posts: ${it?.data}")
                        // postState must be set before the rebuild, because a VARIETY board reads
                        // postState.value rather than the posts passed in.
                        _postState.value = DataResponseState.success(it?.data)
                        val posts = it?.data ?: arrayListOf()
                        getPostLeaderboard(posts)
                    }
            }
        }
    }

    fun getContests() {
        if (!currentGroupId.isNullOrEmpty()) {
            launch {
                // Set to loading before each fetch, so a repeat call shows loading again while
                // results arrive.
                _contestsState.value = DataResponseState.loading()
                contestsDataSource.getContestsForGroup(currentGroupId!!)
                    .catch {
                        _contestsState.value = DataResponseState.error(it.message.toString())
                    }
                    .collect {
                        LOGD(TAG, "fetched group contests: ${it?.data}")
                        _contestsState.value = DataResponseState.success(it?.data)
                    }
            }
        }
    }


    /**
     * Removes the current user from the loaded group. A 2xx code sends UserGroupRevoked(true). Any
     * other code, or a null response (null is not in the range), sends false. An IOException is
     * only logged and no action is sent.
     */
    fun sendMembershipRevoke() {
        val uid = firebaseAuth.currentUser?.uid
        val groupId = _groupState.value.data?.id

        if (!groupId.isNullOrEmpty() && !uid.isNullOrEmpty()) {
            launch {
                val user = SocialInvitesAdapter.RemoveUser(
                    users = mutableListOf(uid),
                    socialId = groupId,
                )
                LOGD(TAG, "revoke user: $user")
                try {
                    val response = api.removeUserFromSocial(user)
                    if (response?.code in 200..299) {
                        actionChannel.trySend(UserGroupRevoked(true))
                    } else {
                        actionChannel.trySend(UserGroupRevoked(false))
                    }
                } catch (e: IOException) {
                    LOGD(TAG, "Failed to remove user from social", e)
                }
            }
        }
    }

    /**
     * A group that has not loaded has null data, so it takes the request path. That path then logs
     * a missing id and sends nothing.
     */
    fun joinOrSendRequest() {
        if (_groupState.value.data?.isPublic == true) {
            joinGroup()
        } else {
            sendRequest()
        }
    }

    /**
     * Missing ids throw into the outer catch, which only logs, so the UI gets no action in that
     * case. Any other exception from sendInvite is not IOException and is not caught inside the
     * launch.
     */
    private fun sendRequest() {
       try {
           val uid = firebaseAuth.currentUser?.uid
           val groupId = _groupState.value.data?.id

           if (!groupId.isNullOrEmpty() && !uid.isNullOrEmpty()) {
               launch {
                   // Asks to add the current user to the group with the Member role. A failed
                   // call gives a null response, which is reported as failure.
                   val response = try {
                       api.sendInvite(
                           SocialInvitesAdapter.Invite(
                               socialId = groupId,
                               socialType = SocialAdapter.Type.Group,
                               users = mutableListOf(
                                   SocialInvitesAdapter.UserInvite(
                                       id = uid,
                                       role = SocialAdapter.Role.Member
                                   )
                                )
                           )
                       )
                   } catch (e: IOException) {
                       LOGE(TAG, "error sending invite: ${e.message}")
                       null
                   }
                    if (response?.isSuccessful == true) {
                        actionChannel.trySend(UserGroupInvite(true))
                    } else {
                        actionChannel.trySend(UserGroupInvite(false))
                    }
               }
           } else {
               throw Throwable("groupId or uid is null or empty")
           }
       } catch (e: Throwable) {
           LOGE(TAG, "error sending invite: ${e.message}")
       }
    }

    /**
     * Checks the id and isPublic again before the call. It reports through the same
     * UserGroupInvite action as sendRequest, so the UI handles a join and a request alike.
     */
    private fun joinGroup() {
        try {
            val groupId = _groupState.value.data?.id
            if (groupId.isNullOrEmpty()) {
                throw Throwable("groupId is null or empty")
            }
            if (_groupState.value.data?.isPublic != true) {
                throw Throwable("group is not public")
            }
            launch {
                val response = try {
                    api.joinSocial(
                        social = SocialInvitesAdapter.Join(
                            socialId = groupId,
                            socialType = SocialAdapter.Type.Group
                        )
                    )
                } catch (e: IOException) {
                    LOGE(TAG, "error joining group: ${e.message}")
                    null
                }
                // A null response from a caught IOException fails the range check, so network
                // errors send UserGroupInvite(false).
                if (response?.code in 200..299) {
                    actionChannel.trySend(UserGroupInvite(true))
                } else {
                    actionChannel.trySend(UserGroupInvite(false))
                }
            }
        } catch (e: Throwable) {
            LOGE(TAG, "error joining group: ${e.message}")
        }
    }

    /**
     * Changes post.likes before the call so the Post sent to the API carries the new state. Likes
     * [a] with uid a become []; with uid b they become [a, b]. With no signed-in user the likes
     * stay the same but the call is still made. Taps while likeJob is active are ignored.
     */
    fun toggleLike(post: Post) {
        if (likeJob?.isActive != true) {
            likeJob = launch {
                val uid = firebaseAuth.currentUser?.uid
                if (uid != null) {
                    post.likes = if (post.likes.contains(uid)) post.likes.minus(uid) else post.likes.plus(
                        uid
                    )
                }
                try {
                    val response = api.toggleLike(post)
                    LOGD(TAG, response.toString())
                } catch (e: IOException) {
                    LOGD(TAG, "Failed to toggle like on post", e)
                }
            }
        }
    }

    fun updateDescriptionToggle() {
        descriptionExpanded.set(!descriptionExpanded.get())
    }

    /**
     * Uses send, which suspends while the buffered channel is full instead of dropping the result
     * as trySend would. The !! throws if getGroup never set an id, and the catch covers only
     * IOException.
     */
    fun deleteGroup() {
        launch {
            try {
                val response = api.deleteGroup(currentGroupId!!)
                if (response?.code in 200..299) {
                    actionChannel.send(DeleteGroupSuccess)
                } else {
                    actionChannel.send(DeleteGroupError)
                }
            } catch (e: java.io.IOException) {
                LOGD(TAG, "Failed to delete group", e)
            }
        }
    }

    /**
     * Returns group, posts, members and leaderboard to loading. Contests, contest registrations,
     * the selected contest and _state are left unchanged.
     */
    private fun resetGroupData() {
        _groupState.tryEmit( DataResponseState.loading())
        _postState.tryEmit(DataResponseState.loading())
        _groupMembersState.tryEmit(DataResponseState.loading())
        _groupMembersLeaderboardState.tryEmit(DataResponseState.loading())
    }

    /**
     * Resets first, then cancels the scope. After cancel, launches here no longer run.
     */
    override fun onCleared() {
        super.onCleared()
        resetGroupData()
        cancel()
    }

    /**
     * Resets without cancelling, so the ViewModel stays usable. Collectors already running keep
     * going and can overwrite the loading values.
     */
    fun clear() {
        resetGroupData()
    }

    fun clearSelectedContest() {
        _selectedContest.update { null }
    }

    fun setSelectedContest(contest: Contest) {
        _selectedContest.update { contest }
    }

    /**
     * Only this flag changes in the screen state.
     */
    fun setRequestMembershipAlertIsShown(value: Boolean) {
        _state.update {
            it.copy(requestMembershipAlertIsShown = value)
        }
    }
}
