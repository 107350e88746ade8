/*
 * Renders the community contest tab and routes taps on it to contest details. ContestScreen
 * collects contestUserState from ContestTabViewModel, copies each non-null data list into local
 * state, and passes that list to ContestTabView. ContestTabView draws one ContestItem card per
 * contest in a lazy column. A tap sends the Contest back up to ContestScreen, which picks a
 * navigation route based on whether the contest has a groupId. ContestItem takes only plain
 * strings, a Duration and a click lambda, so it holds no state of its own; the preview feeds
 * ContestTabView ten sample contests.
 */
package no.melbetra.app.ui.compose.community.tabs.contest

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController

import com.bumptech.glide.integration.compose.GlideImage

import java.util.Date

import no.melbetra.app.R
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Image
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.community.exts.putContestId
import no.melbetra.app.ui.community.exts.putGroupId
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.navigateToGroup

@Composable
fun ContestScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recomposition keeps
    // the same model and the same contestUserState flow.
    val model = viewModel<ContestTabViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is stopped show up once it starts again.
    val state by model.contestUserState.collectAsStateWithLifecycle()
    // The hosting Android View is needed because the NavController is looked up from the view
    // hierarchy rather than from a Compose navigation host.
    val view = LocalView.current

    // Keeps the last non-null contest list, so the tab keeps showing it while state.data is null.
    val groups = remember { mutableStateOf(emptyList<Contest>()) }

    // findNavController walks up from the host view to find a NavController and throws
    // IllegalStateException if the view is not inside a navigation host.
    val controller = view.findNavController()



    // The effect restarts whenever state.data changes by equality. A null value leaves groups
    // untouched: if data goes from a list of three contests to null, those three stay on screen.
    LaunchedEffect(state.data) {
        state.data.takeIf { it != null }?.let {
            groups.value = it
        }
    }

    ContestTabView(
        contests = groups.value,
        onContestItemClick = { contest ->
            fun handleOnContestItemClick(contest: Contest) {
                // Contests that belong to a group go through the group screen first; contests
                // without one open details straight from the community destination.
                if (contest.groupId != null) {
                    navigateToGroup(controller, contest.groupId!!)
                    // NavController resolves an action id against the current destination, so this
                    // call must come after navigateToGroup has moved to the group screen.
                    controller.navigate(R.id.navigate_from_group_details_to_contest_details,
                        bundleOf().apply {
                            putGroupId(contest.groupId)
                            putContestId(contest.id)
                        }
                    )
                } else {
                    // In this branch groupId is null, so putGroupId receives null and only the
                    // contest id carries a real value.
                    controller.navigate(R.id.action_from_community_to_contest_details,
                        bundleOf().apply {
                            putGroupId(contest.groupId)
                            putContestId(contest.id)
                        }
                    )
                }
            }; handleOnContestItemClick(contest)
        }
    )
}

/**
 * Stateless list of contest cards. The caller owns the data and the click handling, and can
 * optionally receive the list's scroll state.
 */
@Composable
fun ContestTabView(
    listState: MutableState<LazyListState?> = remember { mutableStateOf(null) },
    contests: List<Contest>,
    onContestItemClick: (Contest) -> Unit
) {
    // Assigns on every composition, but rememberLazyListState returns the same remembered instance
    // each time. A caller that passes its own holder can therefore read the scroll position, and
    // the !! below cannot fail because the value is set here first.
    listState.value = rememberLazyListState()
    Box {
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(8.dp), state = listState.value!!, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // No key is given, so items are identified by position and a reorder of contests is
            // treated as content changes at the same slots.
            items(contests) { item ->
                val image = item.image.url ?: ""
                val title = item.title ?: ""
                val description = item.description ?: ""
                val duration = item.duration


                ContestItem(image, title, description, duration, onClick = { onContestItemClick(item) })
            }
            // With ten or more contests one extra item follows the cards. The preview passes
            // exactly ten, so it shows this case, while nine contests would not add it.
            if(contests.size >= 10) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {

                    }
                }
            }
        }
    }
}

/**
 * One contest card at a fixed 85dp height: a cropped 100dp-wide image on the left, with title,
 * description and an optional date range on the right.
 */
@Composable
fun ContestItem(image: String, title: String, description: String, duration: Contest.Duration, onClick: () -> Unit = {}) {
    // clickable sits before background in the chain, so the whole Surface area, border included,
    // responds to taps.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(85.dp)
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(0.1f)),
        shadowElevation = 2.dp,
        shape = RoundedCornerShape(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) {
            // Glide loads the image from the url string. ContentScale.Crop fills the full card
            // height and 100dp width, cutting off whatever overflows.
            GlideImage(
                model = image, contentDescription = title,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(100.dp), contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)) {
                // maxLines 1 with basicMarquee lets a title that is too long scroll horizontally
                // instead of staying cut.
                Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall, modifier = Modifier
                    .padding(bottom = 4.dp)
                    .basicMarquee())
                // The description gets up to two lines before ellipsis, which leaves room for the
                // date row within the 85dp height.
                Text(text = description, overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.bodySmall, modifier = Modifier
                    .padding(bottom = 4.dp))

                // The weighted spacer takes all remaining height in the column and pushes the date
                // row to the bottom of the card.
                Spacer(modifier = Modifier.weight(1f))
                // The date row appears only when both ends of the duration are set; a contest
                // missing either end shows no dates at all.
                if (duration.from != null && duration.to != null) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Icon(painter = painterResource(id = R.drawable.ic_24_calendar_range), contentDescription = stringResource(R.string.community_contest_duration), modifier = Modifier.size(14.dp))

                        // The pattern gives two-digit day, month and year, then hours on a 24-hour
                        // clock and minutes.
                        Text(text = duration.from?.toFormattedString("dd.MM.yy HH:mm") ?: "", style = MaterialTheme.typography.bodySmall)
                        // A 6dp by 2dp divider with an onSurface background serves as the dash
                        // between the start and end dates.
                        HorizontalDivider(modifier = Modifier
                            .height(2.dp)
                            .width(6.dp)
                            .background(MaterialTheme.colorScheme.onSurface))
                        Text(text = duration.to?.toFormattedString("dd.MM.yy HH:mm") ?: "", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/**
 * Renders at a fixed 411dp by 891dp phone size so the list and its trailing item can be checked
 * without a device.
 */
@Preview(device = "spec:width=411dp,height=891dp")
@Composable
fun ContestItemPreview() {
    // Wrapped in the app theme so MaterialTheme colors and typography used by the cards resolve as
    // they do in the app.
    MelbetraTheme {
        // Ten contests share one groupId. Ids 6 to 10 reuse the titles of 1 to 5, and each
        // duration starts and ends at the same Date(), so every card shows its date row with equal
        // start and end.
        ContestTabView(
            contests = listOf(
                Contest(
                    id = "1",
                    title = "Contest 1",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "2",
                    title = "Contest 2",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "3",
                    title = "Contest 3",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "4",
                    title = "Contest 4",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "5",
                    title = "Contest 5",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "6",
                    title = "Contest 1",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "7",
                    title = "Contest 2",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "8",
                    title = "Contest 3",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "9",
                    title = "Contest 4",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                ),
                Contest(
                    id = "10",
                    title = "Contest 5",
                    description = "This is a contest for testing purposes.",
                    duration = Contest.Duration(Date(), Date()),
                    groupId = "group1",
                    isArchived = false,
                    image = Image(url = ""),
                    participants = emptyList(),
                )
            ),
            onContestItemClick = {}
        )
    }
}
