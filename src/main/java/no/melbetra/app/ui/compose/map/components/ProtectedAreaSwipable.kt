/*
 * Shows a warning card over the map for protected areas, driven by the mapState of MapViewModel.
 * Collapsed, the card is an icon with a count badge; a tap expands it into a title, a close button
 * and a horizontal pager with one ProtectedAreaInfo page per area. Three LaunchedEffects keep
 * protectedAreas.selected in step with the card: the first recomputes visibility when the warning
 * flag or area set changes, the second sets or clears the selection when the card opens or closes,
 * and the third follows pager swipes. After every change to selected,
 * updateProtectedAreasSelection(mapView) is called so the map view gets the new selection.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mapbox.maps.MapView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.onWarning
import no.melbetra.app.theming.ui.onWarningIndicatorSelected
import no.melbetra.app.theming.ui.onWarningIndicatorUnselected
import no.melbetra.app.theming.ui.warning
import no.melbetra.app.ui.compose.map.MapViewModel

/**
 * Needs the MapView so that each selection change can be handed to the view model together with
 * the map it applies to.
 */
@Composable
fun ProtectedAreaSwipeAble(
    modifier: Modifier = Modifier,
    mapView: MapView
) {

    //Get ViewModel
    val model = viewModel<MapViewModel>()
    // Collected with lifecycle awareness, so flow updates only recompose this card while the
    // lifecycle is at least started.
    val mapState = model.mapState.collectAsStateWithLifecycle()
    //Animation and states
    val visible = remember { mutableStateOf(false) }
    // Starts empty, so on the first effect run any non-empty first-area location counts as a
    // different location.
    val lastProtectedArea = remember { mutableStateOf("") }
    val previousWarningState = remember { mutableStateOf(false) }
    // Shared by all three effects and the click handlers; when it is false, only the icon and
    // badge are shown.
    val expanded = remember { mutableStateOf(false) }
    val badgeVisible = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // The page count is a lambda that reads the list size on each query, so the pager follows list
    // changes; with 3 areas the pages are 0, 1 and 2.
    val pagerState = rememberPagerState(pageCount = { mapState.value.protectedAreas.areas.size })

    // Measure screen height
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
    // Caps the expanded content at 30% of the screen; on an 800dp tall screen that is 240dp.
    val lazyHeight = screenHeightDp * 0.3F

    // Scrollable inner content
    val scrollState = rememberScrollState()

    // Restarts whenever the warning flag or the protectedAreas value changes, so visibility is
    // recomputed only at those moments.
    LaunchedEffect(
        mapState.value.displayProtectedAreaWarning,
        mapState.value.protectedAreas,
    ) {
        val currentWarning = mapState.value.displayProtectedAreaWarning
        // The first area's location identifies the current set of areas, or an empty string when
        // there are none.
        val currentLocation = mapState.value.protectedAreas.areas.firstOrNull()?.location.orEmpty()
        val isDifferentLocation = currentLocation != lastProtectedArea.value

        // When expanded, the card stays shown while the warning is on and there are areas. In the
        // collapsed branch expanded is false, so the right side of the || always holds and
        // visibility simply equals the warning flag.
        if (expanded.value) {
            // Keep expanded visible unless nothing to show
            visible.value = currentWarning && mapState.value.protectedAreas.areas.isNotEmpty()
        } else {
            // Collapsed: follow the warning state
            visible.value = currentWarning && (!isDifferentLocation || !expanded.value)
        }

        // If hidden — make sure to collapse as well
        if (!visible.value) {
            // Hiding also collapses, so the card reappears as a badge rather than already open.
            expanded.value = false
        }
        // If collapsed — make sure to show the Badge
        badgeVisible.value = !expanded.value

        // Stored for the next run, where it decides whether the area set has changed.
        lastProtectedArea.value = currentLocation
        previousWarningState.value = currentWarning

        // 🔹 Update selection based on current state
        if (visible.value && expanded.value && isDifferentLocation) {
            // If a new area set arrives while the card is open, the selection is moved to whatever
            // page the pager shows now; with the pager on page 1, selected becomes the new
            // areas[1].
            mapState.value.protectedAreas.selected = mapState.value.protectedAreas.areas[pagerState.currentPage]
            model.updateProtectedAreasSelection(mapView)
        }

    }
    // Reacts to open and close transitions. Opening with no selection picks the current page, and
    // getOrNull gives null if that page is past the end of the list. Collapsing or hiding clears
    // the selection. When the card is open and already has a selection, nothing is done.
    LaunchedEffect(visible.value, expanded.value){
        if (visible.value && expanded.value && mapState.value.protectedAreas.selected == null){
            // Open Expanded Selection or changed expanded to true (from opening the card from collapsed)
            // Set selected protected area to current view
            mapState.value.protectedAreas.selected = mapState.value.protectedAreas.areas.getOrNull(pagerState.currentPage)
            model.updateProtectedAreasSelection(mapView)
        } else if (!visible.value || !expanded.value) {
            // Card is collapsed or not displayed at all, close selection
            mapState.value.protectedAreas.selected = null
            model.updateProtectedAreasSelection(mapView)
        }
    }

    // Keyed on the pager state object, so one collector runs for the lifetime of this pager rather
    // than restarting on each page change.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits whenever currentPage changes, and distinctUntilChanged drops repeated
        // pages so the map is updated once per real swipe.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                if (mapState.value.protectedAreas.selected == null) return@collect
                // Update selected protected area
                mapState.value.protectedAreas.selected = mapState.value.protectedAreas.areas[page]
                // A null selection means the card is not open, since the second effect clears it
                // on collapse, so swipes only move the selection while the card is open.
                model.updateProtectedAreasSelection(mapView)
            }
    }

    MelbetraTheme(darkTheme = false) {
        // Enters by sliding in from the left over its own full width, because initialOffsetX is
        // minus the width, and leaves with a 300ms fade.
        AnimatedVisibility(
            visible = visible.value,
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 28.dp)
                .wrapContentWidth()
                .statusBarsPadding(),
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 300),
                initialOffsetX = { -it }
            ),
            exit = fadeOut(animationSpec = tween(durationMillis = 300))
        ) {

            // A tap anywhere on the card toggles between collapsed and expanded; the close button
            // inside has its own click handler.
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // Flipping expanded also restarts the second effect, which then sets or
                        // clears the map selection.
                        expanded.value = !expanded.value

                        // Hide badge
                        if (expanded.value) {
                            // The badge is hidden at once on expand, so the count does not sit
                            // over the expanded header.
                            badgeVisible.value = false
                        }
                        else {
                            // Reshow badge
                            scope.launch {
                                // The check runs when the launched coroutine starts, after this
                                // click handler returns, so if expanded has been set back to true
                                // by then the badge stays hidden.
                                if (!expanded.value) {
                                    badgeVisible.value = true
                                }
                            }
                        }

                    },
                color = warning,
                tonalElevation = 4.dp
            ) {
                // The 54dp minimum width matches the badge box, so the collapsed card is never
                // narrower than the icon square; animateContentSize eases the size change over
                // 100ms.
                Column (
                    modifier = Modifier
                        .defaultMinSize(minWidth = 54.dp)
                        .animateContentSize(animationSpec = tween(durationMillis = 100, easing = LinearEasing)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header row holding the icon, and, when expanded, the title and the close
                    // button.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(durationMillis = 100, easing = LinearEasing)),
                    ) {
                        // A fixed 54dp square, so the collapsed card keeps the same size whatever
                        // the badge shows.
                        BadgedBox(
                            badge = {

                                if (mapState.value.protectedAreas.areas.isNotEmpty() && badgeVisible.value) {
                                    // Shows the number of areas, so 3 areas read "3"; it is left
                                    // out when the list is empty or the card is expanded.
                                    Badge(
                                        modifier = Modifier
                                            .align(alignment = Alignment.TopEnd)
                                            .padding(4.dp),
                                        containerColor = onWarning,
                                        contentColor = warning
                                    ) {
                                        Text(
                                            text = mapState.value.protectedAreas.areas.size.toString(),
                                            style = MaterialTheme.typography.labelSmall,
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .size(54.dp)
                        ) {
                            // Decorative icon with no content description; the area count is in
                            // the badge.
                            Icon(
                                painter = painterResource(R.drawable.beach_badge_24px),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = onWarning
                            )
                        }
                        // The title only appears when expanded; weight(1f) gives it the row width
                        // left over after the icon and the close button.
                        AnimatedVisibility(
                            visible = expanded.value,
                            modifier = Modifier
                                .weight(1f),
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(1f),
                                text = stringResource(id = R.string.map_protected_area_title),
                                overflow = TextOverflow.Visible,
                                style = MaterialTheme.typography.titleMedium
                                    .copy(color = onWarning)
                            )
                        }
                        // Close button, present only while the card is expanded.
                        AnimatedVisibility (
                            visible = expanded.value,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Circle clipping keeps the ripple of the click inside a round
                                // shape around the icon.
                                Box(
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .clickable {
                                            // Collapse and hide the card
                                            scope.launch {
                                                // Setting both values to false hides the card, and
                                                // the second effect then clears the map selection.
                                                // The first effect only recomputes visibility when
                                                // the warning flag or area set changes, so the
                                                // dismissal holds until one of them changes.
                                                expanded.value = false
                                                visible.value = false
                                            }
                                        },
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = "Dismiss",
                                        tint = onWarning
                                    )
                                }
                            }
                        }
                    }
                    // Expanded body: the pager, a fade at the bottom and the page indicator dots.
                    AnimatedVisibility(visible = expanded.value) {
                        // The box caps the height at lazyHeight, and the inner column scrolls when
                        // a page's text is taller than that.
                        Box (
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = lazyHeight),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The scroll state is shared by all pages, so its offset is kept when
                            // the user swipes to another area.
                            Column(
                                modifier = Modifier
                                    .verticalScroll(scrollState)
                                    .padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Uses the same pagerState as the third effect and the indicator
                                // dots, so a swipe moves the selection and the highlighted dot
                                // together.
                                HorizontalPager(
                                    state = pagerState,
                                    modifier = Modifier.fillMaxWidth()
                                ) { page ->
                                    val currentArea = mapState.value.protectedAreas.areas[page]
                                    // Each page shows the fields of the area at that index, in the
                                    // warning text colour.
                                    ProtectedAreaInfo(
                                        location = currentArea.location,
                                        startDate = currentArea.startDate,
                                        endDate = currentArea.endDate,
                                        description = currentArea.description,
                                        contentColor = onWarning,
                                    )
                                }
                            }
                            // Drawn after the scrolling column, so it sits on top and fades the
                            // text over the bottom 64dp from transparent to solid warning colour.
                            Box(
                                modifier = Modifier
                                    .align(alignment = Alignment.BottomCenter)
                                    .fillMaxWidth()
                                    .height(64.dp)
                                    .background(
                                        brush = Brush.verticalGradient(
                                            colors = listOf(
                                                warning.copy(alpha = 0f), // transparent
                                                warning.copy(alpha = 0.1f),
                                                warning.copy(alpha = 1f),
                                                warning.copy(alpha = 1f),
                                            )
                                        )
                                    )
                            )
                            // Indicator dots are drawn only when there is more than one area; a
                            // single page needs no indicator.
                            if (mapState.value.protectedAreas.areas.size > 1) {
                                Row(
                                    modifier = Modifier
                                        .align(alignment = Alignment.BottomCenter)
                                        .padding(bottom = 12.dp),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // One 12dp dot per area, with the current page's dot in the
                                    // selected colour; with 3 areas on page 1, the middle dot is
                                    // highlighted.
                                    repeat(mapState.value.protectedAreas.areas.size) { index ->
                                        Box(
                                            modifier = Modifier
                                                .padding(4.dp)
                                                .size(12.dp)
                                                .clip(CircleShape)
                                                .background(
                                                    color = if (pagerState.currentPage == index) onWarningIndicatorSelected
                                                    else onWarningIndicatorUnselected
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one protected area as a centred column of location, date range and description, all in
 * contentColor, which defaults to the theme's onSurface colour.
 */
@Composable
fun ProtectedAreaInfo(
    location: String,
    startDate: String,
    endDate: String,
    description: String,
    contentColor: Color = MaterialTheme.colorScheme.onSurface
) {
    // Centred horizontally so the texts line up under each other inside the card's pager page.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header
        Text(
            text = location,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp),
            style = MaterialTheme.typography.titleLarge.copy(color = contentColor),
            textAlign = TextAlign.Center, // Centers text within the Text itself
            overflow = TextOverflow.Visible
        )
        // The two date strings are shown as given, joined by " - ", with no parsing or formatting.
        Text(
            text = "$startDate - $endDate",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp),
            style = MaterialTheme.typography.titleMedium.copy(color = contentColor),
            textAlign = TextAlign.Center,
        )
        // The description gets more vertical padding than the header lines, to set it apart from
        // them.
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(color = contentColor),
            textAlign = TextAlign.Center,
        )
    }

}
