/*
 * Compose screen for editing a saved catch, built as a lazy list of rows taken from the view
 * model's catchInfoList. Each editable row is a LabelValueItemEdit, drawn by a matching editor
 * according to its LabelValueType, and every editor reports changes back through updateValue or
 * updateSpecieSizeValues. When editCatchState emits a catch, it goes to editCatchInformation and
 * the shared map view is moved to the catch's point by setupLocation. The privacy row writes
 * currentGpsPrivacy, which the location row then reads, and the length/weight and note fields
 * report focus upward and scroll the list.
 */
package no.melbetra.app.ui.compose.profile

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scaleBar
import kotlinx.coroutines.launch
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.enums.GearType
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.Species
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueItemSpacer
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.theming.ui.Gray500
import no.melbetra.app.ui.compose.components.CatchEditTextItem
import no.melbetra.app.ui.compose.components.CheckBoxItem
import no.melbetra.app.ui.compose.components.DateTimeItem
import no.melbetra.app.ui.compose.components.PickGearItem
import no.melbetra.app.ui.compose.components.PickGpsPrivacyItem
import no.melbetra.app.ui.compose.components.PickMapLocationItemView
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.ui.compose.scan.result.components.SpeciesCarouselSelector
import no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel
import no.melbetra.app.ui.scan.components.WeightLengthInput
import no.melbetra.app.ui.compose.components.MapLocationItemViewModel

@Composable
fun CatchDetailsEditScreen(
    viewModel: CatchDetailsViewModel,
    mapLocationPickerViewModel: MapLocationPickerViewModel,
    locationSearchViewModel: LocationSearchViewModel,
    navController: NavController,
    onFocus: (Boolean) -> Unit
) {
    val catchInfoList by viewModel.catchInfoList.collectAsStateWithLifecycle()
    val editCatchState by viewModel.editCatchState.collectAsStateWithLifecycle()
    // The list state is held in a nullable holder and replaced on each composition with the
    // remembered LazyListState; the focus callbacks below scroll through this holder.
    val listState = remember { mutableStateOf<LazyListState?>(null) }
    listState.value = rememberLazyListState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts at WATER until the PRIVACY row is composed and overwrites it with the catch's own
    // setting.
    var currentGpsPrivacy by remember { mutableStateOf(GPSPrivacy.WATER) }
    // One map view is created for the whole screen with scale bar, compass, logo, attributions and
    // drag panning off; the location row shows it and setupLocation moves its camera.
    val mapView = rememberMapView(
        mapOptions = { it.scaleBar.enabled = false; it.compass.enabled = false; it.logo.enabled = false },
        initialStyleUri = "mapbox://styles/example-user/example-style",
        showAttributions = false,
        dragPan = false,
    )
    val mapLocationItemViewModel: MapLocationItemViewModel = hiltViewModel()
    val unitPrefs by locationSearchViewModel.unitPrefs.collectAsStateWithLifecycle()

    // Back presses clear the selected location in both the search and picker view models before
    // leaving, so neither still holds this screen's pick afterwards.
    BackHandler {
        coroutineScope.launch {
            locationSearchViewModel.resetSelectedLocations()
            mapLocationPickerViewModel.setSelectedLocation(null)
            navController.popBackStack()
        }
    }

    // Re-runs whenever editCatchState changes; a null state does nothing, while a catch is loaded
    // into the view model and the map is centred on it.
    LaunchedEffect(editCatchState) {
        editCatchState?.let {
            viewModel.editCatchInformation(it)
            setupLocation(mapLocationItemViewModel, mapView, it)
        }
    }

    // Nothing is drawn while the row list is empty.
    if (catchInfoList.isNotEmpty() && listState.value != null) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState.value!!,
        ) {
            items(catchInfoList) { item ->
                when (item) {
                    is LabelValueItemEdit -> {
                        when (item.type) {
                            LabelValueType.SPECIE -> {
                                // Only the chosen species is forwarded; the second callback
                                // argument is ignored and no category list is supplied.
                                SpeciesCarouselSelector(
                                    selectedSpecie = item.value as? Species,
                                    categorySpeciesList = emptyList(),
                                    onSelect = { species, _ ->
                                        viewModel.updateValue(
                                            species,
                                            LabelValueType.SPECIE
                                        )
                                    })
                            }

                            LabelValueType.CATCH_AND_RELEASE -> {
                                // A missing or non-Boolean value is shown as unchecked.
                                CheckBoxItem(
                                    item = item,
                                    checked = item.value as? Boolean ?: false,
                                    onCheckedChanged = {
                                        viewModel.updateValue(it, LabelValueType.CATCH_AND_RELEASE)
                                    }
                                )
                                HorizontalDivider(thickness = 1.dp, color = Gray500)
                            }

                            LabelValueType.LOCATION -> {
                                // The trailing lambda receives the picked location and stores it
                                // as the LOCATION value; gpsPrivacy comes from the PRIVACY row's
                                // last composed value.
                                PickMapLocationItemView(
                                    item = item,
                                    selected = item.value as? Location,
                                    navController = navController,
                                    mapLocationPickerViewModel = mapLocationPickerViewModel,
                                    mapView = mapView,
                                    gpsPrivacy = currentGpsPrivacy
                                ) {
                                    viewModel.updateValue(it, LabelValueType.LOCATION)
                                }
                                HorizontalDivider(thickness = 1.dp, color = Gray500)
                            }

                            LabelValueType.LENGTH_WEIGHT -> {
                                // Factors exist only when the row's value is a Catch whose species
                                // has property factors; without them no input is drawn, but the
                                // divider below still is.
                                val factors =
                                    (item.value as? Catch)?.species?.properties?.factors
                                if (factors != null) {
                                    // The hard casts cannot throw here, because factors is
                                    // non-null only when item.value is a Catch.
                                    val weightValue = (item.value as Catch).weight
                                    val lengthValue = (item.value as Catch).length
                                    WeightLengthInput(
                                        modifier = Modifier
                                            .padding(8.dp),
                                        length = lengthValue,
                                        weight = weightValue,
                                        factors = factors,
                                        prefs = unitPrefs,
                                        onUpdateLength = { value, factor ->
                                            viewModel.updateSpecieSizeValues(value, factor, LabelValueType.LENGTH)
                                        },
                                        onUpdateWeight = { value, factor ->
                                            viewModel.updateSpecieSizeValues(value, factor, LabelValueType.WEIGHT)
                                        },
                                        openUnitsScreen = {
                                            navController.navigate(
                                                MainNavGraphDirections.actionNavigateToUnitsSettings()
                                            )
                                        },
                                        onFocused = {
                                            if (it) {
                                                // Focusing either size field reports focus and
                                                // scrolls the list back to its first row.
                                                onFocus.invoke(true)
                                                coroutineScope.launch {
                                                    if (catchInfoList.size > 0) {
                                                        listState.value?.animateScrollToItem(0)
                                                    }
                                                }
                                            }
                                        },
                                    )
                                }
                                HorizontalDivider(thickness = 1.dp, color = Gray500)
                            }

                            LabelValueType.DATE -> {
                                DateTimeItem(
                                    item = item,
                                ) {
                                    viewModel.updateValue(it, LabelValueType.DATE)
                                }
                            }

                            LabelValueType.GEAR -> {
                                // The view model's updateValue is passed by reference, so the
                                // picker itself supplies both the value and its type.
                                PickGearItem(item, item.value as? GearType, viewModel::updateValue)
                            }

                            LabelValueType.NOTE -> {
                                // Text changes go straight to updateValue; gaining focus reports
                                // it upward and scrolls to the last row, for example index 9 in a
                                // ten-row list, so the note field is brought into view.
                                CatchEditTextItem(
                                    item = item,
                                    onValueChange = viewModel::updateValue,
                                    onFocus = {
                                        if (it) {
                                            onFocus.invoke(true)
                                            coroutineScope.launch {
                                                val size = catchInfoList.size
                                                listState.value?.animateScrollToItem(size - 1)
                                            }
                                        }
                                    })
                            }

                            LabelValueType.PRIVACY -> {
                                // A missing or unknown privacy value falls back to WATER, and the
                                // result also feeds the LOCATION row.
                                currentGpsPrivacy = item.value as? GPSPrivacy ?: GPSPrivacy.WATER
                                PickGpsPrivacyItem(item, currentGpsPrivacy, viewModel::updateValue)
                            }

                            else -> {}
                        }
                    }

                    is LabelValueItemSpacer -> {
                        // A spacer row's height is read as dp, so a height of 16 gives 16.dp of
                        // space.
                        Spacer(modifier = Modifier.height(item.height.dp))
                    }

                    else -> {}
                }
            }
        }
    }

}

/**
 * Moves the map camera to the catch's stored point, with a zoom chosen from the catch's privacy
 * level.
 */
private fun setupLocation(
    mapLocationItemViewModel: MapLocationItemViewModel,
    mapView: MapView,
    catchInfo: Catch
) {
    // A catch without a location point leaves the map where it is.
    val locationPoint = catchInfo.location?.point ?: return
    // The privacy level is derived from both the remote privacy field and the shareLocation flag.
    val gpsPrivacy: GPSPrivacy =
        GPSPrivacy.fromRemote(
            catchInfo.data?.privacy,
            catchInfo.shareLocation,
        )
    // SECRET uses a wider zoom of 8.0, while WATER and EXACT both use 13.0; the zoom is the only
    // part of this pair passed on below.
    val (zoom: Double, onlyNearest: Boolean) = when (gpsPrivacy) {
        GPSPrivacy.SECRET -> Pair(8.0, false)
        GPSPrivacy.WATER -> Pair(13.0, false)
        GPSPrivacy.EXACT -> Pair(13.0, true)
    }
    // The map view model performs the camera move on the given view.
    mapLocationItemViewModel.goToPoint(
        mapView = mapView,
        point = locationPoint,
        zoom = zoom,
    )
}

private fun showDebugToast(context: Context, type: LabelValueType) {
}
