/*
 * Loads the signed-in user's stored record and exposes which interest or purpose items are
 * selected, depending on the screen type fixed at construction, then writes a new selection back
 * into the user's profile. Screen state goes through _formsState (loading, then success with a
 * list), while one-off outcomes go through a buffered channel read as actionFlow. Both the fetch
 * started from init and updateUserProfile need a current auth user with a non-empty uid; without
 * one they only send FailedToFetchUser. All work runs on the IO dispatcher in the class's own
 * scope, which onCleared cancels, and Factory supplies the screen type.
 */
package no.melbetra.app.ui.onboarding

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.enums.FormsScreenType
import no.melbetra.app.data.enums.InterestType
import no.melbetra.app.data.enums.PurposeType
import no.melbetra.app.data.enums.SelectableFormsItem
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * The CoroutineScope is delegated to a scope on Dispatchers.IO rather than viewModelScope, so
 * every launch here runs off the main thread and lives until onCleared cancels it.
 */
class FormsViewModel(app: Application, private val formsType: FormsScreenType) : AndroidViewModel(app), CoroutineScope by CoroutineScope(
    Dispatchers.IO) {

    private val userDataSource = UserDataSource()
    
    /**
     * trySend never suspends, and with a buffered channel it can hand off an action before any
     * collector is attached; receiveAsFlow gives each action to one collector once, with no
     * replay.
     */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actionFlow: Flow<Action> = actionChannel.receiveAsFlow()

    /**
     * Starts as LOADING with an empty list and empty message, so collectors see loading before the
     * first fetch result.
     */
    private val _formsState = MutableStateFlow(
        DataResponseState<List<SelectableFormsItem>>(Status.LOADING, listOf(), "")
    )
    val formsState: StateFlow<DataResponseState<List<SelectableFormsItem>>> = _formsState.asStateFlow()

    init {
        // Runs once per instance, at construction, for the screen type passed in.
        fetchUserData()
    }
    
    private fun fetchUserData() {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser != null) {
            val firebaseUserUid = firebaseUser.uid
            if (firebaseUserUid.isNotEmpty()) {
                LOGD(TAG,"firebaseUser.uid: ${firebaseUser.uid}")

                launch {
                    try {
                        _formsState.emit(DataResponseState.loading())

                        LOGD(TAG, "getting user data ")
                        // The catch only sees upstream failures; after it sends FailedToFetchUser
                        // the flow ends without a success, so the state stays at the loading value
                        // set above.
                        userDataSource.getUser(firebaseUserUid)
                            .catch {
                                LOGE(TAG, "getUser error")
                                actionChannel.trySend(FormsAction.FailedToFetchUser)
                            }
                            .collect {
                                val dbUserData = it?.data

                                LOGD(TAG, "user data: $dbUserData")

                                when {
                                    // A non-null created value is what counts as an existing user
                                    // record; anything else, including a null emission, sends
                                    // FailedToFetchUser and leaves the state unchanged.
                                    dbUserData?.created != null -> {
                                        // With no profile this emits an empty success, and the
                                        // branch below then yields an empty list as well, because
                                        // every contains check gets null and compares false to
                                        // true.
                                        if (dbUserData.profile == null) {
                                            _formsState.emit(DataResponseState.success(listOf<SelectableFormsItem>()))
                                        }

                                        when(formsType) {
                                            FormsScreenType.ONBOARDING_INTERESTS, FormsScreenType.INTERESTS_UPDATE -> {
                                                // Keeps enum entries whose remoteName appears in the
                                                // stored list, in enum declaration order rather than
                                                // stored order; for example, stored names "x" and
                                                // "y" where only "y" matches an entry give a
                                                // one-item list, and unknown stored names are
                                                // ignored.
                                                val selectedInterests = InterestType.entries.filter {
                                                    dbUserData.profile?.interests?.contains(it.remoteName) == true
                                                }
                                                _formsState.emit(DataResponseState.success(selectedInterests))
                                            }
                                            FormsScreenType.ONBOARDING_PURPOSES -> {
                                                val selectedPurposes = PurposeType.entries.filter {
                                                    dbUserData.profile?.purposes?.contains(it.remoteName) == true
                                                }
                                                _formsState.emit(DataResponseState.success(selectedPurposes))
                                            }
                                        }

                                    }
                                    else -> {
                                        actionChannel.trySend(FormsAction.FailedToFetchUser)
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        actionChannel.trySend(FormsAction.FailedToFetchUser)
                        Log.e(TAG, "Error while getting user data: ${e}")
                    }
                }
            } else {
                LOGD(TAG, "Firebase user does not exist, require login")
                actionChannel.trySend(FormsAction.FailedToFetchUser)
            }
        } else {
            LOGD(TAG, "Firebase user does not exist, require login")
            actionChannel.trySend(FormsAction.FailedToFetchUser)
        }
    }

    /**
     * Re-reads the user, then copies the existing profile, or an empty one, replacing only the
     * interests or the purposes field with the remote names of selectedItems, and writes it; the
     * other field is kept as stored.
     */
    fun updateUserProfile(selectedItems: List<SelectableFormsItem>) {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser != null) {
            val firebaseUserUid = firebaseUser.uid
            if (firebaseUserUid.isNotEmpty()) {
                LOGD(TAG, "firebaseUser.uid: ${firebaseUser.uid}")

                launch {
                    _formsState.emit(DataResponseState.loading())

                    try {
                        LOGD(TAG, "getting user data ")
                        userDataSource.getUser(firebaseUserUid)
                            .catch {
                                LOGE(TAG, "getUser error")
                                actionChannel.trySend(FormsAction.FailedToFetchUser)
                            }
                            .collect { userDataState ->
                                val userData = userDataState?.data

                                LOGD(TAG, "user data: $userData")

                                when {
                                    userData?.created != null -> {
                                        val selectedItemsRemoteNames = selectedItems.map { it.remoteName }

                                        // As an expression this when must cover every
                                        // FormsScreenType entry, so adding a screen type needs a
                                        // branch here and in fetchUserData.
                                        val updatedProfile = when (formsType) {
                                            FormsScreenType.ONBOARDING_INTERESTS, FormsScreenType.INTERESTS_UPDATE -> {
                                                (userData.profile ?: User.Profile.empty()).copy(interests = selectedItemsRemoteNames)
                                            }

                                            FormsScreenType.ONBOARDING_PURPOSES -> {
                                                (userData.profile ?: User.Profile.empty()).copy(purposes = selectedItemsRemoteNames)
                                            }
                                        }

                                        // The write is collected inside the getUser collect, so
                                        // each user emission issues its own profile write.
                                        userDataSource.updateUserProfile(firebaseUserUid, updatedProfile).catch {
                                            LOGE(TAG, "user profile update error ${it.message}")
                                            actionChannel.trySend(FormsAction.FailedToUpdateUserProfile)
                                        }.collect {
                                            when (it.status) {
                                                // On success and on error the state returns to
                                                // success with the caller's selection, so the screen
                                                // keeps showing it either way; only the action sent
                                                // differs.
                                                Status.SUCCESS -> {
                                                    actionChannel.trySend(FormsAction.UserProfileUpdated)

                                                    _formsState.emit(DataResponseState.success(selectedItems))
                                                }
                                                Status.ERROR -> {
                                                    actionChannel.trySend(FormsAction.FailedToUpdateUserProfile)

                                                    _formsState.emit(DataResponseState.success(selectedItems))
                                                }
                                                // Loading emissions from the write put the screen
                                                // back into the loading state until a success or
                                                // error arrives.
                                                Status.LOADING -> {
                                                    _formsState.emit(DataResponseState.loading())
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // Without a created record no write is attempted; the
                                        // selection is restored and the update reported as failed.
                                        _formsState.emit(DataResponseState.success(selectedItems))
                                        actionChannel.trySend(FormsAction.FailedToUpdateUserProfile)
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        // Restores the selection that the loading emission above replaced, so the
                        // screen does not stay in loading after a failure.
                        _formsState.emit(DataResponseState.success(selectedItems))
                        actionChannel.trySend(FormsAction.FailedToUpdateUserProfile)
                        Log.e(TAG, "Error while getting user data: ${e}")
                    }
                }
            } else {
                // A missing user here is reported as FailedToFetchUser, not as an update failure.
                LOGD(TAG, "Firebase user does not exist, require login")
                actionChannel.trySend(FormsAction.FailedToFetchUser)
            }
        } else {
            LOGD(TAG, "Firebase user does not exist, require login")
            actionChannel.trySend(FormsAction.FailedToFetchUser)
        }
    }

    override fun onCleared() {
        // Cancels the delegated scope and any running collects in it.
        cancel()
        super.onCleared()
    }

    companion object {
        private const val TAG = "FormsViewModel"
    }

    /**
     * Needed because the constructor takes a FormsScreenType in addition to the Application.
     */
    class Factory(private val application: Application, private val formsType: FormsScreenType) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Passes for FormsViewModel or any of its supertypes; any other requested class
            // throws.
            if (modelClass.isAssignableFrom(FormsViewModel::class.java)) {
                return FormsViewModel(application, formsType) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
