/*
 * Backs a user-search screen. It loads the signed-in user, keeps the ids they follow, fetches
 * suggested users and runs text searches against a search index, publishing all of it through one
 * state flow. Control starts in init: getUser collects the user record, and each successful
 * emission stores the following list and then starts loading suggestions. queryUsers and
 * clearSearchResults both turn DisplayUser lists into SearchResultItem rows, flagging each row
 * from the following list held in state at build time. All coroutines run on the class's own IO
 * scope, which onCleared cancels.
 */
package no.melbetra.app.ui.compose.search

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.algolia.search.exception.AlgoliaClientException
import com.algolia.search.helper.deserialize
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.exts.removeExtras
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Work runs in its own CoroutineScope on Dispatchers.IO rather than viewModelScope, so every
 * launch here ends only when onCleared cancels that scope or its job is cancelled.
 */
@HiltViewModel
class FindUserViewModel @Inject constructor(
    private val api: MelbetraRepository,
    private val userDataSource: UserDataSource
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Every writer goes through update, whose atomic compare-and-set keeps concurrent IO
     * coroutines from losing each other's changes.
     */
    private val _state = MutableStateFlow(FindUsersState())
    val state: StateFlow<FindUsersState> = _state.asStateFlow()

    private val _userState = MutableStateFlow(value = DataResponseState<User>(Status.LOADING, null, ""))
    val userState: StateFlow<DataResponseState<User>> = _userState.asStateFlow()

    init {
        getUser()
    }

    fun getUser() {
        launch {
            // With no signed-in user, an empty uid is passed to getUser unchanged.
            val uid = firebaseAuth.currentUser?.uid ?: ""
            userDataSource.getUser(uid).collect {
                when (it?.status) {
                    Status.SUCCESS -> {
                        // A missing user, social block or following list all become an empty list,
                        // so the filters below then treat everyone as not followed.
                        val userFollowing = it.data?.social?.following ?: emptyList()
                        _state.update { state ->
                            state.copy(
                                following = userFollowing
                            )
                        }
                        // Suggestions are fetched only after following is stored, because
                        // getSuggestedUsers filters against it; each later success emission
                        // launches another fetch.
                        getSuggestedUsers()
                    }
                    Status.ERROR -> {
                        _state.update { state -> state.copy(message = it.message) }
                    }
                    Status.LOADING -> {}
                    else -> {}
                }
            }
        }
    }

    private fun getSuggestedUsers() {
        launch {
            setLoading(true)
            userDataSource.getSuggestedUsers()
                .catch { exception ->
                    LOGD(TAG, "Error getSuggestedGroups: ${exception.message}")
                    // On a failing flow the error is only logged and loading cleared, so
                    // suggestedUsers keeps its previous value.
                    setLoading(false)
                }
                .collect { suggested ->
                    _state.update { state ->
                        // Leave out users that are already followed
                        val suggestedNotFollowing =
                            suggested?.data?.filter { !state.following.contains(it.userId) } ?: emptyList()
                        // With following [u2] and suggestions u1, u2, u3, only u1 and u3 are
                        // stored; a null data payload stores an empty list.
                        state.copy(suggestedUsers = suggestedNotFollowing)
                    }
                    setLoading(false)
                }
        }
    }

    private var searchJob: Job? = null

    fun queryUsers(query: String) {
        // Cancelling first means only the newest query can reach the state update below, because
        // the older job fails ensureActive.
        searchJob?.cancel()
        searchJob = launch {
            val queryWithoutExtras = query.removeExtras()
            val currentUserId = firebaseAuth.currentUser?.uid
            // A blank query skips the index and reuses the stored suggestions, without setting
            // loading first.
            val results = if (queryWithoutExtras.isBlank()) {
                _state.value.suggestedUsers
            } else {
                setLoading(true)
                // Any search or deserialize failure becomes an empty result list, and the message
                // field explains it.
                val search = runCatching {
                    val usersIndex = MelbeTraApplication.algoliaClient.initIndex(IndexName("users"))
                    val search = usersIndex.search(Query(queryWithoutExtras))
                    search.hits.deserialize(DisplayUser.serializer())
                }.onFailure {
                    // If a newer query cancelled this job, ensureActive throws here, so the
                    // superseded search sets no error message.
                    ensureActive()
                    LOGD(TAG, "Failed to search for users: ${it.message}")
                    // An AlgoliaClientException cause yields the connection text; any other
                    // failure gets the generic one.
                    if (it.cause is AlgoliaClientException) {
                        _state.update {
                            it.copy(
                                message = "No internet connection, try again later.",
                            )
                        }
                    } else {
                        _state.update {
                            it.copy(
                                message = "Something went wrong, try again later.",
                            )
                        }
                    }
                }.getOrNull() ?: emptyList()

                search
            }

            // Drops entries without an id and the signed-in user; when currentUserId is null, only
            // the null-id filter removes anything.
            val searchResultsExcludingCurrentUser = results.filter { it.id != null && it.id != currentUserId }
            // sortedByDescending is stable and true sorts above false, so A(no), B(yes), C(yes)
            // becomes B, C, A.
            val searchResults = searchResultsExcludingCurrentUser.map { user ->
                SearchResultItem(user, _state.value.following.contains(user.id))
            }.sortedByDescending { it.isFollowing }

            // Checked again after the work above, so a cancelled search never overwrites a newer
            // one's results.
            ensureActive()
            _state.update { state ->
                state.copy(
                    searchResults = searchResults
                )
            }
            setLoading(false)
        }
    }

    /**
     * Applies the same id and current-user filters as queryUsers but does not sort followed users
     * first.
     */
    fun clearSearchResults() {
        val suggestedUsersExcludingCurrentUser = _state.value.suggestedUsers.filter { it.id != null && it.id != firebaseAuth.currentUser?.uid }
        val suggestedResults = suggestedUsersExcludingCurrentUser.map { user ->
            SearchResultItem(user, _state.value.following.contains(user.id))
        }
        // Bumping version makes the new state differ from the old one even when the lists match,
        // so the flow still emits it.
        _state.update { state -> state.copy(searchResults = suggestedResults, version = state.version + 1) }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    private fun setLoading(value: Boolean) {
        _state.update { state ->
            state.copy(
                loading = value
            )
        }
    }

    /**
     * Completes the future with true once api.followUser returns and false on any Exception; it
     * does not change following or searchResults itself.
     */
    fun followUser(userId: String): CompletableFuture<Boolean> {
        val completeableFuture = CompletableFuture<Boolean>()
        launch {
            try {
                api.followUser(userId)
                completeableFuture.complete(true)
            } catch (throwable: Exception) {
                LOGD(TAG, "Failed to follow user, ${throwable.message}")
                // The version bump lets a repeated failure emit again even when the message text
                // is the same.
                _state.update { it.copy(message = "Failed to follow user", version = it.version + 1) }
                setLoading(false)
                completeableFuture.complete(false)
            }
        }
        return completeableFuture
    }

    /**
     * Recomputes each row's isFollowing from the current following list and sorts followed users
     * first, keeping the rest of each item.
     */
    private fun refreshSearchResultsWithFollowing() {
        val following = _state.value.following
        val updatedSearchResults = _state.value.searchResults.map { item ->
            item.copy(isFollowing = following.contains(item.user.id))
        }.sortedByDescending { it.isFollowing }
        _state.update { state -> state.copy(searchResults = updatedSearchResults) }
    }

    companion object {
        private val TAG = makeLogTag(FindUserViewModel::class.java)
    }
}
