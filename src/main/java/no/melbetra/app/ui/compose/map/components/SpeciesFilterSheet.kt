/*
 * Builds the map's species filter bottom sheet. SpeciesFilterSheet reads map state and the current
 * selection from MapViewModel, keeps only species that apply to the current country, and hands
 * plain values plus callbacks to SpeciesFilterSheetContent, which only renders them. User actions
 * go back up as callbacks: species and select-all taps change the selection and then re-filter
 * fishing spots, the AI spots row toggles a map layer, and locked items navigate to purchase. Info
 * taps set a type and then open a second sheet, MoreInfoSheet.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.models.Species
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.utils.analytics.ContentItem
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.BottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeciesFilterSheet(
    sheetState: SheetState,
    navController: NavController,
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so repeated
    // calls under that owner get the same MapViewModel.
    val model: MapViewModel = viewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // sheet does not update in the background.
    val state by model.mapState.collectAsStateWithLifecycle()
    val selectedSpecies by model.selectedSpecies.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // A null code falls back to "europe". Lowercasing does not change the filter match, which
    // already ignores case, but it makes "NO" and "no" the same remember key for the filter below.
    val countryCode = (state.countryCode ?: "europe").lowercase()
    // Species without an area apply everywhere; otherwise the area list must contain the country code
    val speciesByCountry = remember(state.species, countryCode) {
        // This recomputes only when the species list or the country code changes. With code "no",
        // a species with area ["NO","SE"] or an empty area is kept, and one with ["DK"] is
        // dropped.
        state.species.filter { species ->
            species.properties.area.isEmpty() ||
                species.properties.area.any { area -> area.equals(countryCode, ignoreCase = true) }
        }
    }
    // Both selection callbacks toggle first and then call filterFishingSpotSpecies, so the spot
    // filter runs after the selection change. aiSpotsSelected is null when no layer has id
    // "ki_innland", and that hides the AI spots row.
    SpeciesFilterSheetContent(
        sheetState = sheetState,
        species = speciesByCountry,
        selectedSpecies = selectedSpecies,
        hasPremium = state.hasPremium,
        allSpeciesIsSelected = state.allSpeciesIsSelected,
        countryName = state.countryName,
        aiSpotsSelected = state.layers.find { it.id == "ki_innland" },
        onCloseClick = {
            scope.launch { sheetState.hide() }
        },
        handleOnPremiumClick = { item ->
            navController.navigate(
                MainNavGraphDirections.actionToPurchase(
                    item.contentType,
                    item.contentName,
                )
            )
        },
        handleSelectAllOnClick = {
            model.toggleAllSpecies()
            model.filterFishingSpotSpecies()
        },
        handleSpeciesOnClick = { species ->
            model.toggleSelectedSpecies(species)
            model.filterFishingSpotSpecies()
        },
        handleOnAiSpotsClick = {
            model.toggleLayer(
                map = state.mapView?.mapboxMap,
                mapLayer = it,
                layers = state.layers
            )
        }
    )
}

/**
 * Holds no view model. It renders from its parameters and reports taps through the handlers; its
 * only own state is the info sheet's type and visibility.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeciesFilterSheetContent(
    sheetState: SheetState,
    species: List<Species>,
    selectedSpecies: List<Species>,
    hasPremium: Boolean,
    allSpeciesIsSelected: Boolean,
    countryName: String? = null,
    aiSpotsSelected: MapLayer? = null,
    onCloseClick: () -> Unit = {},
    handleOnPremiumClick: (ContentItem) -> Unit,
    handleSelectAllOnClick: () -> Unit,
    handleSpeciesOnClick: (Species) -> Unit,
    handleOnAiSpotsClick: (MapLayer) -> Unit = {},
) {
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Chooses which content MoreInfoSheet shows. It stays null until an info tap resolves to a
    // known type.
    var showMoreInfoType by remember { mutableStateOf<MoreInfoType?>(null) }
    // Skipping the partially expanded state makes show() open the info sheet fully in one step.
    val moreInfoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The selected set holds ids, so each row checks membership with a set lookup by id rather
    // than by comparing Species objects.
    val selectedIds = remember(selectedSpecies) { selectedSpecies.map { it.id }.toSet() }

    fun onMoreInfoClicked(type: String?) {
        // An unknown or null name returns early and opens nothing. For example, a species with no
        // mapLayer passes null.
        val moreInfoType = MoreInfoType.fromRemoteName(type) ?: return
        scope.launch {
            // The type is set before show() runs, so the sheet already has its content when it
            // animates in.
            showMoreInfoType = moreInfoType
            moreInfoSheetState.show()
        }
    }

    BottomSheet(
        sheetState = sheetState,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxHeight(0.94f)
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                }
                Text(
                    text = stringResource(R.string.map_settings_filter_species_title),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.titleLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                )
                // AI spots layer toggle
                if (aiSpotsSelected != null) {
                    // remember has no key, so this local copy is not reset when aiSpotsSelected
                    // changes. The LaunchedEffect below copies isVisible into it whenever that
                    // value changes.
                    val aiSpotsEnabled = remember { mutableStateOf(aiSpotsSelected.isVisible) }
                    LaunchedEffect(aiSpotsSelected.isVisible) {
                        aiSpotsEnabled.value = aiSpotsSelected.isVisible
                    }
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        // These arguments are positional. Without premium the row is marked
                        // locked, its info button opens the "ki_innland" info, and its premium tap
                        // reports content "ai_spots".
                        MapLayerOption(
                            Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                            Alignment.CenterVertically,
                            painterResource(R.drawable.ai_spots),
                            stringResource(R.string.map_layer_smart_fish),
                            stringResource(R.string.label_fishing_tool),
                            aiSpotsEnabled.value,
                            !hasPremium,
                            true,
                            { onMoreInfoClicked("ki_innland") },
                            { handleOnPremiumClick(ContentItem("map_layer", "ai_spots")) },
                            { handleOnAiSpotsClick(aiSpotsSelected) },
                        )
                    }
                }

                // Species options
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable { handleSelectAllOnClick() }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null or empty country name falls back to the generic "all species" label.
                    Text(
                        text = if (countryName.isNullOrEmpty()) {
                            stringResource(R.string.map_settings_species_all)
                        } else {
                            countryName
                        },
                        style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The label offers "select all" while not everything is selected, and "remove
                    // all" otherwise.
                    Text(
                        text = stringResource(
                            if (!allSpeciesIsSelected) R.string.species_filter_select_all
                            else R.string.species_filter_remove_all
                        ),
                        style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onSurface)
                    )
                    // The checkbox ignores the new checked value and calls the same toggle as the
                    // row. The view model decides the result, which comes back as
                    // allSpeciesIsSelected.
                    Checkbox(
                        checked = allSpeciesIsSelected,
                        onCheckedChange = {
                            handleSelectAllOnClick()
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = colorResource(R.color.orange_main),
                            uncheckedColor = Color.Black.alpha(0.5f),
                            checkmarkColor = Color.White
                        )
                    )
                }
                // weight(1f) gives the list the height left inside the 0.94-height column, so only
                // the list scrolls and the header rows stay put.
                LazyColumn(
                    modifier = Modifier
                        .wrapContentHeight()
                        .background(Color.White)
                        .weight(1f),
                    state = lazyListState,
                ) {
                    // No item key is given, so rows are identified by position. A row is locked
                    // only when the user lacks premium and the species is premium, and it counts
                    // as AI data when the species has a mapLayer. A null latin name is sent as an
                    // empty content name.
                    items(species) { s ->
                        SpeciesFilterItem(
                            name = s.localizedName?.getString(),
                            latinName = s.latinName,
                            imageUrl = s.image.url,
                            color = Color(s.properties.color()),
                            selected = selectedIds.contains(s.id),
                            locked = !hasPremium && s.premium,
                            isAiGeneratedData = s.mapLayer != null,
                            onInfoClick = { onMoreInfoClicked(s.mapLayer?.id) },
                            onPremiumContentClick = {
                                handleOnPremiumClick(ContentItem("species", s.latinName ?: ""))
                            },
                            onClick = { handleSpeciesOnClick(s) },
                        )
                        // A divider is drawn after every row, including the last.
                        HorizontalDivider()
                    }
                }
            }
        }
    )

    // Info bottom sheet
    MoreInfoSheet(moreInfoSheetState, showMoreInfoType)
}
