/*
 * Loads and holds the state of a contest details screen and sends participant-management requests.
 * `init` stores the ids and starts streams for the contest and its catches. It then watches its
 * own state until a contest arrives, and at that point it loads participants and, if needed, the
 * class species, only once. Every mutation goes through `MutableStateFlow.update` on `_state`,
 * while `_modalState` separately drives a confirm dialog whose confirm action removes a
 * participant. Coroutines run on Dispatchers.IO in the view model's own scope, which `onCleared`
 * cancels.
 */
package no.melbetra.app.ui.compose.contest.details

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.ContestAdapter
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.ui.compose.components.ConfirmModalState
import no.melbetra.app.ui.compose.groups.ToastMessage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Implements CoroutineScope itself instead of using viewModelScope, so every `launch` below
 * belongs to this IO scope and only stops when `onCleared` calls `cancel()`.
 */
class ContestDetailsViewModel : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    private val _state = MutableStateFlow(ContestDetailsState())
    val state: StateFlow<ContestDetailsState> = _state.asStateFlow()

    private val _modalState = MutableStateFlow(ConfirmModalState())
    val modalState: StateFlow<ConfirmModalState> = _modalState.asStateFlow()

    /**
     * Built on first use, which happens only in the role-update and participant-removal requests.
     */
    private val api: MelbetraRepository by lazy { MelbetraRepository(MelbetraApiFactory.melbetraApi) }

    private val contestDataSource = ContestDataSource()
    private val speciesDataSource = SpeciesDataSource()

    companion object {
        private val TAG = makeLogTag(ContestDetailsViewModel::class.java)
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    fun init(socialId: String?, contestId: String?) {
        _state.update { it.copy(socialId = socialId, contestId = contestId) }
        // This coroutine never finishes on its own, because collecting a StateFlow does not
        // complete; it lives until the scope is cancelled.
        launch {
            getContest()
            getContestCatches()
            // Wait for the contest to get resolved then fetch related details
            var hasLoadedDetails = false
            _state.collect { newState ->
                if (newState.contest != null) {
                    // Without this flag, every later state change (species arriving, toasts,
                    // loading flags) would re-trigger the participant and species loads.
                    if (!hasLoadedDetails) {
                        getContestParticipants()
                        val classesNotEmpty = newState.contest.classes.isNotEmpty()
                        // True only when no species are loaded yet and no species fetch is already
                        // running.
                        val speciesIsNotLoading = newState.contestSpecies.isEmpty() && !newState.isFetchingSpecies
                        if (classesNotEmpty && speciesIsNotLoading) getContestSpecies()
                        hasLoadedDetails = true
                    }
                }
            }
        }
    }

    /**
     * Starting or ending a load also clears any earlier error message.
     */
    private fun setLoading(value: Boolean) = _state.update { it.copy(isLoading = value, error = null) }

    private fun setError(value: String?) = _state.update { it.copy(isLoading = false, error = value) }

    /**
     * A null resource key yields a toast with null text; the version always increases, so an
     * identical message shown twice still counts as a new toast.
     */
    private fun setToastMessage(@StringRes messageResKey: Int?, vararg args: Any) {
        val msg = messageResKey?.let {MelbeTraApplication.instance.resources.getString(it, *args)}
        _state.update { it.copy(toastMessage = ToastMessage(text = msg, version = it.toastMessage.version + 1)) }
    }

    /**
     * Clearing bumps the version too, so observers see the clear as a change.
     */
    fun clearToastMessage() = _state.update { it.copy(toastMessage = ToastMessage(text = null, version = it.toastMessage.version + 1)) }

    private fun getContest() = launch {
        setLoading(true)
        try {
            // A null contestId throws here inside the try, so it ends in `setError` rather than
            // escaping the coroutine.
            contestDataSource.getContest(state.value.contestId!!)
                .catch { e ->
                    LOGD(TAG, "Error fetching contest: ${e.message}", e)
                    // The `catch` operator handles upstream flow errors and then lets the
                    // collection complete, so these never reach the outer try/catch.
                    setError(e.message)
                }
                .collect { updatedContest ->
                    _state.update {
                        // A null contest emission resets both role flags to false.
                        it.copy(
                            contest = updatedContest,
                            currentUserIsAdmin = updatedContest?.userSocialRole()?.isAdmin() ?: false,
                            currentUserIsOwner = updatedContest?.userSocialRole()?.isOwner() ?: false,
                            isLoading = false
                        )
                    }
                    // Also clears any error, since `setLoading` always resets it.
                    setLoading(false)
                }
        } catch (e: Exception) {
            setError(e.message)
        }
    }

    // Contest Classes (Species Ids)
    private fun getContestSpecies() {
        // Sorting makes the chunk contents the same for the same set of classes.
        val catchSpeciesIds = _state.value.contest?.classes?.sorted() ?: emptyList()
        if (catchSpeciesIds.isEmpty()) {
            LOGD(TAG, "getContestSpecies: classes is empty")
            return
        }
        _state.update { it.copy(isFetchingSpecies = true) }

        // Ids are requested in groups of at most 30, each in its own coroutine; for example, 65
        // ids give chunks of 30, 30 and 5.
        val chunkedClasses = catchSpeciesIds.chunked(30)
        chunkedClasses.forEachIndexed { chunkIndex, speciesIds ->
            launch {
                speciesDataSource.getSpeciesByIds(speciesIds)
                    .catch { e -> LOGD(TAG, "Error fetching species by contest classes: $speciesIds ${e.message}", e) }
                    .collect { contestSpecies ->
                        val filteredSpecies = mutableListOf<Species>()
                        // Species already in state with the same id are skipped, so repeated
                        // emissions or overlapping chunks do not add duplicates.
                        contestSpecies.forEach { species ->
                            if (_state.value.contestSpecies.none { it.id == species.id }) filteredSpecies.add(species)
                        }
                        _state.update {
                            // The merged list is re-sorted by name each time, so the UI order does
                            // not depend on which chunk arrived first.
                            it.copy(contestSpecies = (it.contestSpecies + filteredSpecies).sortedBy { species -> species.getName() })
                        }
                    }
                // The fetching flag is reset when the flow of the last chunk by index completes.
                if (chunkIndex == chunkedClasses.size - 1) {
                    _state.update { it.copy(isFetchingSpecies = false) }
                }
            }
        }
    }

    private fun getContestCatches() = launch {
        setLoading(true)
        try {
            // `collect` suspends for as long as the catches flow keeps emitting, so the loading
            // flag below is cleared only when the flow completes.
            contestDataSource.getContestCatches(state.value.contestId!!).collect { catches ->
                _state.update { it.copy(contestCatches = catches) }
            }
            setLoading(false)
        } catch (e: Exception) {
            setError(e.message)
        }
    }

    fun getContestParticipants() {
        // Each guard logs and returns without launching anything.
        if (state.value.contestId == null) return LOGD(TAG, "getContestParticipants: contestId is null")

        val contest = state.value.contest ?: return LOGD(TAG, "getContestParticipants: contest is null")
        val currentUserId: String = MelbeTraApplication.userData.value?.id ?: return LOGD(TAG, "getContestParticipants: currentUserId is null")

        // Ranks participants by role for display: unknown roles 0, owner 1, the current user as
        // admin 2, other admins 3, the current user as participant 4, other participants 5.
        fun DisplayUser.sortOrder(): Int {
            val isCurrentUser = id == currentUserId
            // Reads the newest contest from state at sort time and falls back to the one captured
            // when the call began.
            return when ((state.value.contest ?: contest).userSocialRole(id)) {
                SocialAdapter.Role.Owner -> 1
                SocialAdapter.Role.Admin -> if (isCurrentUser) 2 else 3
                SocialAdapter.Role.Participant -> if (isCurrentUser) 4 else 5
                else -> 0
            }
        }

        launch {
            setLoading(true)
            try {
                contestDataSource.getParticipantsDisplayUser(state.value.contestId!!)
                    .catch { e -> LOGD(TAG, "Error fetching contest participants: ${e.message}", e) }
                    .collect { participants ->
                        val sortedParticipants = participants.sortedBy { it.fullName }.sortedBy { it.sortOrder() }
                        _state.update { it.copy(participants = sortedParticipants) }
                    }
                setLoading(false)
            } catch (e: Exception) {
                setError(e.message)
            }
        }
    }

    fun updateContestUserRole(userId: String, role: SocialAdapter.Role) {
        val contestId = state.value.contestId ?: return LOGD(TAG, "removeContestParticipant: contestId is null")

        // Only other roles, such as Admin, are sent; Owner and Participant are rejected with a
        // toast and no request is made.
        if (role == SocialAdapter.Role.Owner || role == SocialAdapter.Role.Participant)
            return setToastMessage(R.string.toast_error_unable_to_update_user_role)

        launch {
            setLoading(true)
            try {
                val response = api.updateContestParticipantRole(
                    ContestAdapter.UpdateParticipantRole(contestId, userId, role)
                )
                setLoading(false)
                // A null response gives a null code, which is not in the range, so it falls
                // through to the error toast.
                if (response?.code in 200..299)
                    setToastMessage(R.string.toast_social_user_role_updated)
                else
                    setToastMessage(R.string.toast_error_unable_to_update_user_role)
            } catch (e: Exception) {
                setError(e.message)
            }
        }
    }

    fun promptRemoveParticipant(participant: DisplayUser) {
        // A participant without an id cannot be removed, so only a toast is shown and no dialog
        // opens.
        val participantId = participant.id
            ?: return setToastMessage(R.string.toast_error_contest_unable_to_remove_participant)

        // Each prompt creates a fresh `show` state set to true, and the confirm action captures
        // this participant's id.
        _modalState.update { oldState ->
            oldState.copy(
                show = mutableStateOf(true),
                title = R.string.dialog_contest_details_remove_participant_title,
                message = R.string.dialog_contest_details_remove_participant_message,
                confirmText = R.string.contest_details_remove_participant,
                onConfirm = { removeContestParticipant(participantId) }
            )
        }
    }

    private fun removeContestParticipant(participantId: String) {
        val contestId = state.value.contestId ?: return LOGD(TAG, "removeContestParticipant: contestId is null")

        launch {
            setLoading(true)
            try {
                // The request carries a single-element user list holding just the confirmed
                // participant.
                val response = api.removeContestParticipant(
                    ContestAdapter.RemoveParticipant(
                        contestId = contestId,
                        users = listOf(participantId)
                    )
                )
                setLoading(false)
                if (response?.code in 200..299) {
                    setToastMessage(R.string.toast_contest_participant_removed)
                } else {
                    setToastMessage(R.string.toast_error_contest_unable_to_remove_participant)
                }
            } catch (e: Exception) {
                // A failed request sets the error, logs the exception and also shows a failure
                // toast.
                setError(e.message)
                LOGD(TAG, "removeContestParticipant: ${e.message}", e)
                setToastMessage(R.string.toast_error_contest_unable_to_remove_participant)
            }
        }
    }
}
