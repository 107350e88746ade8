/*
 * Loads another user's public profile and that user's catches for display, and follows or
 * unfollows that user. getUser reads the profile id from the saved navigation state and resets
 * both data flows to loading. When a user is found, it fills the screen state and then starts
 * collecting that user's catches. toggleFollowUser picks follow or unfollow from whether the
 * signed-in user is in the profile's followers list. Each request ends in updateFollowingState,
 * which clears the loading flag and raises a message.
 */
package no.melbetra.app.ui.profile.shared

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import kotlin.coroutines.CoroutineContext

@HiltViewModel
class PublicProfileViewModel @Inject constructor(
    private val api: MelbetraRepository,
    private val catchSource: CatchDataSource,
    private val savedStateHandle: SavedStateHandle,
    app: Application
) : AndroidViewModel(app), CoroutineScope {

    companion object {
        private val TAG = LogUtils.makeLogTag(PublicProfileViewModel::class.java)
    }

    // A new Job is created on every access, so coroutines launched on this scope
    // are not tied to the ViewModel's lifecycle.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    private val _state = MutableStateFlow(PublicProfileState())
    val state = _state.asStateFlow()

    private val userDataSource = UserDataSource()

    /**
     * Starts as LOADING with no data, and reset puts it back there before each fetch.
     */
    private val _userState: MutableStateFlow<DataResponseState<User?>> =
        MutableStateFlow(DataResponseState(Status.LOADING, null, ""))
    val userState: StateFlow<DataResponseState<User?>> =
        _userState.asStateFlow()

    private val _catchState: MutableStateFlow<DataResponseState<MutableList<Catch>?>> =
        MutableStateFlow(DataResponseState(Status.LOADING, mutableListOf(), ""))
    val catchState: StateFlow<DataResponseState<MutableList<Catch>?>> =
        _catchState.asStateFlow()

    /**
     * Read from the navigation argument key userId on each access. An absent argument yields an
     * empty string, which getUser treats as nothing to load.
     */
    val userId: String get() = savedStateHandle.get<String>("userId") ?: ""

    fun getUser() {
        reset()
        // With an empty id, both flows stay in the loading state set by reset and no fetch starts.
        if (userId.isEmpty()) return
        _state.update { it.copy(isLoading = true) }
        LOGD(TAG, "fetching user with id: $userId")
        viewModelScope.launch {
            userDataSource.getUser(userId)
                .catch {
                    LOGD(TAG, "error fetching user \"$userId\": ${it.message}")
                    // tryEmit on a StateFlow never fails, so it acts like setting value.
                    _userState.tryEmit(DataResponseState.error(it.message.toString()))
                }.collect {
                    LOGD(TAG, "collected user \"$userId\": ${it.data.toString()}")
                    // A missing user is reported as an error, and the catch fetch below is
                    // skipped.
                    if (it.data == null) {
                        _userState.tryEmit(DataResponseState.error("User not found"))
                        return@collect
                    }
                    _userState.tryEmit(DataResponseState.success(it.data))
                    // isFollowing is true when the signed-in uid is in the profile's followers.
                    // canFollowing is false when the profile id equals that uid, so a user cannot
                    // follow themselves.
                    _state.update { state ->
                        state.copy(
                            isFollowing = it.data.social!!.followers!!.contains(firebaseAuth.currentUser?.uid),
                            canFollowing = it.data.id != firebaseAuth.currentUser?.uid,
                            userName = it.data.firstName ?: "",
                            isLoading = false
                        )
                    }
                    // Catches are requested only after a user was found, and they use the same
                    // userId.
                    getCatches()
                }
        }
    }

    private fun getCatches() {
        // Runs on viewModelScope on IO, so its listener ends when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            catchSource.getUserCatches(userId).catch {
                LOGD(TAG, "error fetching catches: ${it.message}")
                _catchState.value = DataResponseState.error(it.message.toString())
            }.collect {
                LOGD(TAG, "collected catches: ${it.data?.map { data -> data.species?.getName() }}")
                _catchState.tryEmit(DataResponseState.success(it.data))
            }
        }
    }

    fun reset() {
        // Both flows go back to loading so the screen does not keep showing the previous profile's
        // data.
        _catchState.value = DataResponseState.loading()
        _userState.value = DataResponseState.loading()
    }

    fun toggleFollowUser() {
        // Does nothing until a user has loaded or while a request runs. Setting isLoading next
        // blocks repeated taps until updateFollowingState clears it.
        if (userState.value?.data == null || state.value.isLoading) return
        _state.update { it.copy(isLoading = true) }

        // The choice comes from the loaded user's followers list, not from state.isFollowing. With
        // no signed-in user or no list, it counts as not following.
        val isFollowing = userState.value?.data?.social?.followers
            ?.contains(firebaseAuth.currentUser?.uid) ?: false
        if (isFollowing) unfollowUser() else followUser()
    }

    private fun followUser() {
        launch {
            try {
                val response = api.followUser(userId)
                // A null response, an unsuccessful response and an exception all leave isFollowing
                // false and flag an error.
                if (response == null) {
                    updateFollowingState(false, true)
                } else {
                    if (response.isSuccessful)
                        updateFollowingState(true, false)
                    else
                        updateFollowingState(false, true)
                }
            } catch (e: Exception) {
                LOGD(TAG, "Error follow user: ${e.message}")
                updateFollowingState(false, true)
            }
        }
    }

    private fun unfollowUser() {
        launch {
            try {
                val response = api.unfollowUser(userId)
                if (response == null) {
                    // A failed unfollow, by any of the three paths, leaves isFollowing true with
                    // the error flag set.
                    updateFollowingState(true, true)
                } else {
                    if (response.isSuccessful)
                        updateFollowingState(false, false)
                    else
                        updateFollowingState(true, true)
                }
            } catch (e: Exception) {
                LOGD(TAG, "Error unfollow user: ${e.message}")
                updateFollowingState(true, true)
            }
        }
    }

    fun clearMessage() {
        // Clearing both flags lets the next follow result raise a new message.
        _state.update { it.copy(hasError = false, showMessage = false) }
    }

    private fun updateFollowingState(
        isFollowing: Boolean,
        hasError: Boolean
    ) {
        // Success and failure both set showMessage, and hasError tells the UI which message to
        // show.
        _state.update { state ->
            state.copy(
                isFollowing = isFollowing,
                isLoading = false,
                hasError = hasError,
                showMessage = true
            )
        }
    }
}
