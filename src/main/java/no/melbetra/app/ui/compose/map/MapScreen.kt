/*
 * Builds the map screen: a Mapbox map view hosted in an AndroidView, with bottom sheets, a search
 * bar, settings buttons and a forecast slider layered over it. Map and user state come from
 * MapViewModel flows, search state from LocationSearchViewModel, and incoming links from
 * DeepLinkViewModel; UI events go back to these view models. Effects keyed on the map view attach
 * move, long-click and location-indicator listeners and remove them on dispose, saving the last
 * camera center at that point. Where the camera first goes depends on a remembered flag, whether
 * location services are on and whether location permission is granted. Two private helpers at the
 * end refresh water features from the camera, for the search bar and the filter sheet.
 */
package no.melbetra.app.ui.compose.map

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import kotlin.jvm.internal.Ref
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.melbetra.app.DeepLinkViewModel
import no.melbetra.app.R
import no.melbetra.app.data.models.Location
import no.melbetra.app.data.models.LocationSearchResult
import no.melbetra.app.di.rememberDimensionProvider
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.search.LocationSearchBar
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel
import no.melbetra.app.ui.compose.map.components.FishingSpotInfoSheet
import no.melbetra.app.ui.compose.map.components.FishingSpotPickerSheet
import no.melbetra.app.ui.compose.map.components.InlandWatersInfoSheet
import no.melbetra.app.ui.compose.map.components.LayersSheet
import no.melbetra.app.ui.compose.map.components.MapSettingsButton
import no.melbetra.app.ui.compose.map.components.PremiumContentCounter
import no.melbetra.app.ui.compose.map.components.ProtectedAreaSwipeAble
import no.melbetra.app.ui.compose.map.components.rememberMapView
import no.melbetra.app.ui.compose.map.components.SearchFilterSheet
import no.melbetra.app.ui.compose.map.components.SpeciesFilterSheet
import no.melbetra.app.ui.compose.map.components.WaterLocationInfoSheet
import no.melbetra.app.ui.compose.map.components.WeatherForecastSlider
import no.melbetra.app.ui.compose.map.waypoints.WayPointPickerSheet
import no.melbetra.app.utils.analytics.MapClickEvent
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.isLocationEnabled

/**
 * Reads several view models' state and forwards user actions to them. It holds only UI flags
 * itself: which sheet is open, the search text, the selected fishing spot and whether a
 * location-permission request is pending.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun MapScreen(
    navController: NavController,
    deepLinkViewModel: DeepLinkViewModel,
    locationSearchViewModel: LocationSearchViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val mapViewModel: MapViewModel = hiltViewModel()
    // Observed as Compose state, so each new deep-link value restarts the deep-link effect further
    // down.
    val deepLinkData = deepLinkViewModel.deepLinkData.observeAsState()
    val mapCameraState = mapViewModel.mapCameraOptions.collectAsStateWithLifecycle()
    // Camera options are read from the view model's flow and handed to rememberMapView. The
    // options lambda turns on the compass and scale bar plugins.
    val mapView = rememberMapView(cameraOptions = mapCameraState.value, mapOptions = { it.compass.enabled = true; it.scalebar.enabled = true })
    // Search text fed to the search bar. The search-query collector writes it, and closing the
    // filter sheet with a filter applied clears it.
    val searchBarText = remember { mutableStateOf("") }
    val dimensionProvider = rememberDimensionProvider()
    val shouldMoveToInitialLocationFirst = remember { mutableStateOf(value = true) }
    // Set to true only when the location button has to ask for permission. The permission effect
    // uses it to center the map once after a grant and then clears it.
    val waitingForMyLocationPermission = remember { mutableStateOf(value = false) }
    val isSearching = remember { mutableStateOf(value = false) }
    // The argument is skipPartiallyExpanded. Three of the sheets open straight to full height; the
    // species filter sheet may stop half open.
    val fishingSpotSheetState = rememberModalBottomSheetState(true)
    val filterSheetState = rememberModalBottomSheetState(false)
    val searchSheetState = rememberModalBottomSheetState(true)
    val aspectMapLayerSheetState = rememberModalBottomSheetState(true)
    // Null until a spot is picked in FishingSpotPickerSheet. The info sheet shows whatever spot is
    // stored here.
    val selectedFishingSpot = remember { mutableStateOf<SpeciesFishingSpot?>(value = null) }
    val coroutineScope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current

    MelbetraTheme(darkTheme = false) {
        val state = mapViewModel.mapState.collectAsStateWithLifecycle()

        // allPermissionsGranted is true only when both fine and coarse location are granted.
        // Granting coarse location alone leaves it false for every check on this screen.
        val permissionsState = rememberMultiplePermissionsState(listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ))
        // Hands the map view to the view model once (style, layers, waypoints, click handling).
        val firstTimeLoad = remember { mutableStateOf(value = true) }
        FirstTimeLoadEffect(mapView, coroutineScope, firstTimeLoad, mapViewModel, state,
            locationSearchViewModel, permissionsState)

        val hasPremium = state.value.hasPremium
        // Runs on first composition and again whenever hasPremium flips. A user without premium is
        // sent to the premium gate as soon as the screen opens, and again if premium is later
        // lost.
        LaunchedEffect(hasPremium) {
            if (hasPremium) {
                mapViewModel.updatePremiumContent()
            } else {
                navController.navigate(Routes.PREMIUM_GATE)
            }
        }

        // update user position as user moves when location permissionsState are granted
        // only in FOLLOWING mode
        val onIndicatorPositionChangedListener = remember { OnIndicatorPositionChangedListener {
            if (state.value.mapUserState == MapUserState.FOLLOWING) {
                locationSearchViewModel.updateUserPosition(it)
                locationSearchViewModel.updateDisplayedWaterFeatures(mapView, it)
                mapViewModel.updateProtectedAreaWarning(mapView)
            }
        } }

        // Keyed on both the user state and the permission grant. Any change first runs onDispose,
        // which removes the listener. The listener is then added again only if both conditions
        // still hold, so it is never registered twice. For example, leaving FOLLOWING removes it
        // and does not add it back.
        DisposableEffect(state.value.mapUserState, permissionsState.allPermissionsGranted) {
            if (permissionsState.allPermissionsGranted &&
                state.value.mapUserState == MapUserState.FOLLOWING) {
                mapView.location.addOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener)
            }
            onDispose {
                mapView.location.removeOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener)
            }
        }

        // immediately center on user position when opening the map after permissionsState are granted
        LaunchedEffect(permissionsState.allPermissionsGranted) {
            permissionsState.apply {
                // A grant that was not prompted by the location button does nothing here. Clearing
                // the flag afterwards stops later permission changes from re-centering the map.
                if (waitingForMyLocationPermission.value && allPermissionsGranted) {
                    mapViewModel.setMapUserState()
                    mapViewModel.centerOnMyLocation(mapView, true) {
                        locationSearchViewModel.updateUserPosition(it)
                        locationSearchViewModel.updateDisplayedWaterFeatures(mapView, it)
                    }
                    waitingForMyLocationPermission.value = false
                }
            }
        }

        // Runs once, 300 ms after the screen enters composition, and is cancelled if the screen
        // leaves first.
        LaunchedEffect(Unit) {
            delay(timeMillis = 300)
            mapViewModel.updateTrackerServiceRegistration(mapView)
        }

        // update last search query flow
        LaunchedEffect(locationSearchViewModel.searchQueryFlow) {
            collectSearchQuery(locationSearchViewModel, searchBarText)
        }

        // Deep link handling: a shared waypoint link selects the waypoint; otherwise center map
        // on water feature found by id
        LaunchedEffect(deepLinkData.value) {
            // If the link data changes during the 1000 ms delay, this coroutine is cancelled and
            // the new value starts over. Clearing the data to null restarts the effect, and
            // takeIf/let then skips it.
            deepLinkData.value?.takeIf { it.uri != null }?.let {
                // A deep link is handled 1000 ms after it arrives. If no water feature matches the
                // id, the deep link data is cleared.
                delay(timeMillis = 1000)
                // handleDeepLinkData runs before the water-feature lookup. The clear on a failed
                // lookup happens only after both have run.
                handleDeepLinkData(deepLinkData, deepLinkViewModel, mapViewModel)
                if (!mapViewModel.centerOnWaterFeatureById(it)) {
                    deepLinkViewModel.setDeepLinkData(null)
                }
            }
        }

        // Sets up gestures and listeners for each map view instance. On dispose the listeners are
        // removed first; then the current center is saved and the view model is told the map is
        // gone.
        DisposableEffect(mapView) {
            val mapboxMap = mapView.mapboxMap
            Resources.getSystem().displayMetrics.apply {
                mapView.gestures.let {
                    // The threshold is 10 dp converted to pixels using the system display density.
                    // At density 2.75 a drag must travel 27.5 px before it counts as a move.
                    it.gesturesManager.moveGestureDetector.setMoveThreshold(density * 10)
                }
            }
            val longClickListener = OnMapLongClickListener { point ->
                mapViewModel.addWaypointOnLongClick(point)
                // Returning true marks the long click as handled once the waypoint has been added.
                true
            }
            // The long-click listener is detached while a drag is in progress so a pan cannot also
            // drop a waypoint; once the camera settles the camera options, protected-area warning,
            // premium count, aspect features (the forecast slider) and water features follow it.
            val moveListener = MapMoveListener(Ref.BooleanRef(), mapboxMap, longClickListener,
                mapViewModel, mapView, locationSearchViewModel, coroutineScope)
            mapboxMap.addOnMoveListener(moveListener)
            mapboxMap.addOnMapLongClickListener(longClickListener)
            onDispose {
                mapboxMap.removeOnMoveListener(moveListener)
                mapboxMap.removeOnMapLongClickListener(longClickListener)
                mapViewModel.saveLastPosition(mapboxMap.cameraState.center)
                mapViewModel.onMapDispose()
            }
        }

        // Setup order: filter reset, zoom bounds, premium content, location puck off, then the
        // initial camera position. The style is the one the map state names, loaded once by
        // onMapReady.
        LaunchedEffect(mapView) {
            locationSearchViewModel.resetFilterState()

            mapViewModel.setMapBoundedZoom(mapView)

            if (state.value.hasPremium) {
                mapViewModel.updatePremiumContent()
            }

            // The location puck and its bearing are off at start. Centering on the user is left to
            // the view model calls below.
            mapView.location.updateSettings {
                puckBearingEnabled = false
                enabled = false
            }

            // center on last saved position if setting is 'remember last position'
            when {
                (!shouldMoveToInitialLocationFirst.value) -> {
                    mapViewModel.centerOnLastPosition(mapView)
                }
                (isLocationEnabled(mapView.context) && permissionsState.allPermissionsGranted) -> {
                    mapViewModel.centerOnMyLocation(mapView, true) {
                        locationSearchViewModel.updateUserPosition(it)
                        locationSearchViewModel.updateDisplayedWaterFeatures(mapView, it)
                    }
                    locationSearchViewModel.firstRequest = false
                }
                else -> {
                    mapViewModel.centerOnLastPosition(mapView)
                }
            }
        }

        // Keyed on mapView like the setup effect, so both restart together whenever a different
        // map view instance is remembered.
        LaunchedEffect(mapView) {
            // watch config changes and set map config
            mapViewModel.onMapConfigChange(context = context)
        }
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(top = 0.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
            ) {
                Box (
                    modifier = Modifier
                        .weight(weight = 1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AndroidView(
                        factory = {
                            (mapView.parent as? ViewGroup)?.removeView(mapView)
                            mapView
                        })
                }
            }

            FishingSpotPickerSheet(onClick = { fishingSpot ->
                selectedFishingSpot.value = fishingSpot
                selectedFishingSpot.apply {
                    if (this.value != null) {
                        // show() suspends until the sheet animation ends. The analytics and
                        // popularity calls therefore run only after the sheet is visible, and not
                        // at all if the coroutine is cancelled first.
                        coroutineScope.launch {
                            fishingSpotSheetState.show()
                            // Analytics are sent only for spots whose trackAnalytics is set. The
                            // popularity update happens for every picked spot.
                            if (fishingSpot.trackAnalytics) {
                                TrackUtils.trackScreen("fishing_spot", "MapFragment")
                                TrackUtils.registerMapClick(
                                    MapClickEvent.fromFishingSpot(fishingSpot))
                            }
                            locationSearchViewModel.updatePopularity(fishingSpot.documentPath)
                        }
                    }
                }
            })

            FishingSpotInfoSheet(
                state = fishingSpotSheetState,
                spot = selectedFishingSpot.value
            )
            InlandWatersInfoSheet()
            WaterLocationInfoSheet()
            SpeciesFilterSheet(sheetState = filterSheetState, navController = navController)
            LayersSheet(sheetState = aspectMapLayerSheetState, navController = navController)

            // Selecting a valid waypoint hides the whole bottom row: premium counter, forecast
            // slider and map buttons.
            if (!state.value.selectedWaypoint.isValid()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(bottom = dimensionProvider.getBottomNavPadding().dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Column (
                        modifier = Modifier.weight(weight = 1f, fill = true)
                    ) {
                        // Visible only to users without premium. Tapping it opens the premium
                        // gate.
                        PremiumContentCounter(
                            Modifier,
                            premiumContentCount = state.value.premiumContentCount,
                            show = !state.value.hasPremium
                        ) {
                            coroutineScope.launch {
                                navController.navigate(Routes.PREMIUM_GATE)
                            }
                        }
                        if (state.value.hasAspectLayer) {
                            // Remembered inside the aspect-layer branch. Turning the layer off
                            // drops this state, so turning it back on resets the slider to index
                            // 0.
                            var selectedSliderTime by remember { mutableIntStateOf(value = 0) }
                            val availableTimes = mapViewModel.forecastTimes.collectAsState()

                            WeatherForecastSlider(
                                modifier = Modifier,
                                forecastTimes = availableTimes.value,
                                species = state.value.speciesWithMapLayer,
                                selectedIndex = selectedSliderTime,
                                onTimeSelected = { sliderTime ->
                                    selectedSliderTime = sliderTime
                                    mapViewModel.updateAspectFilter(
                                        availableTimes.value
                                            ?.getWindDirectionForHour(sliderTime)
                                    )
                                },
                                onUpdateClicked = {
                                    TrackUtils.trackContentSelected("forecast_slider", "MapFragment")
                                    mapViewModel.updateWeatherAtLocation(
                                        mapView.mapboxMap.cameraState.center
                                    )
                                },
                                onCloseClicked = {
                                    mapViewModel.updateWeatherAtLocation(null)
                                }
                            )
                        } else {
                            // Without the aspect layer, the weather location is cleared on each
                            // composition of this branch.
                            mapViewModel.updateWeatherAtLocation(null)
                        }
                    }
                    Column (
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentWidth(Alignment.End)
                            .padding(bottom = 16.dp)
                            .weight(weight = .2f, fill = false)
                        ,
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.End
                    ) {
                        MapSettingsButton(
                            onClick = {
                               coroutineScope.launch {
                                   filterSheetState.expand()
                                }
                            },
                            icon = ImageVector.vectorResource(id = R.drawable.ic_24_fish),
                            title = "Species Filter"
                        )
                        MapSettingsButton(
                            onClick = {
                                coroutineScope.launch {
                                    aspectMapLayerSheetState.expand()
                                }
                            },
                            icon = ImageVector.vectorResource(id = R.drawable.outline_layers_24),
                            title = "Map Styles"
                        )

                        // With permission, this gives haptic feedback and centers on the user.
                        // Without it, the state is set to ERROR, the system request is launched
                        // and the pending flag is set, so the permission effect centers the map
                        // once the user grants access.
                        MapSettingsButton(
                            onClick = {
                                if (permissionsState.allPermissionsGranted) {
                                    waitingForMyLocationPermission.value = false
                                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                    mapViewModel.centerOnMyLocation(mapView, false) {
                                        locationSearchViewModel.updateUserPosition(it)
                                        locationSearchViewModel.updateDisplayedWaterFeatures(mapView, it)
                                    }
                                } else {
                                    mapViewModel.setMapUserState(MapUserState.ERROR)
                                    permissionsState.launchMultiplePermissionRequest()
                                    waitingForMyLocationPermission.value = (true)
                                }
                            },
                            icon = state.value.mapUserState.imageVector,
                            title = state.value.mapUserState.description,
                            contentColor = MapUserState.getContentColorForState(
                                state.value.mapUserState)
                        )
                    }
                }
            }

            Column (
                modifier = Modifier
                    .statusBarsPadding()
                    .align(alignment = Alignment.TopCenter)
            ) {
                // Choosing a location from the bar goes through locationSelected, the same path
                // the filter sheet's results use.
                LocationSearchBar(
                    isSearchSheetVisible = isSearching,
                    locationSearchViewModel = locationSearchViewModel,
                    searchQuery = searchBarText.value,
                    onFilterClick = {
                        coroutineScope.launch {
                            searchSheetState.expand()
                        }
                    },
                    onFetchMapFeatures = {
                        fetchMapFeatures(locationSearchViewModel, mapView)
                    },
                    onLocationSelected = { location ->
                        locationSelected(mapViewModel, mapView, isSearching,
                            locationSearchViewModel, context, location)
                    }
                )
                ProtectedAreaSwipeAble(
                    mapView = mapView)

                // Centering keeps the camera's zoom as reported by getCurrentZoomLevel(8.0).
                // Saving a waypoint needs premium; without it the user is sent to the gate and
                // nothing is stored.
                WayPointPickerSheet(onCenter = { waypoint ->
                    mapViewModel.centerOnPoint(mapView, waypoint.point,
                        zoom = mapViewModel.getCurrentZoomLevel(8.0)
                    )
                }, onSave = {
                    if (state.value.hasPremium) {
                        mapViewModel.storeWaypoint(mapView, it)
                    } else {
                        coroutineScope.launch {
                            navController.navigate(Routes.PREMIUM_GATE)
                        }
                    }
                })
            }

            SearchFilterSheet(
                sheetState = searchSheetState,
                locationSearchViewModel = locationSearchViewModel,
                onFetchMapFeatures = { zoomLevel ->
                    locationSearchViewModel.applyFilters(true, "SearchFilterSheet onFetchMapFeatures")
                    if (zoomLevel > 0 && zoomLevel != mapView.mapboxMap.cameraState.zoom) {
                        mapViewModel.centerOnPoint(mapView,
                            mapView.mapboxMap.cameraState.center,
                            zoom = zoomLevel,
                            onCompleted = {
                               fetchMapFeatures(locationSearchViewModel, mapView, true)
                            }
                        )
                    } else {
                        fetchMapFeatures(locationSearchViewModel, mapView, true)
                    }
                },
                onShowFilteredResult = if (state.value.hasPremium) {
                    null
                } else {
                    { coroutineScope.launch {
                        navController.navigate(Routes.PREMIUM_GATE) } }
                },
                onClose = { filter ->
                    if (filter) {
                        searchBarText.value = ""
                        isSearching.value = (true)
                    }
                    coroutineScope.launch {
                        searchSheetState.hide()
                    }
                },
                onResultSelected = {
                    val location = LocationSearchResult.toLocation(it)
                    if (location != null) {
                        locationSelected(mapViewModel, mapView, isSearching,
                            locationSearchViewModel, context, location)
                    }
                    coroutineScope.launch {
                        searchSheetState.hide()
                    }
                }
            )
        }
    }
}

/**
 * Saves the camera's current zoom into the filter state, then refreshes water features around the
 * camera center with processAllFeatures set. It reads the camera at call time, so callers that
 * move the camera call it from onCompleted.
 */
private fun fetchMapFeatures(viewModel: LocationSearchViewModel, mapView: MapView, animate: Boolean = false) {
   viewModel.updateFilterState { it.copy(selectedZoom = mapView.mapboxMap.cameraState.zoom) }
    viewModel.updateDisplayedWaterFeatures(mapView, point = mapView.mapboxMap.cameraState.center,
            processAllFeatures = true)
}

private fun locationSelected(
    mapViewModel: MapViewModel,
    mapView: MapView,
    isSearching: MutableState<Boolean>,
    locationSearchViewModel: LocationSearchViewModel,
    context: Context,
    location: Location
) {
    // Moves the camera to the chosen point at zoom 12. Once the move completes, water features and
    // the country filter are updated from the point passed to onCompleted.
    mapViewModel.centerOnPoint(
        mapView,
        point = location.point,
        zoom = 12.0,
        onCompleted = {
            locationSearchViewModel.updateDisplayedWaterFeatures(mapView, it)
            mapViewModel.updateCountryFilter(context, it)
        }
    )
    // Runs right after the move is requested, without waiting for the camera to finish, so the
    // search UI closes while the camera is still moving.
    isSearching.value = (false)
}
