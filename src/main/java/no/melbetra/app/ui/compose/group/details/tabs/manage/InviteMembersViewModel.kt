/*
 * Backs an invite-members screen by keeping one InviteMembersState in a MutableStateFlow, exposed
 * read-only as state, and replacing it through update and copy on every change. Call init first,
 * because sendInvites later reads the socialId and socialType it stores. setExistingInvites
 * supplies invite statuses that searchForUsers merges into each search hit. updateUserInvite adds
 * or removes users in the pending invites list and marks matching results checked, and sendInvites
 * posts that list and reports the outcome through a CompletableFuture. Network calls run in
 * coroutines launched on this class's own IO scope, and several updates also increment version.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.google.firebase.FirebaseNetworkException
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.adapters.SocialInvitesAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.functions.FunctionsApiFactory
import no.melbetra.app.firestore.api.functions.FunctionsRepository
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

@HiltViewModel
class InviteMembersViewModel @Inject constructor(
    private val api: MelbetraRepository
): ViewModel(), CoroutineScope {

    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * The class is its own CoroutineScope with this context, so every bare launch below runs on
     * Dispatchers.IO under ioScope's Job.
     */
    override val coroutineContext: CoroutineContext = ioScope.coroutineContext

    private val _state = MutableStateFlow(InviteMembersState())
    val state = _state.asStateFlow()

    /**
     * Built here from the factory rather than injected; only searchForUsers uses it.
     */
    private val functions = FunctionsRepository(api = FunctionsApiFactory.fiskHerApi)


    fun init(socialId: String, socialType: SocialAdapter.Type) {
        _state.update { oldState ->
            oldState.copy(
                socialId = socialId,
                socialType = socialType
            )
        }
    }

    // existing invites, to show accepted or rejected status of added friends
    fun setExistingInvites(invites: List<Invitation.Invite>) {
        // Merges rather than replaces: earlier invites stay, and incoming ones are appended unless
        // an equal invite is already present. For example, existing [A, B] plus incoming [B, C, C]
        // gives [A, B, C].
        val newInvites = mutableListOf<Invitation.Invite>()
        newInvites.addAll(state.value.existingInvites)
        invites.forEach { invite ->
            if (!newInvites.contains(invite)) newInvites.add(invite)
        }
        _state.update { oldState ->
            oldState.copy(
                existingInvites = newInvites,
                version = oldState.version + 1
            )
        }
    }

    fun clearExistingInvites() {
        _state.update { oldState ->
            oldState.copy(
                existingInvites = emptyList(),
                version = oldState.version + 1
            )
        }
    }

    fun searchForUsers(query: String) {
        launch {
            try {
                setLoading(true)
                var response = functions.queryUsers(query)
                // A null response skips this branch, yields an empty hit list below and so clears
                // the results.
                if (response?.error != null) {
                    LOGE(TAG, "error code: " + response?.error + ", " +
                            "error message: " + response?.message)
                    setLoading(false)
                    return@launch
                }
                // Hits matching the signed-in user are dropped. With no user, id is null and the
                // filter removes only hits with a null id.
                val id = firebaseAuth.currentUser?.uid
                val hits: List<DisplayUser> = response?.results?.hits ?: emptyList()
                // An empty hit list clears the previous search results.
                if (hits.isNotEmpty()) {
                    val users: MutableList<DisplayUser> = hits.filter {
                        it.id != null && it.id != id
                    }.toMutableList()
                    val searchResults = mutableListOf<SearchResultItem>()
                    users.forEach { user ->
                        var status = SocialAdapter.Status.None
                        var role = SocialAdapter.Role.Member
                        // Every invite is checked, so when several share a receiverId the last one
                        // in the list decides status and role. With no match the user stays None
                        // and Member, and a matching invite with a null role gives Pending.
                        state.value.existingInvites.forEach { invite ->
                            if (invite.receiverId != null && user.id == invite.receiverId) {
                                status = invite.status ?: SocialAdapter.Status.None
                                role = invite.role ?: SocialAdapter.Role.Pending
                            }
                        }
                        searchResults.add(
                            SearchResultItem(
                                user = user,
                                inviteStatus = status,
                                role = role
                            )
                        )
                    }
                    // sortBy is stable, so users with equal status keep their search order. For
                    // example, [Declined, None, Pending] becomes [Pending, None, Declined].
                    if (searchResults.isNotEmpty() && searchResults.size > 1) {
                        searchResults.sortBy { item ->
                            when (item.inviteStatus) {
                                SocialAdapter.Status.Pending -> { 1 }
                                SocialAdapter.Status.None -> { 2 }
                                SocialAdapter.Status.Accepted -> { 3 }
                                SocialAdapter.Status.Declined -> { 4 }
                                else -> { 5 }
                            }
                        }
                    }
                    // If every hit was filtered out, this still publishes an empty list, which has
                    // the same effect as clearing.
                    _state.update { oldState ->
                        oldState.copy(
                            searchResults = searchResults,
                            version = oldState.version + 1
                        )
                    }
                } else {
                    clearSearchResults()
                }
                setLoading(false)
            } catch (t: Throwable) {
                LOGD(TAG, "Failed to search for users, " + t.message)
                setLoading(false)
                // Only the cause is inspected, so a network exception thrown directly, rather than
                // wrapped, gets the generic message. Error updates here do not change version.
                if (t.cause is FirebaseNetworkException) {
                    _state.update { oldState ->
                        oldState.copy(error = "No internet connection, try again later.")
                    }
                } else {
                    _state.update { oldState ->
                        oldState.copy(error = "Something went wrong, try again later.")
                    }
                }
            }
        }
    }

    fun clearSearchResults() {
        _state.update { oldState ->
            oldState.copy(
                searchResults = emptyList(),
                version = oldState.version + 1
            )
        }
    }

    private fun setLoading(loading: Boolean) {
        _state.update { oldState ->
            oldState.copy(
                loading = loading
            )
        }
    }

    /**
     * A null userId leaves state unchanged. The entry is always removed first, so checking a user
     * again with a new role replaces the old entry and moves it to the end, and unchecking just
     * removes it.
     */
    fun updateUserInvite(userId: String?, role: SocialAdapter.Role, checked: Boolean) {
        if (userId != null) {
            val invites = state.value.invites.toMutableList()
            // remove by value
            invites.removeIf { invite -> invite.id == userId }

            if (checked) {
                invites.add(
                    SocialInvitesAdapter.UserInvite(
                        id = userId,
                        role = role
                    )
                )
            }

            // Only the checked flag of matching rows changes; inviteStatus and role stay as the
            // search set them.
            val searchResults = state.value.searchResults.map { item ->
                if (item.user.id == userId) {
                    item.copy(checked = checked)
                } else {
                    item
                }
            }
            // Unlike the list updates above, this one leaves version unchanged.
            _state.update { oldState ->
                oldState.copy(
                    searchResults = searchResults,
                    invites = invites
                )
            }
        }
    }

    /**
     * The future completes false when there is nothing to send, the response is null or not 2xx,
     * or the call throws. It completes true for a non-null response with a 2xx code.
     */
    fun sendInvites(): CompletableFuture<Boolean> {
        val completed = CompletableFuture<Boolean>()
        // With nothing to send, the future is already complete when it is returned and no request
        // is made.
        if (state.value.invites.isEmpty()) {
            completed.complete(false)
            setLoading(false)
        } else {
            launch {
                try {
                    setLoading(true)
                    // socialId and socialType come from init; if init was never called, they are
                    // whatever InviteMembersState defaults to.
                    val invitation = SocialInvitesAdapter.Invite(
                        socialId = state.value.socialId,
                        socialType = state.value.socialType,
                        users = state.value.invites
                    )
                    val result = api.sendInvite(invitation)
                    // The inner range check repeats this one, so its log line runs on every
                    // success.
                    if (result != null && result.code in 200..299) {
                        LOGD(TAG, "result: $result")
                        if (result.code in 200..299) {
                            LOGD(TAG, "successfully sent invites")
                        }
                        // reset invites
                        _state.update { oldState ->
                            oldState.copy(
                                invites = ArrayList(),
                                version = oldState.version + 1
                            )
                        }
                        // Loading is cleared before the future completes, so a caller reacting to
                        // true sees loading false and an empty invites list. The searchResults
                        // checked flags are left as they were.
                        setLoading(false)
                        completed.complete(true)
                    } else {
                        LOGD(TAG, "Failed to send invites, response is null or unsuccessful: $result")
                        _state.update { oldState ->
                            oldState.copy(error = "Failed to send invites.",
                                version = oldState.version + 1)
                        }
                        setLoading(false)
                        completed.complete(false)
                    }

                } catch (t: Throwable) {
                    // Any failure, including a thrown exception, sets the same error text and
                    // completes false, so callers cannot tell the causes apart from the future.
                    LOGD(TAG, "Failed to send invites, " + t.message)
                    _state.update { oldState ->
                        oldState.copy(error = "Failed to send invites.",
                            version = oldState.version + 1)
                    }
                    setLoading(false)
                    completed.complete(false)
                }
            }
        }
        // Except in the empty case, this future completes later from the IO coroutine.
        return completed
    }

    companion object {
        private val TAG = makeLogTag(InviteMembersViewModel::class.java)
    }

}
