/*
 * Renders the catch registration screen: a header of scan images followed by one row per entry in
 * the view model's catch info list, with all rows sharing one map view, coroutine scope and state
 * holders. The map is set up through MapLocationItemViewModel. Once it reports ready and the
 * edited catch has a point, the map is centered according to the catch's privacy level, and nearby
 * water features are loaded until one load completes. A nearest-location result from the search
 * view model is merged into the edited location at most once per saved state. Back navigation runs
 * resetAndPopBackStack instead of the default pop.
 */
package no.melbetra.app.ui.compose.scan

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.data.enums.GPSPrivacy
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.isEqual
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.ui.compose.components.MapLocationItemViewModel
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel
import no.melbetra.app.ui.compose.scan.classes.buildScanPages
import no.melbetra.app.ui.scan.ScanResultViewModel
import no.melbetra.app.utils.MapBoxUtils

@Composable
fun CatchRegisterScreen(
    modifier: Modifier,
    viewModel: ScanResultViewModel,
    mapLocationPickerViewModel: MapLocationPickerViewModel,
    locationSearchViewModel: LocationSearchViewModel,
    navController: NavController,
    onFocus: (Boolean) -> Unit
) {
    val listStateHolder = remember { mutableStateOf<LazyListState?>(null) }
    val catchInfoListState = viewModel.catchInfoList.collectAsStateWithLifecycle()
    val catchInfoList = catchInfoListState.value
    val catchResult = viewModel.catchResult.collectAsStateWithLifecycle()
    // Stays null until the catch result carries data. While it is null, the header shows a loading
    // placeholder instead of images.
    val scanResult = catchResult.value.data?.processedResult

    val editCatchState = viewModel.editCatchState.collectAsStateWithLifecycle()

    listStateHolder.value = rememberLazyListState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Starts at WATER and is passed to the rows as gpsPrivacyState. setupLocation does not read
    // it; it derives privacy from the catch itself.
    val privacy = remember { mutableStateOf(GPSPrivacy.WATER) }

    // Kept with rememberSaveable so the one-time nearby merge is not repeated after the state is
    // restored. The map flags below use plain remember and start over with the composition.
    val appliedNearbyOnce = rememberSaveable { androidx.compose.runtime.mutableStateOf(false) }
    val didInitialNearby = remember { androidx.compose.runtime.mutableStateOf(false) }
    val lastCenteredPoint = remember { androidx.compose.runtime.mutableStateOf<com.mapbox.geojson.Point?>(null) }
    // Holds the point the latest nearby load was started for, so a load that finishes waiting can
    // tell whether the point has since changed.
    val lastPointForNearby = remember { androidx.compose.runtime.mutableStateOf<com.mapbox.geojson.Point?>(null) }
    // Holds the pending nearby load so that starting a new one cancels the previous wait first.
    val nearbyLoadingJob = remember { androidx.compose.runtime.mutableStateOf<Job?>(null) }


    val mapView = rememberMapView(
        initialStyleUri = "mapbox://styles/example-user/example-style-id"
    )
    val mapViewModel: MapLocationItemViewModel = hiltViewModel()
    val state = mapViewModel.state.collectAsStateWithLifecycle()
    val locationState = locationSearchViewModel.nearestLocationState.collectAsState()
    val unitSettings = locationSearchViewModel.unitPrefs.collectAsState()


    // Centers the map on the catch location and, once, loads the nearby water features for it.
    fun setupLocation(c: Catch, withCircle: Boolean = false) {
        val loc = c.location ?: return
        val point = loc.point ?: return
        if (!state.value.ready) return
        val privacyEnum = GPSPrivacy.fromRemote(c.data?.privacy, c.shareLocation)
        // SECRET zooms out to 8.0 with no pin, WATER uses 13.0 with no pin, and EXACT uses 13.0
        // and sets a pin.
        val (zoom, shouldShowSpot) = when (privacyEnum) {
            GPSPrivacy.SECRET -> Pair(
                8.0,
                false
            )

            GPSPrivacy.WATER -> Pair(13.0, false)
            GPSPrivacy.EXACT -> Pair(13.0, true)
        }
        // Skips re-centering when the point equals the last one. lastCenteredPoint is set only in
        // onCompleted, so a repeat call made before the previous move completes issues the move
        // again.
        if (lastCenteredPoint.value == null
            || lastCenteredPoint.value!!.longitude() != point.longitude()
            || lastCenteredPoint.value!!.latitude() != point.latitude()
        ) {
            mapViewModel.goToPoint(
                mapView = mapView,
                point = point,
                zoom = zoom,
                setPin = shouldShowSpot,
                flyTo = withCircle,
                onCompleted = { lastCenteredPoint.value = point }
            )
        }

        // didInitialNearby turns true only in the load's completion callback. Until then, every
        // call cancels the pending job and starts a fresh one for the current point.
        if (!didInitialNearby.value) {
            lastPointForNearby.value = point
            nearbyLoadingJob.value?.cancel()
            nearbyLoadingJob.value = scope.launch {
                MapBoxUtils.waitForStableCameraPosition(mapView.mapboxMap, "waterplaces") {
                    // Drops the load if a later call has recorded a different point while the
                    // camera was settling.
                    if (lastPointForNearby.value == point) {
                        locationSearchViewModel.updateDisplayedWaterFeatures(
                            map = mapView,
                            point = point,
                            onCompleted = { didInitialNearby.value = true }
                        )
                    }
                }
            }
        }
    }

    // Intercepts system back so the picker and search view models are reset before the back stack
    // is popped, inside the screen's coroutine scope.
    androidx.activity.compose.BackHandler {
        scope.launch {
            resetAndPopBackStack(locationSearchViewModel, mapLocationPickerViewModel, navController)
        }
    }


    // Restarts on every new edit state and passes it to editCatchInformation, so each edit reaches
    // the view model.
    LaunchedEffect(editCatchState.value) {
        viewModel.editCatchInformation(editCatchState.value)
    }

    // Keyed on the remembered map view, so initialization runs once per map view instance and adds
    // the water locations layer.
    LaunchedEffect(mapView) {
        mapViewModel.initMap(mapView, null, MapConstants.getWaterLocationsLayer())
    }

    // The appliedNearbyOnce flag is set even when the merged location equals the current one.
    // After that, later nearest results are ignored, and updateValue runs only when the merge
    // actually changes something.
    LaunchedEffect(locationState.value.nearbyLocation) {
        val nearest = locationState.value.nearbyLocation ?: return@LaunchedEffect
        if (!appliedNearbyOnce.value) {
            val current = viewModel.editCatchState.value.location
            val merged = Location.nearbyWithCurrentPosition(current, nearest)
            if (!Location.isEqual(current, merged)) {
                viewModel.updateValue(merged, LabelValueType.LOCATION)
            }
            appliedNearbyOnce.value = true
        }
    }


    // Re-runs when the map becomes ready or the edited point changes, which recenters the map
    // through setupLocation without a fly-to.
    LaunchedEffect(state.value.ready, editCatchState.value.location?.point) {
        if (state.value.ready) {
            val point = editCatchState.value.location?.point
            if (point != null) {
                setupLocation(editCatchState.value, withCircle = false)
            }
        }
    }
    // Nothing is drawn until the catch info list has entries.
    if (catchInfoList.isNotEmpty() && listStateHolder.value != null) {
        val listState = listStateHolder.value!!
        LazyColumn(
            modifier,
            listState
        ) {
            item(key = "header-images") {
                if (scanResult != null) {
                    // The pages are rebuilt only when scanResult changes.
                    val pages = remember(scanResult) { buildScanPages(scanResult) }
                    ScanImagesRow(
                        pages = pages,
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(3f / 4f)
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.default_loading_message),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // The renderer call returns a function that is invoked with this item scope and the
            // index. Each row gets the whole list plus its index, and shares the screen's states.
            items(catchInfoList.size) { index ->
                CatchRegisterItemRenderer(
                    items = catchInfoList,
                    viewModel = viewModel,
                    editCatchState = editCatchState,
                    context = context,
                    navController = navController,
                    mapLocationPickerViewModel = mapLocationPickerViewModel,
                    mapView = mapView,
                    onFocus = onFocus,
                    scope = scope,
                    state = catchInfoListState,
                    prefsState = unitSettings,
                    listState = listStateHolder,
                    gpsPrivacyState = privacy
                )(this, index)
            }
        }
    }
}

private fun showDebugToast(context: Context, type: LabelValueType) {
}
