/*
 * Holds the screen state for creating a contest: it seeds default area tags, loads species for
 * those tags, tracks which species the user picks, then uploads an image and posts the contest.
 * Every change goes through one MutableStateFlow of CreateContestState, exposed read-only as
 * state. Background work runs in the view model's own IO coroutine scope, which onCleared cancels.
 * init should run before any select-all, because only init's fetch fills the species list that
 * select-all copies. A submission moves the state to submitting, then to success with a contestId
 * or to failure with an optional message resource, and clearSubmission resets those flags.
 */
package no.melbetra.app.ui.compose.contest.create

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.utils.exts.getAreaTags
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.uploadImageToStorage
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Coroutines are launched through the delegated CoroutineScope on Dispatchers.IO, not
 * viewModelScope, so only the cancel in onCleared stops them.
 */
class ContestCreateViewModel : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    private val _state = MutableStateFlow(CreateContestState())
    val state = _state.asStateFlow()

    private val speciesDataSource = SpeciesDataSource()

    private val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)

    fun init(socialId: String?) {
        _state.update { it.copy(socialId = socialId) }
        // The default tag is applied only when no tags exist yet, so a repeated init keeps any
        // tags already set.
        if (_state.value.areaTags.isEmpty()) {
            _state.update { it.copy(areaTags = listOf("europe")) }
        }
        fetchSpecies()
    }

    /**
     * Replaces areaTags with tags derived from the device's current location; when no location is
     * returned the tags stay unchanged.
     */
    private fun getAreaTags() {
        launch {
            val context = MelbeTraApplication.instance.applicationContext
            val location = getCurrentLocation(context)
            location?.let {
                val areaTags = it.getAreaTags()
                _state.update { state -> state.copy(areaTags = areaTags) }
            }
        }
    }

    private fun fetchSpecies() {
        launch {
            // The tags are read once when the fetch starts, so later tag changes do not trigger a
            // refetch. An error is logged and ends collection, and emissions whose data is null
            // leave the species list as it was.
            speciesDataSource.getSpeciesByAreaTags(_state.value.areaTags).catch { error ->
                LOGD(TAG, "Error fetching species by area tags: ${_state.value.areaTags} ${error.message}", error)
            }.collect { state ->
                state.data?.let { species ->
                    _state.update { it.copy(species = species) }
                }
            }
        }
    }


    fun toggleSelectedSpecies(species: Species) {
        // Membership is checked with contains, but removal filters by id. Any toggle clears
        // hasSelectedAllSpecies, even when adding the last missing species.
        if (_state.value.selectedSpecies.contains(species)) {
            _state.update { state ->
                state.copy(
                    selectedSpecies = state.selectedSpecies.filter { it.id != species.id }.toMutableList(),
                    hasSelectedAllSpecies = false
                )
            }
        } else {
            _state.update { state ->
                state.copy(
                    selectedSpecies = state.selectedSpecies.toMutableList()
                        .apply { add(species) },
                    hasSelectedAllSpecies = false
                )
            }
        }
    }

    /**
     * With selectAll true every loaded species is selected. With false it acts as a toggle: if
     * hasSelectedAllSpecies is true the selection is emptied; otherwise, for example after a
     * single manual pick, all species are selected.
     */
    fun toggleSelectAllSpecies(selectAll: Boolean = false) {
        if (selectAll) {
            _state.update { state ->
                state.copy(
                    selectedSpecies = state.species
                        .toMutableList(),
                    hasSelectedAllSpecies = true
                )
            }
        } else if (_state.value.hasSelectedAllSpecies) {
            _state.update { state ->
                state.copy(
                    selectedSpecies = mutableListOf(),
                    hasSelectedAllSpecies = false
                )
            }
        } else {
            _state.update { state ->
                state.copy(
                    selectedSpecies = state.species
                        .toMutableList(),
                    hasSelectedAllSpecies = true
                )
            }
        }
    }

    fun submitContest(
        imageUri: Uri,
        contestName: String,
        contestDescription: String,
        startDate: Long,
        endDate: Long,
        allSpecies: Boolean,
        custom: Boolean,
        classes: List<Species>,
        weightClass: Boolean,
        lengthClass: Boolean,
        allowHistoric: Boolean
    ) {
        val context = MelbeTraApplication.instance.applicationContext
        val authorSessionData = MelbeTraApplication.userData.value
        // Custom mode with a non-empty classes list uses those ids. Otherwise, if allSpecies is
        // false the call returns with no state change and no failure flag; if it is true, every
        // loaded species id is used. In all cases species with a null id are dropped.
        val contestSpeciesTarget = if (custom && classes.isNotEmpty()) {
            classes.mapNotNull { it.id }
        } else {
            if (!allSpecies) {
                return
            } else {
                _state.value.species.mapNotNull { it.id }
            }
        }

        // Create contest
        val contestStartDate = Date(startDate)
        val contestEndDate = Date(endDate)
        // The location is null when there is no user data or the user data has no location.
        val contest = Contest.Writable(
            title = contestName,
            description = contestDescription,
            groupId = _state.value.socialId,
            false,
            allowHistoric = allowHistoric,
            from = contestStartDate,
            to = contestEndDate,
            weightClass = weightClass,
            lengthClass = lengthClass,
            location = authorSessionData?.location?.precision(
                3
            ),

            classes = contestSpeciesTarget,
        )
        // Submit contest
        launch {
            setSubmitting()
            try {
                // Upload image; any failure here is reported as an upload error
                try {
                    // Any exception from the upload reports the upload-specific message and stops
                    // the launch, so createContest is never called.
                    val uploadResult = imageUri.uploadImageToStorage(context!!, CONTEST_STORAGE)
                    contest.image = Image(
                        url = uploadResult?.first,
                        ref = uploadResult?.second.toString()
                    )
                } catch (e: Exception) {
                    failedOnSubmit(R.string.contest_create_submit_error_upload_image)
                    return@launch
                }
                // Submit contest
                val response = api.createContest(
                    contest = contest
                )
                // Non-null data is taken as the new contest's id. A null response or null data
                // leads to a failure without a message resource.
                response?.data?.let { contestId ->
                    LOGD(TAG, "Contest submitted: $contestId")
                    successOnSubmit(contestId)
                } ?: run {
                    LOGD(TAG, "Error submitting contest: ${response?.message}")
                    failedOnSubmit()
                }
            } catch (e: Exception) {
                // Exceptions thrown by createContest end up here and are reported as a generic
                // failure.
                LOGD(TAG, "Error submitting contest: ${e.message}", e)
                failedOnSubmit()
            }
        }
    }

    /**
     * Resets only the submission flags and message; contestId keeps its last value.
     */
    fun clearSubmission() {
        _state.update {
            it.copy(
                submissionFailedMessage = null,
                submissionSuccess = false,
                submissionFailed = false,
                submitting = false,
            )
        }
    }

    /**
     * Only the submitting flag is set; success or failure flags from an earlier attempt stay until
     * clearSubmission runs.
     */
    private fun setSubmitting() {
        _state.update {
            it.copy(
                submitting = true
            )
        }
    }

    private fun successOnSubmit(contestId: String) {
        _state.update {
            it.copy(
                contestId = contestId,
                submitting = false,
                submissionSuccess = true
            )
        }
    }

    /**
     * A null message means the screen has no specific text resource to show for the failure.
     */
    private fun failedOnSubmit(message: Int? = null) {
        _state.update {
            it.copy(
                submissionFailedMessage = message,
                submitting = false,
                submissionSuccess = false,
                submissionFailed = true
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope also aborts a submission that is still in flight.
        cancel()
    }

    companion object {
        private val TAG = makeLogTag(ContestCreateViewModel::class.java)
        /**
         * Passed as the storage location argument to uploadImageToStorage for contest images.
         */
        private const val CONTEST_STORAGE = "contest"
    }

}
