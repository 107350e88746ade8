/*
 * Shows a contest's registered catches as a scrollable list, read from the shared
 * ContestDetailsViewModel state. It ranks the top five catches by length, then weight, then user
 * name, and marks the rows that match. After each composition it hands its list scroll state to
 * the caller through a MutableState. With no catches it shows a message and a button that opens
 * the scan screen with the contest's group id, contest id and classes.
 */
package no.melbetra.app.ui.compose.contest.details.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import no.melbetra.app.R
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.compose.components.BottomLogo
import no.melbetra.app.ui.compose.components.SmallButton
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel
import no.melbetra.app.ui.compose.contest.details.components.RegistrationItem
import no.melbetra.app.utils.textStyle.color

@Composable
fun ContestRegistrationsTabView(
    lazyListState: MutableState<LazyListState?>,
    navController: NavController,
    onRegistrationClicked: (post: Post) -> Unit
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this tab
    // reads the same state as other composables under that owner.
    val viewModel: ContestDetailsViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, so updates made in the background
    // show up on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The ranking below is recomputed on each recomposition. Descending sorts put nulls last, so a
    // catch with no length ranks below every catch that has one.
    val localLazyListState = rememberLazyListState()
    // Stable sorts: the last sort (length) is the primary key, weight and user name break ties
    val topFive = state.contestCatches
        .sortedBy { it.user?.userName }
        .sortedByDescending { it.catch?.weight }
        .sortedByDescending { it.catch?.length }
        .take(5)

    // SideEffect runs after each successful composition, so the caller's holder is updated outside
    // composition and always points at this list's state.
    SideEffect {
        lazyListState.value = localLazyListState
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        state = localLazyListState,
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 124.dp
        ),
    ) {
        // Each row is keyed by its post. isTopFive uses equals through contains, so with seven
        // catches only the five best-ranked rows are flagged.
        itemsIndexed(state.contestCatches) { index, post ->
            key(post) {
                RegistrationItem(
                    contestCatch = post,
                    isTopFive = topFive.contains(post),
                    onCLick = onRegistrationClicked
                )

                // Dividers go only between rows: with three catches, rows 0 and 1 get one and row
                // 2 does not.
                if (index < state.contestCatches.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface
                            .copy(alpha = 0.1f)
                    )
                }
            }
        }

        // The empty-state block is added only when there are no catches, so it never appears
        // alongside rows.
        if (state.contestCatches.isEmpty()) {
            item {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.contest_details_no_registrations),
                        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.primary)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The button is enabled only when hasEnded() returns false. A null contest or
                    // duration gives null, which disables it. The classes are copied into an
                    // ArrayList, a type bundleOf can store.
                    SmallButton(
                        leadingIcon = painterResource(R.drawable.ic_24_plus),
                        text = stringResource(R.string.contest_details_register_catch),
                        enabled = state.contest?.duration?.hasEnded() == false,
                        onClick = {
                            navController.navigate(
                                R.id.navigate_from_compose_contest_details_to_scan,
                                bundleOf(
                                    "groupId" to state.contest?.groupId,
                                    "contestId" to state.contest?.id,
                                    "contestClasses" to state.contest?.classes?.let(::ArrayList)
                                )
                            )
                        })

                    BottomLogo()
                }
            }
        }
    }
}
