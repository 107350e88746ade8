/*
 * Loads the global leaderboard for the chosen key and direction from LeaderboardDataSource and
 * publishes it in leaderboardState. Each change of key or direction first updates the state and
 * then reloads. load reads that state to pick one of six data-source flows. The file also holds
 * Loader, a centred spinner row.
 */
package no.melbetra.app.ui.compose.community.tabs.leaderboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.melbetra.app.data.Status
import no.melbetra.app.firestore.datasource.community.LeaderboardDataSource

/** The global leaderboard by length, weight or variety; largest first until the order is toggled. */
class LeaderboardViewModel : ViewModel() {

    private val source = LeaderboardDataSource()
    private val _leaderboardState = MutableStateFlow(LeaderboardState())
    val leaderboardState = _leaderboardState.asStateFlow()
    private var job: Job? = null

    /**
     * The first load uses LeaderboardState's default key and direction.
     */
    init {
        load()
    }

    fun setSortBy(sortBy: SortBy) {
        _leaderboardState.update { it.copy(sortBy = sortBy) }
        load()
    }

    fun toggleDescending() {
        _leaderboardState.update { it.copy(descending = !it.descending) }
        load()
    }

    // A newer choice cancels the load still running, so only its result is shown.
    private fun load() {
        val state = _leaderboardState.value
        // Example: WEIGHT with descending false picks getLeaderboardGlobalWeightSmallest.
        val flow = when (state.sortBy) {
            SortBy.LENGTH -> if (state.descending) source.getLeaderboardGlobalLengthLargest() else source.getLeaderboardGlobalLengthSmallest()
            SortBy.WEIGHT -> if (state.descending) source.getLeaderboardGlobalWeightGreatest() else source.getLeaderboardGlobalWeightSmallest()
            SortBy.VARIETY -> if (state.descending) source.getLeaderboardGlobalVarietyMost() else source.getLeaderboardGlobalVarietyLeast()
        }
        job?.cancel()
        // isLoading goes true here, which is why a LOADING result below changes nothing.
        _leaderboardState.update { it.copy(isLoading = true, error = null) }
        job = viewModelScope.launch {
            // catch turns exceptions from the flow into an error and stops the spinner, while the
            // previous leaderboard stays.
            flow.catch { e -> _leaderboardState.update { it.copy(isLoading = false, error = e.message) } }
                .collect { result ->
                    when (result.status) {
                        Status.LOADING -> {}
                        Status.SUCCESS -> _leaderboardState.update {
                            // Null data becomes an empty list. error is not touched here because
                            // it was cleared when the load started.
                            it.copy(leaderboard = result.data?.toMutableList() ?: mutableListOf(), isLoading = false)
                        }
                        // An ERROR result keeps the old leaderboard and shows its message.
                        Status.ERROR -> _leaderboardState.update { it.copy(isLoading = false, error = result.message) }
                    }
                }
        }
    }
}

/** A centred progress spinner. */
@Composable
fun Loader() {
    // Fills the width with 16 dp padding, so the spinner sits centred in a row of its own.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
