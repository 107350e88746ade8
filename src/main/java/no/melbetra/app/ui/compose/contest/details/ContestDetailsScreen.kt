/*
 * Shows one contest's details: a header that shrinks once tab content is scrolled, above a tab row
 * for rules, registrations, leaderboard, participants and admin. ContestDetailsScreen starts the
 * ContestDetailsViewModel for the given ids and hosts ContestDetailsView. Both call viewModel()
 * with the default key under the same store owner, so they share one instance. The view reads the
 * view model's state and modal flows, turns the scroll position into a collapsed flag, shows each
 * toast message once, and wires the tab callbacks. ContestDetailsHeader draws either a loading
 * placeholder or the contest image with its title, catch button and date chips, and hides the
 * description and dates while collapsed.
 */
package no.melbetra.app.ui.compose.contest.details

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.findNavController
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.models.Contest
import no.melbetra.app.theming.ui.Blue200
import no.melbetra.app.theming.ui.Blue500
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.community.components.TabItem
import no.melbetra.app.ui.compose.community.components.TabView
import no.melbetra.app.ui.compose.components.BackButton
import no.melbetra.app.ui.compose.components.ConfirmModal
import no.melbetra.app.ui.compose.components.DynamicImage
import no.melbetra.app.ui.compose.components.SmallButton
import no.melbetra.app.ui.compose.contest.details.tabs.ContestAdminTabView
import no.melbetra.app.ui.compose.contest.details.tabs.ContestLeaderboardTabView
import no.melbetra.app.ui.compose.contest.details.tabs.ContestParticipantsTabView
import no.melbetra.app.ui.compose.contest.details.tabs.ContestRegistrationsTabView
import no.melbetra.app.ui.compose.contest.details.tabs.ContestRulesTabView
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.exts.toFormattedString
import no.melbetra.app.utils.textStyle.color

@Composable
fun ContestDetailsScreen(
    navHostController: NavHostController,
    socialId: String?,
    contestId: String,
) {
    // Resolves to the same view model instance that ContestDetailsView fetches below, so calling
    // init here fills the state that the view renders.
    val viewModel: ContestDetailsViewModel = viewModel()
    // Navigation uses the NavController found from the hosting Android View, and the header and
    // tabs take this controller for their R.id actions.
    val navController = LocalView.current.findNavController()

    // Keyed on both ids, so init runs on first composition and again only when one of the ids
    // changes, not on every recomposition.
    LaunchedEffect(socialId, contestId) {
        viewModel.init(socialId, contestId)
    }

    MelbetraTheme(false) {
        Scaffold(
        ) { paddingValues ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // BackButton is drawn after the view inside the Box, so it sits on top of the
                // header image.
                ContestDetailsView(navController)
                BackButton()
            }
        }
    }
}

@Composable
fun ContestDetailsView(navController: NavController) {
    val viewModel: ContestDetailsViewModel = viewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive in the background show up when the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val modalState by viewModel.modalState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    // Shared slot passed to the tab views; it starts as null, and the collapse and scroll-to-top
    // logic treat a null list as one that cannot scroll back.
    val listState: MutableState<LazyListState?> = remember { mutableStateOf(null) }
    
    
    val context = LocalView.current.context
    val coroutineScope = rememberCoroutineScope()
    
    // Remembered flag that drives the header height; it is written only by the effect below.
    val isCollapsed = remember { mutableStateOf(false) }

    // The keys are booleans, so the effect reruns only when either one flips. For example,
    // scrolling one pixel down from the top makes canScrollBackward true and collapses the header,
    // and returning to offset 0 in both containers expands it again.
    LaunchedEffect(
        scrollState.canScrollBackward,
        listState.value?.canScrollBackward,
    ) {
        isCollapsed.value =
            scrollState.canScrollBackward || (listState.value?.canScrollBackward ?: false)
    }

    // Keyed on the message version rather than the text, so the same text can be shown again
    // whenever the view model bumps the version.
    LaunchedEffect(state.toastMessage.version) {
        val text = state.toastMessage.text
        // A null or empty text is skipped, so a version change without a message shows nothing.
        if (!text.isNullOrEmpty()) {
            Toast.makeText(context, state.toastMessage.text, Toast.LENGTH_SHORT).show()
            // Clearing after showing leaves no pending message in the state.
            viewModel.clearToastMessage()
        }
    }

    // Re-selecting the current tab scrolls its content back to the top
    val onTabSelected = { index: Int, current: Int ->
        if (index == current) {
            // The coroutine is launched only when something can actually scroll back; a tap on the
            // current tab while already at the top does nothing.
            if (
                scrollState.canScrollBackward ||
                listState.value?.canScrollBackward == true
            ) {
                // The scope belongs to this composition, so the animation is cancelled if the
                // screen leaves composition. Both scrolls run one after the other in the same
                // coroutine: the plain scroll state first, then the list.
                coroutineScope.launch {
                    scrollState.animateScrollTo(0)
                    listState.value?.animateScrollToItem(0)
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A null contest makes the header show its loading placeholder instead of the image and
        // details.
        ContestDetailsHeader(navController, isCollapsed.value, state.contest)
        // Every panel gets the same listState slot and this screen's navController. The admin
        // panel is visible only when isUserAdmin is exactly true, so a contest that has not loaded
        // yet keeps it hidden.
        TabView(
            onClick = onTabSelected,
            panels =
                listOf(
                    TabItem(
                        title = stringResource(R.string.contest_details_tab_rules_title),
                        content = {
                            ContestRulesTabView(listState, state.contest)
                        },
                    ),
                    TabItem(
                        title =
                            stringResource(
                                R.string.contest_details_tab_registrations_title,
                            ),
                        content = {
                            ContestRegistrationsTabView(
                                listState, 
                                navController,
                                onRegistrationClicked = {}
                            )
                        },
                    ),
                    TabItem(
                        title =
                            stringResource(R.string.contest_details_tab_leaderboard_title),
                        content = {
                            ContestLeaderboardTabView(
                                listState, 
                                navController,
                            )
                        },
                    ),
                    TabItem(
                        title =
                            stringResource(
                                R.string.contest_details_tab_contestants_title,
                            ),
                        content = {
                            ContestParticipantsTabView(
                                participants = state.participants,
                                isLoading = state.isLoading,
                                onRefresh = { viewModel.getContestParticipants() },
                                onUserClick = { userId ->
                                    navController.navigate(
                                        R.id.action_from_community_contest_details_to_user_details,
                                        bundleOf("userId" to userId),
                                    )
                                },
                            )
                        },
                    ),
                    TabItem(
                        title =
                            stringResource(R.string.contest_details_tab_admin_title),
                        content = {
                            ContestAdminTabView(listState)
                        },
                        visible = state.contest?.isUserAdmin == true,
                    ),
                ),
        )
        // The modal is placed after the tabs in the Column and is driven only by the view model's
        // modalState flow.
        ConfirmModal(modalState)
    }

}

@Composable
fun ContestDetailsHeader(
    navController: NavController,
    isCollapsed: Boolean,
    contest: Contest? = null
) {
    // animateContentSize animates the change between 200dp expanded and 100dp collapsed, instead
    // of jumping between the two heights.
    Box(
        modifier = Modifier
            .animateContentSize()
            .height(when {
                isCollapsed -> 100.dp
                else -> 200.dp
            })
    ) {
        // While the contest is null, the header shows a centered spinner and loading text instead
        // of the image and controls.
        if(contest == null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
                Text(text = stringResource(id = R.string.contest_details_loading))
            }
        } else {
            // The image keeps a fixed 200dp height even while the surrounding Box is collapsed to
            // 100dp, and a 25% black overlay is drawn over it.
            DynamicImage(
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
                image = contest.image,
                overlayColor = Color.Black.alpha(0.25f)
            )

            // Density is needed to turn the 40dp start offset into pixels for the slide animation.
            val density = LocalDensity.current
            // On entry the text slides down from 40dp above its place, expands from the top and
            // fades in from 0.3 alpha; the exit transition below uses the library defaults for
            // sliding, shrinking and fading.
            val animateTextFastIn = slideInVertically(
                initialOffsetY = { with(density) { -40.dp.roundToPx() } },
            ).plus(expandVertically(expandFrom = Alignment.Top))
                .plus(fadeIn(initialAlpha = 0.3f))
            val animateTextFastOut =
                    slideOutVertically().plus(shrinkVertically()).plus(fadeOut())

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 24.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Catch registration stays enabled only while the contest's duration has not
                    // ended; the button is still shown after the end, just disabled.
                    val isCatchRegistrationActive =  !contest.duration.hasEnded()

                    // The contest classes are copied into an ArrayList because bundleOf accepts an
                    // ArrayList as a Serializable value, which a plain List type does not
                    // guarantee.
                    SmallButton(
                        leadingIcon = painterResource(id = R.drawable.ic_24_plus),
                        text = stringResource(id = R.string.contest_details_register_catch),
                        onClick = {
                            navController.navigate(
                                R.id.navigate_from_compose_contest_details_to_scan,
                                bundleOf(
                                    "groupId" to contest.groupId,
                                    "contestId" to contest.id,
                                    "contestClasses" to ArrayList(contest.classes),
                                ),
                            )
                        },
                        enabled = isCatchRegistrationActive
                    )
                }

                // Keeps a fixed 8dp gap between the button row and the title in both collapsed and
                // expanded states.
                Spacer(modifier = Modifier.height(8.dp))

                // The title stays visible even when collapsed, with at most two lines; a null
                // title shows as an empty string.
                Text(
                    text = contest.title ?: "",
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium.color(MaterialTheme.colorScheme.surface)
                )

                // The description is shown only while expanded, using the enter and exit
                // transitions built above.
                AnimatedVisibility(
                    visible = !isCollapsed,
                    enter = animateTextFastIn,
                    exit = animateTextFastOut
                ) {
                    Text(
                        text = contest.formattedDescription,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.surface)
                    )
                }

                // The date chips are shown only when both the start and end of the duration are
                // set; if either is missing, the chip block is skipped.
                if (contest.duration.to != null && contest.duration.from != null) {
                    if (!isCollapsed) {
                        // While expanded, the weighted spacer takes the leftover height of the
                        // Column and pushes the chips to the bottom of the header. It is left out
                        // when collapsed, so the shorter header has no space to fill.
                        Spacer(modifier = Modifier
                            .height(4.dp)
                            .weight(1f))
                    }

                    AnimatedVisibility(
                        visible = !isCollapsed,
                        enter = animateTextFastIn,
                        exit = animateTextFastOut
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // A finished contest shows a single ended chip in Blue200 and Blue500;
                            // otherwise two primary-colored chips show the start and end times.
                            if (contest.duration.hasEnded()) {
                                AssistChip(
                                    onClick = {},
                                    label = {
                                        Text(text = stringResource(id = R.string.contest_details_ended))
                                    },
                                    modifier = Modifier.height(24.dp),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = AssistChipDefaults.assistChipColors(
                                        containerColor = Blue200,
                                        labelColor = Blue500
                                    ),
                                    border = null
                                )
                            } else {
                                AssistChip(
                                    onClick = {},
                                    label = {
                                        Row {
                                            // Only the first character of the resource string is
                                            // uppercased before the colon is added, so a resource
                                            // such as "start" shows as "Start:".
                                            Text(
                                                text = "${stringResource(id = R.string.contest_details_duration_start).replaceFirstChar { it.uppercase() }}:",
                                                color = MaterialTheme.colorScheme.surface,
                                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                                            )
                                            // The pattern gives a two-digit day, an abbreviated
                                            // month name, a four-digit year and a 24-hour time.
                                            // The safe call with an empty fallback handles a null
                                            // value, even though the branch is reached only when
                                            // both dates are set.
                                            Text(
                                                text = contest.duration.from?.toFormattedString("dd MMM yyyy HH:mm") ?: "",
                                                color = MaterialTheme.colorScheme.surface,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    },
                                    modifier = Modifier.height(24.dp),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = AssistChipDefaults.assistChipColors(
                                        containerColor = MaterialTheme.colorScheme.primary,
                                        labelColor = MaterialTheme.colorScheme.surface
                                    ),
                                    border = null
                                )

                                AssistChip(
                                    onClick = {},
                                    label = {
                                        Row {
                                            Text(
                                                text = "${stringResource(id = R.string.contest_details_duration_end).replaceFirstChar { it.uppercase() }}:",
                                                color = MaterialTheme.colorScheme.surface,
                                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                                            )
                                            // Uses the same pattern and null fallback as the start
                                            // chip, applied to the end of the duration.
                                            Text(
                                                text = contest.duration.to?.toFormattedString("dd MMM yyyy HH:mm") ?: "",
                                                color = MaterialTheme.colorScheme.surface,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    },
                                    modifier = Modifier.height(24.dp),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = AssistChipDefaults.assistChipColors(
                                        containerColor = MaterialTheme.colorScheme.primary,
                                        labelColor = MaterialTheme.colorScheme.surface
                                    ),
                                    border = null
                                )
                            }
                        }
                    }
                }

                // The bottom 16dp gap is added only while expanded, which keeps the collapsed
                // header compact.
                if (!isCollapsed) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
fun ContestDetailsPreview() {
    // The preview passes no socialId and a fixed contest id, and navigation comes from a fresh
    // rememberNavController, so it renders the whole screen with whatever state the view model
    // loads for those ids.
    ContestDetailsScreen(
        rememberNavController(),
        null,
        "xoBJtNXRGdHyJq2OHwWc",
    )
}
