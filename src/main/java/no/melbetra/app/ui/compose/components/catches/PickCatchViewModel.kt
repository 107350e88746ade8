/*
 * Loads the signed-in user's catches from a data source flow and exposes them, sorted, through one
 * state flow for the catch picker, next to the user's unit preferences. fetchCatches collects the
 * flow and writes each emission into pickCatchState, sorted by the option already stored there.
 * setSortOption re-sorts the loaded list and stores the new option. Both go through sortCatches,
 * so the list follows currentSortOption without a refetch.
 */
package no.melbetra.app.ui.compose.components.catches

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.models.Catch
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.GamificationDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.units.UnitPrefs
import no.melbetra.app.utils.units.UnitPrefsRepository

@HiltViewModel
class PickCatchViewModel @Inject constructor(
    unitPrefsRepository: UnitPrefsRepository
) : ViewModel() {

    /**
     * Starts as a default UnitPrefs() until the repository emits, and keeps the upstream collected
     * for 5 seconds after the last subscriber leaves, so brief gaps in subscribers do not restart
     * it.
     */
    val unitPrefs: StateFlow<UnitPrefs> =
        unitPrefsRepository.prefsFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            UnitPrefs()
        )

    val api by lazy {
        MelbetraRepository(MelbetraApiFactory.melbetraApi)
    }
    /**
     * Reads api while the view model is constructed, so the lazy repository is built at that
     * point.
     */
    private val catchSource = CatchDataSource(api)
    private val gamificationDataSource = GamificationDataSource()
    private val userDataSource = UserDataSource()
    private var isUpdating = false

    private val _pickCatchState = MutableStateFlow(PickCatchState())
    val pickCatchState = _pickCatchState.asStateFlow()

    private fun setFailedState(isFailed: Boolean) {
        _pickCatchState.update {
            it.copy(
                failedFetch = isFailed
            )
        }
    }

    fun fetchCatches() {
        LOGD(TAG, "fetchCatches")

        // With no signed-in user the call does nothing and leaves the current state, including any
        // failed flag, untouched.
        firebaseAuth.currentUser?.uid?.let { uid ->
            setFailedState(false)
            viewModelScope.launch {
                // Each emission replaces the whole list, and a null response or null data becomes
                // an empty list.
                catchSource.getUserCatches(uid)
                    .catch { e ->
                        LOGD(TAG, "error fetching catches: ${e.message}")
                        // After an error the flow completes, so the list keeps its last value and
                        // only failedFetch marks the failure.
                        setFailedState(true)
                    }
                    .collect { response ->
                        val sortedList = sortCatches(
                            response?.data ?: emptyList(),
                            _pickCatchState.value.currentSortOption
                        )

                        _pickCatchState.update { it.copy(catchList = sortedList) }

                        LOGD(TAG, "fetched catches: ${response?.data?.size}")
                    }
            }
        }
    }

    fun setSortOption(sortOption: SortOption) {
        LOGD(TAG, "setSortOption called with: $sortOption")
        // Sorts the list already loaded, so no fetch is needed, and the stored option also applies
        // to later emissions from fetchCatches.
        val currentList = _pickCatchState.value.catchList

        val sortedList = sortCatches(currentList, sortOption)

        _pickCatchState.update {
            it.copy(
                catchList = sortedList,
                currentSortOption = sortOption
            )
        }

        LOGD(TAG, "Catches re-sorted by $sortOption. Count: ${sortedList.size}")
    }

    /**
     * Returns a new list, largest first, and ties keep their prior order. For example, weights
     * 2.0, 5.5, 3.1 become 5.5, 3.1, 2.0.
     */
    private fun sortCatches(catches: List<Catch>, sortOption: SortOption): List<Catch> {
        return when (sortOption) {
            SortOption.LATEST -> {
                catches.sortedByDescending { it.created }
            }

            SortOption.WEIGHT -> {
                catches.sortedByDescending { it.weight }
            }

            SortOption.LENGTH -> {
                catches.sortedByDescending { it.length }
            }
        }
    }

    companion object {
        private const val TAG = "PickCatchViewModel"
    }
}
