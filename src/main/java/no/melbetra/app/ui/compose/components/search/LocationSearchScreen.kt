/*
 * Search screen for places and waters: the text typed into the search bar is pushed into
 * LocationSearchViewModel, and results come back through its locationState flow. Results are drawn
 * either as collapsible groups, one per suggestion type, or as a flat list, with a footer row at
 * the end. Tapping a result turns it into a Location in a way that depends on its suggestion type,
 * hands it to the caller and closes the screen. The query and focus flags are local Compose state
 * shared between the search bar, the effects and the selection helper. The view model can also be
 * given a reference point, either the caller's location or the device position.
 */
package no.melbetra.app.ui.compose.components.search

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Location.Companion.toMapBoxPoint
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.data.models.LocationSuggestionType
import no.melbetra.app.data.models.WaterLocation.Companion.toLocation
import no.melbetra.app.ui.compose.components.SearchBar
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.toMapboxPoint

/**
 * selectedLocation takes precedence over updateToMyLocation. A null onFilterClick hides the filter
 * button and also makes the first composition call applyFilters(false).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationSearchScreen(
    modifier: Modifier = Modifier,
    selectedLocation: Location? = null,
    updateToMyLocation: Boolean = false,
    viewModel: LocationSearchViewModel = hiltViewModel(),
    searchQuery: String = "",
    onClose: () -> Unit = {},
    showBackButton: Boolean = false,
    showMapNavigationIcon: Boolean = false,
    onFilterClick: (() -> Unit)? = null,
    onLocationSelected: (Location) -> Unit
) {
    // remember has no key, so searchQuery only seeds the field. A different searchQuery passed in
    // on a later recomposition does not reset what the user has typed.
    val query = remember { mutableStateOf(searchQuery) }
    val searchCenter = remember { mutableStateOf("") }
    val context = LocalContext.current
    // True while the search bar has focus. It sets the bottom padding and lets a focus loss call
    // onClose only after a real focus gain.
    val focused = remember { mutableStateOf(false) }
    // prefs.isDevUser() is read on the first composition only and is not read again while the
    // screen stays composed.
    val devUser = remember { mutableStateOf(prefs.isDevUser()) }

    // The state value may be null, so every read below goes through ?. and falls back to an empty
    // list.
    val searchResults = viewModel.locationState.collectAsState()
    // Called again on every recomposition. A null result sends rendering to the flat list even
    // when segmenting is on.
    val segmentedResults = viewModel.getSegmentedResults()

    // The permission state is only checked in this file. If it is not fully granted, the device
    // location lookup is skipped.
    val locationPermission = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )

    // A Unit key runs this once each time the screen enters composition, not on recompositions.
    LaunchedEffect(Unit) {
        if (onFilterClick == null) {
            viewModel.applyFilters(false, "LocationSearchScreen init")
        }
    }

    // Re-runs whenever selectedLocation changes. For example, if selectedLocation is null and
    // updateToMyLocation is true but only coarse location is granted, allPermissionsGranted is
    // false and nothing is updated.
    LaunchedEffect(selectedLocation) {
        selectedLocation?.let {
            viewModel.updateMyLocation(toMapBoxPoint(selectedLocation))
            return@LaunchedEffect
        }
        if (!updateToMyLocation) {
            return@LaunchedEffect
        }
        if (!locationPermission.allPermissionsGranted) {
            return@LaunchedEffect
        }
        val loc = getCurrentLocation(context)
        viewModel.updateMyLocation(loc.toMapboxPoint()) {}
    }

    // The key is the State holder object, not its Boolean value. The value is read inside the
    // effect each time it runs.
    LaunchedEffect(viewModel.shouldSegmentResults) {
        if (viewModel.shouldSegmentResults.value) {
            viewModel.initExpandedState()
        }
    }

    // Each change of the text cancels the previous run and sends the new query, so every keystroke
    // reaches the view model.
    LaunchedEffect(query.textStateValue()) {
        viewModel.setSearchQuery(query.textStateValue())
    }

    // Bottom padding is 80dp while unfocused and 0 while focused. The caller's modifier is chained
    // after the padding.
    Column(
        Modifier
            .clickable {} // Consume clicks on the background
            .fillMaxSize()
            .padding(bottom = if (focused.flagStateValue()) 0.dp else 80.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only a move from focused to unfocused closes the screen. The unfocused callback that
        // arrives before the first focus does nothing because the flag is still false.
        val searchModifier = Modifier
            .padding(8.dp)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    focused.setFlagStateValue(true)
                } else if (focused.isFlagSet()) {
                    focused.onClose(onClose)
                }
            }
        // placeholder is null while the query is empty and label_search otherwise. While status is
        // LOADING, a progress indicator takes the place of the clear and filter buttons.
        SearchBar(
            modifier = searchModifier,
            query = query,
            placeholder = if (query.textStateValue().isEmpty()) null else stringResource(R.string.label_search),
            label = stringResource(R.string.label_search),
            isExpanded = true,
            textStyle = MaterialTheme.typography.titleMedium,
            labelStyle = MaterialTheme.typography.titleMedium,
            placeholderStyle = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
            placeholderOptions = listOf(R.string.label_places, R.string.label_lakes, R.string.label_rivers),
            leadingIcon = if (showBackButton) {
                {
                    // Closes without waiting for a focus change. Clearing the flag first keeps the
                    // following focus loss from calling onClose a second time.
                    IconButton(onClick = { focused.onClose(onClose) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_map),
                            modifier = Modifier.size(24.dp),
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            } else null,
            trailingIcon = if (searchResults.value?.status == Status.LOADING) {
                { CircularProgressIndicator() }
            } else {
                {
                    Row(modifier = Modifier.padding(end = 8.dp), Arrangement.Start, Alignment.Top) {
                        if (query.textStateValue().isNotEmpty()) {
                            // Shown only when there is text. It resets filters and the view-model
                            // query, then empties the local query, which also re-runs the query
                            // effect with an empty string.
                            IconButton(onClick = {
                                viewModel.handleClearSearch(query)
                            }) {
                                Icon(Icons.Default.Clear, contentDescription = "")
                            }
                        }
                        // FILTER BUTTON
                        onFilterClick?.let {
                            IconButton(onClick = { onFilterClick() }) {
                                Icon(
                                    Icons.Default.FilterList,
                                    contentDescription = "",
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    }
                }
            },
            onSearch = {},
            onClear = {
                viewModel.handleClearSearch(query)
            }
        )
        HorizontalDivider()

        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Search results
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A null state or null data counts as no results. The empty-state check uses this
                // flat list, not segmentedResults.
                val results = searchResults.value?.data ?: emptyList()
                // No Results Content
                if (results.isEmpty()) {
                    item { NoResultsContent() }
                }
                // Grouped Segment Results
                if (viewModel.shouldSegmentResults.value && segmentedResults != null) {
                    val groupedVisibleSuggestions = segmentedResults
                    groupedVisibleSuggestions.forEach { (type, suggestions) ->
                        item {
                            Column {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(48.dp)
                                        .background(Color.Gray.alpha(0.1f))
                                        .padding(vertical = 4.dp, horizontal = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // The count suffix and the toggle appear only for groups
                                    // larger than 3. For example, 5 suggestions give the label
                                    // followed by "(5)" and an expand icon, while 3 suggestions
                                    // give the label alone.
                                    Text(
                                        text = if (suggestions.size > 3) {
                                            "${stringResource(type.labelResInt)} (${suggestions.size})"
                                        } else {
                                            stringResource(type.labelResInt)
                                        },
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.titleSmall
                                    )
                                    // Expand / collapse toggle for groups with more than 3 results
                                    if (suggestions.size > 3) {
                                        IconButton(onClick = { viewModel.toggleExpandCollapse(type) }) {
                                            Icon(
                                                imageVector = if (viewModel.expandedState[type] == true) {
                                                    Icons.Filled.ExpandLess
                                                } else {
                                                    Icons.Filled.ExpandMore
                                                },
                                                contentDescription = if (viewModel.expandedState[type] == true) {
                                                    "less"
                                                } else {
                                                    stringResource(R.string.more)
                                                },
                                                tint = MaterialTheme.colorScheme.onSurface
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // A type missing from expandedState counts as collapsed. A collapsed group
                        // of 5 shows its first 3 until toggled.
                        val displayedSuggestions =
                            if (viewModel.expandedState[type] == true) suggestions else suggestions.take(
                                3
                            )

                        // Each row delegates to handleOnResultSelected, which decides whether the
                        // screen closes.
                        items(displayedSuggestions) { result ->
                            LocationResultItem(
                                result,
                                showMapNavigationIcon,
                                isDevUser = devUser.value,
                                onLocationClick = {
                                    it.handleOnResultSelected(
                                        onLocationSelected,
                                        viewModel,
                                        onClose,
                                        focused
                                    )
                                })
                        }
                    }
                } else {
                    // Standard List of Results without Grouping
                    items(results) { result ->
                        LocationResultItem(
                            result,
                            showMapNavigationIcon,
                            isDevUser = devUser.value,
                            onLocationClick = {
                                it.handleOnResultSelected(
                                    onLocationSelected,
                                    viewModel,
                                    onClose,
                                    focused
                                )
                            })
                    }
                }
                // Added after both branches, so it is always the last row, even when there are no
                // results.
                item { FooterContent() }
            }
        }
    }
}

/**
 * Filters are reset before the query is cleared, and the local field is emptied last.
 */
private fun LocationSearchViewModel.handleClearSearch(query: MutableState<String>) {
    applyFilters(false, "LocationSearchScreen clear")
    clearSearchQuery()
    query.setTextStateValue("")
}

private fun MutableState<String>.setTextStateValue(value: String) {
    this.value = value
}

private fun MutableState<String>.textStateValue(): String {
    return this.value
}

/**
 * isFlagSet and flagStateValue both return the current value. One is used as the focus-loss guard,
 * the other for padding.
 */
private fun MutableState<Boolean>.isFlagSet(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setFlagStateValue(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.flagStateValue(): Boolean {
    return this.value
}

/**
 * The flag is cleared before the callback runs, so a focus loss triggered by closing does not call
 * onClose again.
 */
private fun MutableState<Boolean>.onClose(onClose: () -> Unit) {
    setFlagStateValue(false)
    onClose()
}


/**
 * Turns a tapped result into a Location according to its type. Results whose needed field is null
 * do nothing and leave the screen open.
 */
private fun LocationSearchResult.handleOnResultSelected(
    onLocationSelected: (Location) -> Unit,
    viewModel: LocationSearchViewModel,
    onClose: () -> Unit,
    isFocused: MutableState<Boolean>
) {
    // Only close when a location was delivered synchronously
    var selected = false
    // WATER and PLACE convert locally. FEATURE and MAPBOX go through the view model, which passes
    // the Location to the lambda.
    when (type) {
        LocationSuggestionType.WATER, LocationSuggestionType.PLACE -> {
            waterLocation?.let {
                // toLocation can yield null. In that case nothing is delivered and selected stays
                // false.
                val loc = it.toLocation()
                if (loc != null) {
                    onLocationSelected(loc)
                    selected = true
                }
            }
        }

        LocationSuggestionType.FEATURE -> {
            waterMapFeature?.let {
                // If the view model invokes this lambda only after handleFeatureClick has
                // returned, selected is already checked. onLocationSelected still fires then, but
                // the screen is not closed.
                viewModel.handleFeatureClick(it) { location ->
                    onLocationSelected(location)
                    selected = true
                }
            }
        }

        LocationSuggestionType.MAPBOX -> {
            searchSuggestion?.let {
                // Works like the feature branch: only a callback made before handleSuggestionClick
                // returns closes the screen.
                viewModel.handleSuggestionClick(it) { location ->
                    onLocationSelected(location)
                    selected = true
                }
            }
        }
    }
    // Clears the focus flag and then calls onClose, the same path the back button uses.
    if (selected) {
        isFocused.onClose(onClose)
    }
}
