/*
 * Builds the contest leaderboard from the catches held by ContestDetailsViewModel and shows them
 * as ranked rows. Its list state is handed to the parent through lazyListState after each
 * composition.
 */
package no.melbetra.app.ui.compose.contest.details.tabs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import no.melbetra.app.R
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel
import no.melbetra.app.ui.compose.contest.details.components.LeaderboardUserItem

/**
 * Each participant's best registration, best first: length decides, weight breaks ties (the order
 * of the registrations tab).
 */
@Composable
fun ContestLeaderboardTabView(
    lazyListState: MutableState<LazyListState?>,
    navController: NavController,
) {
    val viewModel: ContestDetailsViewModel = viewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val localLazyListState = rememberLazyListState()
    // Two stable sorts run, weight first and then length, so length ranks and equal lengths keep
    // their weight order. Example: A (50, 2), B (50, 3) and C (60, 1) sort to C, B, A. A null
    // value sorts after all others. distinctBy then keeps each user's first, highest row, and
    // entries with a null user id count as one user.
    val leaderboard = state.contestCatches
        .sortedByDescending { it.catch?.weight }
        .sortedByDescending { it.catch?.length }
        .distinctBy { it.user?.id }

    // SideEffect runs after every composition, so the parent always holds this list's current
    // state.
    SideEffect { lazyListState.value = localLazyListState }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
        state = localLazyListState,
        contentPadding = PaddingValues(top = 8.dp, bottom = 124.dp),
    ) {
        // index is the row's zero-based rank in the sorted list. weight and length are passed only
        // when the contest's weightClass or lengthClass is true, and are null otherwise.
        itemsIndexed(leaderboard) { index, post ->
            LeaderboardUserItem(
                user = post.user,
                speciesName = post.catch?.species?.getName(),
                speciesLatinName = post.catch?.species?.latinName,
                weight = post.catch?.weight.takeIf { state.contest?.weightClass == true },
                length = post.catch?.length.takeIf { state.contest?.lengthClass == true },
                index = index,
            )
        }
        // With no catches, a message row replaces the list.
        if (leaderboard.isEmpty()) item {
            Text(stringResource(R.string.contest_details_no_registrations), Modifier.padding(16.dp))
        }
    }
}
