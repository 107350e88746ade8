/*
 * Shows a location search bar that switches between a collapsed, read-only text field and the full
 * LocationSearchScreen, using a MutableState<Boolean> that the caller owns. The collapsed bar
 * shows the nearest location name from the view model, an optional clear button and an optional
 * filter button with a one-time tooltip controlled by a stored preference. Tapping the field or
 * its search icon sets the shared state to true, and the screen's onClose sets it back to false.
 * Each time the screen branch appears, it pushes the segmentation flag into the view model and
 * asks the caller to fetch map features.
 */
package no.melbetra.app.ui.compose.components.search

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Location
import no.melbetra.app.ui.compose.components.TextFieldCustom
import no.melbetra.app.ui.compose.components.TooltipPopup
import no.melbetra.app.utils.log.LogUtils

/**
 * The caller reads and writes isSearchSheetVisible, and this composable also changes it from both
 * branches, so the caller can open or close the sheet from outside. The default view model comes
 * from Hilt and is scoped to the nearest ViewModelStoreOwner, so callers sharing that owner share
 * its state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationSearchBar(
    modifier: Modifier = Modifier,
    isSearchSheetVisible: MutableState<Boolean>,
    locationSearchViewModel: LocationSearchViewModel = hiltViewModel(),
    searchQuery: String = "",
    updateToMyLocation: Boolean = false,
    showMapNavigationIcon: Boolean = false,
    showSegmentedResult : Boolean = false,
    onFilterClick: (() -> Unit)? = null,
    onFetchMapFeatures: () -> Unit,
    onLocationSelected: (Location) -> Unit
) {

    // Collect the states from the ViewModel
    val nearestLocationState =
        locationSearchViewModel.nearestLocationState.collectAsStateWithLifecycle()
    // Only filterState.isActive is used, to tint the filter icon; this flow is collected without
    // lifecycle awareness, unlike nearestLocationState above.
    val filterState by locationSearchViewModel.filterState.collectAsState()

    // Collecting the location state to update the TextField
    val locationState by locationSearchViewModel.locationState.collectAsState()

    // A persistent tooltip does not hide itself on a timeout, so it stays visible until the user
    // dismisses it.
    val barTooltipState = rememberTooltipState(isPersistent = true)

    // The Unit key makes this run once when the bar enters composition, not on every
    // recomposition. The tooltip only shows when a filter button will exist and the preference
    // flag is still true.
    LaunchedEffect(Unit) {
        if (onFilterClick != null && MelbeTraApplication.prefs.showFilterTooltip) {
            barTooltipState.show()
        }
    }

    // Crossfade animates between the two branches whenever the boolean changes, and it composes
    // both of them for the length of the fade.
    Crossfade(
        targetState = isSearchSheetVisible.value,
        modifier = modifier,
        label = "Search"
    ) { showSearchSheet ->
        if (showSearchSheet) {
            // The flag is written before LocationSearchScreen is composed, so the screen reads the
            // caller's segmentation choice on its first pass.
            locationSearchViewModel.shouldSegmentResults.value = showSegmentedResult
            LocationSearchScreen(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                        )
                    )
                    .background(MaterialTheme.colorScheme.surface),
                viewModel = locationSearchViewModel, searchQuery = searchQuery, updateToMyLocation = updateToMyLocation, onClose = {
                isSearchSheetVisible.value = false
            }, showMapNavigationIcon = showMapNavigationIcon, onLocationSelected = onLocationSelected)
            // Because the key is Unit inside this branch, the effect runs each time the sheet
            // opens and is cancelled when the branch leaves composition.
            LaunchedEffect(Unit) {
                LogUtils.LOGD(
                    "LocationSearchBar",
                    "Fetching map features on search screen visible"
                )
                onFetchMapFeatures()
            }
        } else {
            Box(modifier = Modifier.padding(top = 16.dp), contentAlignment = Alignment.TopStart) {
                // Hide the nearest location name while a search is loading
                val location =
                    if (locationState?.status == Status.LOADING) "" else nearestLocationState.value.nearbyLocation?.name.orEmpty()
                // The field is disabled, so it never takes focus or opens a keyboard. The
                // clickable modifier opens the sheet instead. For example, while locationState is
                // LOADING the value is "" and the placeholder shows. When there is no nearby
                // location, name is null and orEmpty gives "" as well.
                TextFieldCustom(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable { isSearchSheetVisible.showSearchSheet() }
                        .align(Alignment.TopCenter)
                        .background(Color.Transparent),
                    value = location,
                    textStyle = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                    placeholderStyle = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
                    placeholder = stringResource(id = R.string.label_search),
                    placeholderOptions = listOf(
                        R.string.label_places,
                        R.string.label_lakes,
                        R.string.label_rivers
                    ),
                    enabled = false,
                    leadingIcon = {
                        IconButton(
                            onClick = { isSearchSheetVisible.showSearchSheet() },
                            modifier = Modifier.padding(horizontal = 4.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = "Search"
                            )
                        }
                    },
                    trailingIcon = {
                        Row(
                            modifier = Modifier.padding(end = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The clear button is hidden whenever the displayed text is empty,
                            // including while a search is loading, so it never appears next to the
                            // placeholder.
                            if (location.isNotEmpty()) {
                                IconButton(
                                    onClick = { locationSearchViewModel.clearNearest() },
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = "Close",
                                        modifier = Modifier.size(12.dp)
                                    )
                                }
                            }
                            // This check matches the tooltip condition in the effect above, so the
                            // tooltip is only anchored when the button is present.
                            if (onFilterClick != null) {
                                TooltipPopup(
                                    message = stringResource(R.string.search_filter_tooltip_message),
                                    tooltipState = barTooltipState
                                ) {
                                    // The preference is cleared before the callback runs, so the
                                    // tooltip will not be shown on any later composition, whatever
                                    // onFilterClick does.
                                    IconButton(
                                        onClick = {
                                            MelbeTraApplication.prefs.showFilterTooltip = false
                                            onFilterClick()
                                        }
                                    ) {
                                        // The tint reflects filter state. When
                                        // filterState.isActive is true, the icon uses the primary
                                        // colour, otherwise onSurface.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_24_filter),
                                            contentDescription = "Filter",
                                            modifier = Modifier.size(24.dp),
                                            tint = if (filterState.isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                                        )
                                    }
                                }
                            }
                        }
                    },
                    maxLines = 1,
                    singleLine = false,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.surface,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                        disabledContainerColor = MaterialTheme.colorScheme.surface,
                        focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    shape = MaterialTheme.shapes.small
                )
            }
        }
    }
}

/**
 * Both the field's click and the search icon use this helper. Setting the value to true makes
 * Crossfade switch to the LocationSearchScreen branch.
 */
private fun MutableState<Boolean>.showSearchSheet() {
    value = true
}
