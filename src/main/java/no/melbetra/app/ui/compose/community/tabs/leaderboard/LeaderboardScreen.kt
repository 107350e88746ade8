/*
 * Shows a community leaderboard with a sort-category toggle row, a header with an ascending or
 * descending toggle, and then either a loader or a scrolling list of ranked entries.
 * LeaderboardScreen reads leaderboardState from LeaderboardViewModel and sends the user's choices
 * back through setSortBy and toggleDescending, so the view model holds the sort state and the
 * screen only reflects it. Each entry is routed by its Leaderboard subtype to a small composable
 * that supplies the trailing value column. LeaderboardItem draws the parts every row shares: rank,
 * profile image, name and handle.
 */
package no.melbetra.app.ui.compose.community.tabs.leaderboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import no.melbetra.app.R
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.ui.compose.components.ProfileImage
import no.melbetra.app.ui.compose.components.ToggleButtonItem
import no.melbetra.app.ui.compose.components.ToggleButtonRow
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.weightToString

@Composable
fun LeaderboardScreen() {
    // viewModel() ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses
    // the same model and its state survives configuration changes.
    val model = viewModel<LeaderboardViewModel>()
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED. Each
    // read of state.value below makes this composable recompose on every new emission.
    val state = model.leaderboardState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each button only calls setSortBy. No selected index from state is passed in, so
        // ToggleButtonRow alone decides which button looks selected.
        ToggleButtonRow(
            buttons = listOf(
                ToggleButtonItem(stringResource(R.string.length)) { model.setSortBy(SortBy.LENGTH) },
                ToggleButtonItem(stringResource(R.string.weight)) { model.setSortBy(SortBy.WEIGHT) },
                ToggleButtonItem(stringResource(R.string.variety)) { model.setSortBy(SortBy.VARIETY) },
            ),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = stringResource(R.string.leaderboard_title))
            IconButton(onClick = { model.toggleDescending() }) {
                // The icon follows the descending flag in state, not a local toggle, so it flips
                // only after the view model emits the changed value.
                if (state.value.descending) {
                    Icon(
                        painter = painterResource(R.drawable.ic_24_sort_down),
                        contentDescription = stringResource(R.string.sort_down_content_description),
                        tint = MaterialTheme.colors.primary,
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_24_sort_up),
                        contentDescription = stringResource(R.string.sort_up_content_description),
                        tint = MaterialTheme.colors.primary,
                    )
                }
            }
        }
        // This block and the next use opposite conditions on isLoading, so the loader and the list
        // are never shown at the same time, and the switch between them is animated.
        AnimatedVisibility(visible = state.value.isLoading) {
            Loader()
        }

        AnimatedVisibility(visible = !state.value.isLoading) {
            LazyColumn {
                // Each entry is matched on its Leaderboard subtype. Any subtype other than Length,
                // Weight or Variety falls to the else branch and shows placeholder text.
                items(items = state.value.leaderboard) { leaderboard ->
                    when (leaderboard) {
                        is Leaderboard.Length -> LeaderboardLengthItem(leaderboard = leaderboard)
                        is Leaderboard.Weight -> LeaderboardWeightItem(leaderboard = leaderboard)
                        is Leaderboard.Variety -> LeaderboardVarietyItem(leaderboard = leaderboard)
                        else -> Text("Not implemented")
                    }
                }
                // Adds 56dp of empty space after the last entry so that entry can scroll up past
                // the bottom edge of the list.
                item {
                    Spacer(modifier = Modifier.height(56.dp))
                }
            }
        }
    }
}

@Composable
fun LeaderboardLengthItem(leaderboard: Leaderboard.Length) {
    LeaderboardItem(leaderboard = leaderboard) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Falls back to the unknown_species string when the catch, its species or the latin
            // name is null.
            Text(
                text = leaderboard.`catch`?.species?.latinName ?: stringResource(R.string.unknown_species),
                color = MaterialTheme.colors.primary,
            )
            Text(
                text = leaderboard.value.lengthToString(),
                color = MaterialTheme.colors.primary,
            )
        }
    }
}

@Composable
fun LeaderboardWeightItem(leaderboard: Leaderboard.Weight) {
    LeaderboardItem(leaderboard = leaderboard) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = leaderboard.`catch`?.species?.latinName ?: stringResource(R.string.unknown_species),
                color = MaterialTheme.colors.primary,
            )
            // The numeric value is formatted by the weightToString extension, just as the length
            // row uses lengthToString.
            Text(
                text = leaderboard.value.weightToString(),
                color = MaterialTheme.colors.primary,
            )
        }
    }
}

@Composable
fun LeaderboardVarietyItem(leaderboard: Leaderboard.Variety) {
    LeaderboardItem(leaderboard = leaderboard) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 8.dp),
        ) {
            // The variety count is passed as the format argument of the leaderboard_variety_value
            // string.
            Text(text = stringResource(R.string.leaderboard_variety_value, leaderboard.value))
        }
    }
}

/**
 * Each row has a fixed rank box, then the profile image, then a name column, and the caller's
 * content goes last. Content runs in RowScope, so callers can use row-only modifiers such as
 * weight and align.
 */
@Composable
fun LeaderboardItem(
    leaderboard: Leaderboard,
    content: @Composable RowScope.() -> Unit = {  },
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank sits in a fixed 28dp box, so profile images line up across rows until the rank
        // needs more width than that.
        Text(
            text = leaderboard.position.toString(),
            modifier = Modifier
                .size(28.dp)
                .align(alignment = Alignment.CenterVertically),
            style = MaterialTheme.typography.h6,
        )
        Spacer(modifier = Modifier.width(8.dp))
        ProfileImage(user = leaderboard.user)
        // weight(1f) gives this column all the width left after the rank, image and trailing
        // content are measured, which pushes the content to the right edge.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = 8.dp),
        ) {
            // A null user shows an empty name and handle, so the row keeps its height.
            Text(text = leaderboard.user?.fullName ?: "")
            // The handle uses body2 with onSurface at half alpha so it reads as secondary to the
            // name.
            Text(
                text = leaderboard.user?.handle ?: "",
                style = MaterialTheme.typography.body2.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                )
            )
        }
        content()
    }
}
