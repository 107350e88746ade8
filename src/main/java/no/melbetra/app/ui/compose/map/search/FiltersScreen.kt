/*
 * Shows a full-screen filter sheet for location search and binds it to a LocationSearchViewModel.
 * The screen collects the view model's flows into state, and every chip or slider change writes a
 * copied FilterState back through updateFilterState. A bottom button bar closes the sheet, clears
 * the filters, or switches between the filter panel and a FilterResultScreen list drawn under the
 * title. When no distance steps exist for the current map area, a zoom prompt asks the host to
 * fetch map features at a new zoom through onFetchMapFeatures. A scanning overlay covers
 * everything while the location state is loading, and StepDistanceSlider maps meter distances plus
 * an unbounded last step onto slider positions.
 */
package no.melbetra.app.ui.compose.map.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomInMap
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.FilterState
import no.melbetra.app.data.models.LocationResultType
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.ui.compose.components.search.FooterContent
import no.melbetra.app.ui.compose.components.search.LocationSearchResultRow
import no.melbetra.app.ui.compose.components.search.NoResultsContent
import no.melbetra.app.data.models.SortOptions
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.ButtonBarCustom
import no.melbetra.app.ui.compose.components.ButtonConfig
import no.melbetra.app.ui.compose.components.ButtonState
import no.melbetra.app.ui.compose.components.ButtonType
import no.melbetra.app.utils.color.alpha

/**
 * The sheet itself only ever calls onClose with false. When onShowFilteredResult is null, the
 * results button toggles the results list in place. Otherwise it hides the panel and hands control
 * to that callback.
 */
@Composable
fun FiltersScreen(
    viewModel: no.melbetra.app.ui.compose.components.search.LocationSearchViewModel,
    onFetchMapFeatures: (Double) -> Unit = {},
    onShowFilteredResult: (() -> Unit)? = null,
    onClose: (changed: Boolean) -> Unit,
    onResultSelected: (LocationSearchResult) -> Unit
) {
    // Each collectAsState call recomposes the screen whenever the matching view model flow emits,
    // so the whole screen is driven by the view model rather than by local copies.
    val allSpeciesMap by viewModel.allSpeciesMap.collectAsState()
    val availableSpeciesFilterKeys by viewModel.availableSpeciesFilterKeys.collectAsState()
    val availableDistanceSteps by viewModel.availableDistanceSteps.collectAsState()
    val filterState by viewModel.filterState.collectAsState()
    val locationState by viewModel.locationState.collectAsState()
    // One sort chip is drawn per SortOptions entry, in declaration order.
    val sortOptions: Array<SortOptions> = SortOptions.entries.toTypedArray()
    // Only these three types get their own chip; a separate "All" chip stands for a null
    // selectedLocationType.
    val locationTypes = listOf(LocationResultType.LAKE, LocationResultType.RIVER, LocationResultType.PLACE)

    // State for map scanning dialog
    var isScanningMapArea by remember { mutableStateOf(false) }
    // Captured during composition so the button click lambdas can trigger a long-press vibration.
    val haptic = LocalHapticFeedback.current

    // Holds the Latin names of species that have a count of at least 2 in some current result.
    // Species chips not in this set are drawn at half opacity, but they stay clickable.
    var enabledChipSpecies by remember { mutableStateOf(emptySet<String>()) }

    // Recomputed when the available keys or the result data change. Results without a
    // waterLocation or speciesList are skipped. Each species entry is tested on its own, so if one
    // lake lists a species with count 1 and another lists it with count 2, that species is still
    // enabled. Null data yields an empty set, which dims every chip.
    LaunchedEffect(availableSpeciesFilterKeys, locationState?.data) {
        enabledChipSpecies = locationState?.data?.asSequence()
            ?.mapNotNull {
                    it.waterLocation?.speciesList
                }
            ?.flatten()
            ?.filter { it.count >= 2 }
            ?.map { it.latinName }
            ?.toSet() ?: emptySet()
    }
    // Runs after every successful recomposition, so the overlay flag always follows the loading
    // status. It overwrites the true set by the zoom button on the next recomposition if the
    // status has not yet become LOADING.
    SideEffect {
        isScanningMapArea = locationState?.status == Status.LOADING
    }

    // True shows the filter panel. False hides it and lets the results list appear under the
    // title, if there is data.
    var showFilterPanel by remember { mutableStateOf(true) }

    // Shared by the close button and the back handler. It calls applyFilters on the view model
    // before notifying the host.
    fun handleClosed() {
        viewModel.applyFilters(false, "FilterSheet closed")
        onClose(false)
    }

    // Registered with enabled = false, so this handler does not intercept back presses.
    BackHandler(enabled = false) {
        handleClosed()
    }
    MelbetraTheme(false) {
        // Children of this Box are drawn in order: filter panel, no-steps prompt, scanning
        // overlay, title, then button bar. Each later child is drawn on top of the earlier ones.
        Box(modifier = Modifier.fillMaxSize()) {

            // The 36 dp top padding keeps the panel from starting under the title column, which is
            // drawn later at TopCenter.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 36.dp) // Fixed offset for title
            ) {
                // The enter offset of 0 and the exit offset of 1 pixel mean the panel effectively
                // appears and disappears without a visible slide.
                AnimatedVisibility(
                    visible = showFilterPanel,
                    enter = slideInHorizontally(initialOffsetX = { 0 }),
                    exit = slideOutHorizontally(targetOffsetX = { 1 }),
                ) {
                    // Main filter content (scrollable)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        // Sort section

                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                        ) {
                            Text(
                                stringResource(R.string.search_filter_sort_on_options),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            FlowRow(
                                modifier = Modifier.padding(0.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                // Sort is single-select. Tapping the chip that is already selected
                                // writes the same value again rather than clearing it.
                                sortOptions.forEach { sortOptions ->
                                    FilterChip(
                                        selected = filterState.selectedSort == sortOptions,
                                        onClick = {
                                            viewModel.updateFilterState { it.copy(selectedSort = sortOptions) }
                                        },
                                        label = { Text(stringResource(sortOptions.labelResInt)) }
                                    )
                                }
                            }
                        }
                        HorizontalDivider()
                        // Distance section
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        ) {
                            Text(
                                stringResource(R.string.search_filter_distance),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            Text(
                                stringResource(R.string.search_filter_distance_text),
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            // The slider reports distances in meters. Its last position reports
                            // Float.POSITIVE_INFINITY, which the slider labels as the "all"
                            // choice.
                            StepDistanceSlider(
                                distance = filterState.selectedDistanceInMeters,
                                steps = availableDistanceSteps,
                                onDistanceChanged = { distance -> viewModel.updateFilterState { it.copy(selectedDistanceInMeters = distance) } }
                            )
                        }
                        HorizontalDivider()

                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.search_filter_location_type),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                            FlowRow(
                                modifier = Modifier.padding(top = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                // Tapping the selected type again clears it to null through
                                // toggleLocationType, which also selects the "All" chip.
                                locationTypes.forEach { locationType ->
                                    FilterChip(
                                        selected = filterState.selectedLocationType == locationType,
                                        onClick = {
                                            toggleLocationType(viewModel, filterState, locationType)
                                        },
                                        label = { Text(stringResource(locationType.labelResInt)) }
                                    )
                                }
                                // Selected whenever no type is set. Passing null to
                                // toggleLocationType yields null in both branches, so this chip
                                // can only select "All" and never deselect it.
                                FilterChip(
                                    selected = filterState.selectedLocationType == null,
                                    onClick = {
                                        toggleLocationType(viewModel, filterState, null)
                                    },
                                    label = {  Text(text = stringResource(R.string.label_all))  }
                                )
                            }
                        }

                        HorizontalDivider()

                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.search_filter_species_selection),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            FlowRow(
                                modifier = Modifier.padding(top = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {

                                // Chips follow the order of availableSpeciesFilterKeys. A key that
                                // is missing from allSpeciesMap, or whose species has no
                                // latinName, produces no chip. Selection is stored by Latin name,
                                // not by the internal key.
                                availableSpeciesFilterKeys.forEach { internalKey ->
                                    val displaySpecies = allSpeciesMap[internalKey]
                                    displaySpecies?.latinName?.let { latin ->
                                        val isSelected = filterState.selectedSpecies.contains(latin)
                                        // The click copies the current selection into a mutable
                                        // set and adds or removes this Latin name. It then writes
                                        // the new set back, so every other selected species is
                                        // kept.
                                        FilterChip(
                                            modifier = Modifier.alpha(if (enabledChipSpecies.contains(latin)) 1f else 0.5f),
                                            selected = isSelected,
                                            onClick = {
                                                val newSelection =
                                                    filterState.selectedSpecies.toMutableSet()
                                                if (isSelected) newSelection.remove(latin) else newSelection.add(
                                                    latin
                                                )
                                                viewModel.updateFilterState { it.copy(selectedSpecies = newSelection) }
                                            },
                                            label = { Text(displaySpecies.getName() ?: "") }
                                        )
                                    }
                                }
                                // An empty selectedSpecies set means "All". This chip is selected
                                // then, and tapping it clears any picked species.
                                FilterChip(
                                    selected = filterState.selectedSpecies.isEmpty(),
                                    onClick = {
                                        viewModel.updateFilterState {
                                            it.copy(selectedSpecies = emptySet())
                                        }

                                    },
                                    label = {  Text(text = stringResource(R.string.label_all))  }
                                )
                            }
                            // The 100 dp spacer lets the last chips scroll clear of the button
                            // bar, which overlays the bottom of the Box.
                            Box(modifier = Modifier.padding(bottom = 100.dp))
                        }
                    }
                }
            }

            // The prompt is shown only when the view model offers no distance steps and no scan is
            // running. Its opaque surface background hides the filter panel behind it.
            if (availableDistanceSteps.isEmpty() && !isScanningMapArea) {
                // Show warning if we have no entries on the zoom level
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                        .background(MaterialTheme.colorScheme.surface),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Above zoom 6, the map area is treated as too small and the user is offered a
                    // zoom out. At zoom 6 or below, they are offered a zoom in.
                    val zoomOut = filterState.selectedZoom > 6
                    val text = if (zoomOut) stringResource(R.string.search_filter_map_area_to_small)
                    else stringResource(R.string.search_filter_map_area_to_big)
                    val label = if (zoomOut) stringResource(R.string.label_zoom_out)
                    else stringResource(R.string.label_zoom_in)
                    val icon =
                        if (zoomOut) Icons.Filled.ZoomOutMap else Icons.Filled.ZoomInMap
                    // Worked values: zoom 15 gives 13.0, zoom 10 gives 8.0, zoom 7 gives 5.0, and
                    // zoom 6 or lower gives 8.0.
                    val targetZoom =
                        if (zoomOut) if (filterState.selectedZoom > 13) 13.0 else filterState.selectedZoom - 2.0
                        else 8.0

                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(16.dp)
                    )
                    // The overlay flag is raised before the fetch is requested, so the spinner can
                    // show at once instead of the prompt.
                    Button(
                        // Zoom out to current - 2 (at most 13), or zoom in to 8
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            isScanningMapArea = true
                            onFetchMapFeatures(targetZoom)
                        },
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Icon(
                                imageVector = icon,
                                contentDescription = label,
                                modifier = Modifier.size(20.dp)
                            )
                            Text(
                                text = label,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }

            // --- CUSTOM OVERLAY FOR SCANNING MAP AREA ---
            if (isScanningMapArea) {
                // The 90 % opaque surface hides the content underneath while the spinner and
                // message are shown.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                        .background(MaterialTheme.colorScheme.surface.alpha(0.9f)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(16.dp),
                    )
                    Text(
                        stringResource(R.string.search_filter_scanning_the_map_area),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }


            // Title (fixed, always on top, doesn't affect layout)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.search_filter_title),
                    style = MaterialTheme.typography.headlineMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )

                HorizontalDivider()
                // The results list lives inside the title column. It renders only when the panel
                // is hidden and there is at least one result, so hiding the panel with no data
                // leaves just the title.
                if (showFilterPanel.not() && locationState?.data.isNullOrEmpty().not()) {
                    FilterResultScreen(
                        filterState = filterState,
                        results = locationState?.data ?: emptyList(),
                        onResultSelected = { locationResult ->
                            onResultSelected(locationResult)
                        }
                    )
                }

            }

            // Remembered once per composition, so the map keeps its entries across recompositions.
            // The button bar is given each button's config keyed by ButtonType, with order values
            // 1 to 3.
            val buttonStates = remember {
                mutableStateMapOf(
                    ButtonType.CLOSE to ButtonConfig(order = 1),
                    ButtonType.CLEAR to ButtonConfig(order = 2),
                    ButtonType.SHOW_RESULTS to ButtonConfig(order = 3)
                )
            }
            val locationData = locationState?.data ?: emptyList()
            // Rewritten on every recomposition. The button is enabled only when the status is not
            // LOADING and there are results. Its text is "..." while loading, the result count
            // while the panel is shown, and the title string while results are shown. With 12
            // loaded results and the panel open, it is enabled and formats 12 into its label. If
            // the entry is missing, a default ButtonConfig is stored.
            buttonStates[ButtonType.SHOW_RESULTS] =
                buttonStates[ButtonType.SHOW_RESULTS]?.copy(
                buttonState =  if (locationState?.status != Status.LOADING && locationData.isNotEmpty()) {
                        ButtonState.ENABLED
                    }else{
                        ButtonState.DISABLED
                    },
                dynamicText =  if(locationState?.status == Status.LOADING) "..."
                        else if (showFilterPanel) stringResource(R.string.search_filter_result_button_value, locationData.size)
                        else stringResource(R.string.search_filter_title)) ?: ButtonConfig()

            ButtonBarCustom(
                buttonStates = buttonStates,
                containerModifier = Modifier.align(Alignment.BottomCenter),
                onButtonClick = { buttonType ->
                    when (buttonType) {
                        // Resets the filter state and then requests map features with 0.0 as the
                        // zoom argument.
                        ButtonType.CLEAR -> {
                            viewModel.resetFilterState()
                            onFetchMapFeatures(0.0)
                        }

                        ButtonType.CLOSE -> {
                            handleClosed()
                        }

                        // When there is no host callback, the button flips between the panel and
                        // the list. With a callback, it always hides the panel first and then
                        // calls it.
                        ButtonType.SHOW_RESULTS -> {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            if (onShowFilteredResult == null) {
                                showFilterPanel = !showFilterPanel
                            }else{
                                showFilterPanel = false
                                onShowFilteredResult()
                            }
                        }

                        else -> {}
                    }
                },
                containerColor = MaterialTheme.colorScheme.surface.alpha(0.9f), // Semi-transparent
                contentModifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
        }
    }
}

/**
 * Acts as a single-select toggle. With RIVER selected, tapping RIVER gives null, tapping LAKE
 * gives LAKE, and passing null gives null.
 */
private fun toggleLocationType(
    viewModel: no.melbetra.app.ui.compose.components.search.LocationSearchViewModel,
    filterState: FilterState,
    locationType: LocationResultType?
) {
    val value =
        if (filterState.selectedLocationType == locationType) null else locationType
    viewModel.updateFilterState {
        it.copy(
            selectedLocationType = value
        )
    }
}

/**
 * Converts meters to kilometers and picks a shorter form for large values. 2500 m gives "2.5 km",
 * with the decimal separator taken from the app locale. 15,000,000 m is 15,000 km, which gives
 * "15k km". 2,000,000,000 m is 2,000,000 km, which gives "2M km".
 */
private fun formatDistanceKm(distanceMeters: Float): String {
    val km = distanceMeters / 1000
    return when {
        km >= 1_000_000 -> "${(km / 1_000_000).roundToInt()}M km"
        km >= 10_000 -> "${(km / 1_000).roundToInt()}k km"
        else -> String.format(prefs.getAppLocale(), "%.1f km", km)
    }
}
/**
 * Draws nothing when there are no steps.
 */
@Composable
fun StepDistanceSlider(
    distance: Float,
    steps: List<Float>, // List of distances in meters
    onDistanceChanged: (Float) -> Unit
) {
    if (steps.isEmpty()) return
    // An extra infinite step is appended as the last slider position. With steps [1000, 5000,
    // 20000], the list has four entries, so sliderMax is 3 and tickCount is 2. Slider then offers
    // steps + 2 = 4 discrete positions, which match indices 0 to 3.
    val distances = steps + Float.POSITIVE_INFINITY
    val sliderMax = distances.lastIndex
    val tickMax = distances.lastIndex
    val tickCount = tickMax - 1
    // The thumb index is the step nearest to the given distance. An infinite step is never nearest
    // to a finite distance, because its difference is infinite. With the steps above, 4000 m maps
    // to index 1, since it is 1000 from 5000 and 3000 from 1000.
    val currentStep =
            if (distance.isInfinite()) sliderMax
            else distances.withIndex().minByOrNull { (it.value - distance).absoluteValue }?.index
                ?: sliderMax

    // The infinite last step shows the "all" label; every other step is shown in kilometers.
    val label =
        if (distances[currentStep].isInfinite()) stringResource(R.string.search_filter_label_all)
        else formatDistanceKm(distances[currentStep])
    Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(0.75f)) {
            // The raw float index is rounded and clamped before lookup. Position 0 reports the
            // first step plus 1 meter, for example 1001 for a first step of 1000. That value is
            // still nearest to index 0, so the thumb stays in place.
            Slider(
                    value = currentStep.toFloat(),
                    onValueChange = { idx ->
                        val clampedIdx = idx.roundToInt().coerceIn(0, sliderMax)
                        val value = if (clampedIdx == 0) distances[clampedIdx] + 1 else distances[clampedIdx]
                        onDistanceChanged(value)
                    },
                    valueRange = 0f..sliderMax.toFloat(),
                    steps = tickCount
            )
        }
        // Weights of 0.75 and 0.2 split the row between the slider and the label.
        Text(
                text = label,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(0.2f),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Lists the search results, followed by a footer. When the list is empty, only NoResultsContent is
 * shown.
 */
@Composable
fun FilterResultScreen(
    filterState: FilterState,
    results: List<LocationSearchResult>,
    onResultSelected: (LocationSearchResult) -> Unit
) {
    // The developer flag is read once and remembered, so a change to the preference is not seen
    // until this composable leaves and re-enters composition.
    val isDevUser by remember { mutableStateOf(prefs.isDevUser()) }
    Box(modifier = Modifier.fillMaxSize()) {

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (results.isEmpty()) {
                item {
                    NoResultsContent()
                }
            } else {
                // Each row receives the current sort choice and the developer flag, and its click
                // is forwarded to onResultSelected.
                items(results) { result ->
                    LocationSearchResultRow(result, true, 0, true, filterState.selectedSort, isDevUser) { onResultSelected(it) }
                }

                item {
                    FooterContent()
                }
            }
        }
    }
}
