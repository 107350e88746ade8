/*
 * Drives a Mapbox map screen by keeping one MapState in a StateFlow and changing it in answer to
 * map clicks, camera moves, style and layer switches, and Firestore and weather responses.
 * onMapReady has to run first: it creates the point annotation manager, puts the MapView into
 * state, loads the style and starts the waypoint fetch, and most later calls return early while
 * either is missing. Waypoint pins are rebuilt by restoreAnnotations from the stored markers after
 * camera, layer or data changes. Species load through getSpecies, and filterFishingSpotSpecies
 * then rewrites layer filters and colours from the selected species. Bare launch calls run on the
 * class's own IO scope, with map work switched to Main.
 */
package no.melbetra.app.ui.compose.map

import dagger.hilt.android.lifecycle.HiltViewModel
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.viewport
import com.mapbox.turf.TurfMeasurement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import no.melbetra.app.DeepLinkUri
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.application.prefs
import no.melbetra.app.application.userPremium
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.ForecastTimes
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.weather.yr.YrApiFactory
import no.melbetra.app.firestore.api.weather.yr.YrRepository
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.WaypointDataSource
import no.melbetra.app.utils.EdgeInsets
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.contains
import no.melbetra.app.utils.exts.distanceTo
import no.melbetra.app.utils.exts.toReverseCountryLocation
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.removePin
import no.melbetra.app.utils.setPin
import no.melbetra.app.utils.updatePin
import java.util.Date
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlin.math.sign

/**
 * Besides being a ViewModel, the class is itself a CoroutineScope on Dispatchers.IO, so every bare
 * launch below runs there and is cancelled in onCleared, while viewModelScope is used only for the
 * premium counter signal.
 */
@HiltViewModel
class MapViewModel @Inject constructor(
    private val waypointDataSource: WaypointDataSource,
    private val waterLocationDataSource: LocationDataSource
) : ViewModel(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Created anew in each onMapReady call and destroyed in onMapDispose; the marker methods
     * return early until it exists.
     */
    private lateinit var annotationManager: PointAnnotationManager
    /**
     * Becomes true inside the first style callback of setStartPosition; after that
     * setStartPosition only reports the current camera centre instead of moving to the user's
     * location.
     */
    private var didSetInitialCamera = false
    /**
     * Lets updateWaypoint refuse exactly one request to clear a shared selected waypoint; nothing
     * in this class sets it back to false.
     */
    private var initiatedSharedWaypoint = false
    /**
     * Written by saveLastPosition and read by centerOnLastPosition; a null argument keeps the old
     * value.
     */
    private var lastPosition: Point? = null

    private val speciesDataSource = SpeciesDataSource()

    // Map state
    internal val _mapState = MutableStateFlow(MapState(hasPremium = userPremium.value))
    /**
     * hasPremium starts from the userPremium value at construction and is refreshed by
     * getUserPremium whenever updateUnlockedSpecies runs.
     */
    val mapState = _mapState.asStateFlow()

    /**
     * Species the user has ticked; updateUnlockedSpecies resets it to all unlocked species, the
     * toggle methods edit it, and filterFishingSpotSpecies turns it into layer filters and
     * colours.
     */
    private val _selectedSpecies = MutableStateFlow<List<Species>>(mutableListOf())
    val selectedSpecies = _selectedSpecies.asStateFlow()

    /**
     * Last camera passed to updateCameraOptions; restoreAnnotations and getCurrentZoomLevel read
     * bounds and zoom from here rather than from the live map, so they see only what has been
     * reported here.
     */
    internal val mMapCameraOptions = MutableStateFlow<CameraOptions?>(null)
    val mapCameraOptions = mMapCameraOptions.asStateFlow()

    /**
     * Weather client built directly rather than injected; updateWeatherAtLocation is its only
     * user.
     */
    private val weatherApi: YrRepository = YrRepository(YrApiFactory.yrApi)

    /**
     * Forecast for the last looked-up point, carrying a latitude and longitude that
     * updateCameraOptions compares with the camera centre to decide on a reload.
     */
    private val _forecastTimes = MutableStateFlow<ForecastTimes?>(null)
    val forecastTimes = _forecastTimes.asStateFlow()

    // Flow to trigger premium counter update
    private val _updatePremiumCounter = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * A SharedFlow without replay, so a signal emitted while nothing collects is lost; the single
     * extra buffer slot lets emit return without waiting for a slow collector.
     */
    val updatePremiumCounter = _updatePremiumCounter.asSharedFlow()

    /**
     * Cancels the class's own IO scope, stopping the waypoint and species collectors and any
     * pending camera or query coroutines; viewModelScope is cancelled by ViewModel itself.
     */
    override fun onCleared() {
        cancel()
        super.onCleared()
    }

    // Function to update map state
    fun setMapUserState(mapUserState: MapUserState = MapUserState.DEFAULT) {
        // With no argument this returns the user state to MapUserState.DEFAULT, which
        // centerOnPoint, adjustCameraForGeometry and updateProtectedAreasSelection do before each
        // camera move they start.
        _mapState.update {
            it.copy(mapUserState = mapUserState)
        }
    }

    // Function to update camera options
    fun updateCameraOptions(options: CameraOptions) {
        // The options are stored before restoreAnnotations runs so the pins are rebuilt for the
        // new bounds and zoom.
        mMapCameraOptions.update {
            options
        }

        restoreAnnotations(mapState.value.selectedWaypoint)

        // The forecast is only refreshed while the aspect layer is in use and a forecast already
        // exists; a forecast lacking either coordinate stops the method here.
        if (mapState.value.hasAspectLayer && _forecastTimes.value != null) {
            val latitude = _forecastTimes.value?.latitude ?: return
            val longitude = _forecastTimes.value!!.longitude ?: return
            // A camera without a centre gives distance 0.0, which never triggers a reload.
            val distance = options.center?.distanceTo(
                Point.fromLngLat(
                    longitude,
                    latitude
                )
            ) ?: 0.0

            LogUtils.LOGD("MapViewModel", "updateForecastTimes: distance $distance \n Forecast lat:$latitude lng:$longitude \n Center: lat:${options.center?.latitude()} lng:${options.center?.longitude()} ")
            // Example: a centre 5200 from the forecast point reloads for the new centre, while
            // 4800 keeps the current forecast; reset false keeps the old forecast on screen until
            // the new one arrives.
            if (distance > 5000) {
                updateWeatherAtLocation(options.center, false)
            }
        }
    }

    // Notifies observers to refresh the premium counter
    private fun triggerPremiumCounterUpdate() {
        // Runs on viewModelScope, so the signal can be sent from any thread, including map query
        // callbacks.
        viewModelScope.launch {
            _updatePremiumCounter.emit(Unit)
        }
    }

    // Function to get map instance and other stuff
    fun onMapReady(mapView: MapView, onCompleted: ((Point, Boolean) -> Unit)? = null) {
        // A fresh manager is created on every call, replacing the reference; onMapDispose removes
        // and destroys the one current at that time.
        annotationManager = mapView.annotations.createPointAnnotationManager()

        val mapboxMap = mapView.getMapboxMap()

        // Styles and layers already in state are kept when non-empty, so a recreated map view
        // keeps the user's choices; otherwise the MapConstants defaults are used, the first style
        // item being the default style.
        val selectedStyle = mapState.value.selectedStyle ?: MapConstants.melbetraMapItems[0]
        val availableStyles = (mapState.value.styles.takeIf { it.isNotEmpty() }
            ?: MapConstants.melbetraMapItems).toMutableList()
        val availableLayers = (mapState.value.layers.takeIf { it.isNotEmpty() }
            ?: MapConstants.melbetraMapLayers).toMutableList()
        // The MapView has to be in state before selectStyle, which returns early without it.
        _mapState.update {
            it.copy(
                mapView = mapView,
                styles = availableStyles,
                selectedStyle = selectedStyle,
                layers = availableLayers
            )
        }

        selectStyle(selectedStyle)

        mapboxMap.let {
            // onCLickListeners returns false straight away and runs its handlers later in a
            // coroutine, so the click is never reported as consumed to other listeners.
            it.addOnMapClickListener { onCLickListeners(it) }
        }

        fetchWaypoints()

        // The Boolean passed to onCompleted tells the caller which path ran: false after centring
        // on an already selected waypoint at zoom 13.5, true after the start position.
        if (_mapState.value.selectedWaypoint.isValid()) {
            centerOnPoint(
                mapView,
                mapState.value.selectedWaypoint.point,
                13.5
            ) { onCompleted?.invoke(it, false) }
        } else {
            setStartPosition(mapView) { onCompleted?.invoke(it, true) }
        }
    }

    fun onMapDispose() {
        // Teardown order: the manager is detached from the annotation plugin, state layers are
        // removed from the style, the manager's pins are deleted and it is destroyed, and finally
        // the view reference is dropped.
        val manager = mapState.value.mapView?.annotations

        // Remove the annotation manager
        manager?.removeAnnotationManager(annotationManager)

        // Remove the state's map layers from the style
        val map = mapState.value.mapView?.getMapboxMap()
        // getStyle waits for a loaded style, so the removal may happen after the rest of this
        // method has run, reading the layers from state at that moment.
        map?.getStyle {
            for (layer in mapState.value.layers) {
                it.removeStyleLayer(layer.id)
            }
        }

        if (this::annotationManager.isInitialized) {
            annotationManager.deleteAll()
            annotationManager.onDestroy()
        }

        // Assigns the field on the current state object instead of going through update, so the
        // StateFlow emits nothing for this change and collectors are not notified.
        mapState.value.mapView = null
    }

    // Function to fetch user waypoints from firebase
    private fun fetchWaypoints() {
        // Nothing is fetched without a signed-in user.
        firebaseAuth.currentUser?.uid?.let { uid ->
            launch {
                // Every SUCCESS the flow emits replaces the whole markers list, each marker keyed
                // by the hash of its waypoint id; other statuses are ignored.
                waypointDataSource.getUserWaypoints(uid).collect { response ->
                    if (response.status == Status.SUCCESS) {
                        _mapState.update { state ->
                            state.copy(markers = response.data.orEmpty().map { MapMarker(it.id.hashCode(), Waypoint.fromWaypointData(it)) }.toMutableList())
                        }
                        // Pins are redrawn on Main because restoreAnnotations drives the
                        // annotation manager and the map.
                        withContext(Dispatchers.Main) {
                            restoreAnnotations(mapState.value.selectedWaypoint)
                        }
                    }
                }
            }
        }
    }

    /**
     * The future completes with the first premium value; the collector keeps running, so later
     * values still update hasPremium, while complete on the finished future has no further effect.
     */
    private fun getUserPremium(): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        launch {
            userPremium.collect { premium ->
                _mapState.update { it.copy(hasPremium = premium) }
                future.complete(premium)
            }
        }
        return future
    }

    /**
     * Makes at most four attempts: count 0, then retries with count 1 to 3, each waiting count
     * plus 100 ms. The first success reapplies the fishing-spot filter; after the fourth failure
     * only a log line is written. getSpecies completes its future only on an ERROR or SUCCESS, so
     * an attempt that sees neither never retries.
     */
    private fun fetchSpecies(count: Int = 0) {
        launch {
            // Retries wait count + 100 ms; for example, count 2 waits 102 ms.
            if (count > 0) delay((count + 100).toLong())
            // Get species from Firestore
            getSpecies().thenAccept { success ->
                if (success) {
                    filterFishingSpotSpecies()
                } else if (count < 3) {
                    fetchSpecies(count + 1)
                } else {
                    LogUtils.LOGD("MapViewModel", "fetchSpecies: Failed to get species")
                }
            }
        }
    }

    // Moves the camera to the start position the first time, otherwise reports the current center
    private fun setStartPosition(mapView: MapView?, onCompleted: ((Point) -> Unit)? = null) {
        // With a null mapView nothing happens and onCompleted is never called.
        mapView?.also {
            val map = it.getMapboxMap()
            if (didSetInitialCamera) {
                onCompleted?.invoke(map.cameraState.center)
                return
            }

            // The flag is set inside the style callback, so the first centring waits for a loaded
            // style; onCompleted gets the point centerOnMyLocation reports.
            it.getMapboxMap().getStyle {
                didSetInitialCamera = true
                centerOnMyLocation(mapView) { point ->
                    onCompleted?.invoke(point)
                }
            }
        }
    }

    // Function to add a marker to the map
    fun addMapMarker(
        data: Any,
        draggable: Boolean = false,
        onPinDragged: (point: Point) -> Unit = {}
    ): PointAnnotation? {
        // Returns null unless the annotation manager exists, the map view is in state and data is
        // a Waypoint; other data types add nothing.
        if (!this::annotationManager.isInitialized) return null

        val mapView = mapState.value.mapView ?: return null

        if (data is Waypoint) {
            val point = data.point

            // The hash of the waypoint type doubles as the style image id, so all waypoints of one
            // type share one icon image.
            val markKey = data.type.hashCode()

            if (data.type.drawableResInt != null) {
                // colorHex values not starting with '#' give no tint, e.g. '#FF8800' tints the
                // icon and 'FF8800' leaves it as drawn.
                val tint = if (data.type.colorHex.startsWith("#"))
                    Color.parseColor(data.type.colorHex) else null
                // The icon image is added inside a getStyle callback, so it may arrive after
                // setPin has created the annotation that names it.
                mapView.getMapboxMap().getStyle { style ->
                    MapBoxUtils.addStyleImage(
                        style,
                        markKey.toString(),
                        data.type.drawableResInt,
                        false,
                        tint
                    )
                }
            }

            // deletePrevious false keeps the other pins, flyTo false leaves the camera alone, and
            // the zoom is clamped by getCurrentZoomLevel with the waypoint's initZoom as lower
            // bound.
            return mapView.setPin(
                annotationManager,
                point,
                flyTo = false,
                zoom = getCurrentZoomLevel(data.initZoom),
                deletePrevious = false,
                drawable = markKey,
                draggable = draggable,
                onPinDragged = onPinDragged
            )
        }

        return null
    }

    /**
     * Moves an existing annotation to the waypoint's point and type icon and then flies the camera
     * to it; nothing happens without the manager, the map view, a Waypoint or a point.
     */
    fun updateMapMarker(data: Any, annotationPoint: PointAnnotation) {
        if (!this::annotationManager.isInitialized) return

        val mapView = mapState.value.mapView

        if (mapView != null) {
            if (data is Waypoint) {
                val point = data.point
                if (point == null) return

                val markKey = data.type.hashCode()

                if (data.type.drawableResInt != null) {
                    val tint = if (data.type.colorHex.startsWith("#"))
                        Color.parseColor(data.type.colorHex) else null
                    mapView.getMapboxMap().getStyle { style ->
                        MapBoxUtils.addStyleImage(
                            style,
                            markKey.toString(),
                            data.type.drawableResInt,
                            false,
                            tint
                        )
                    }
                }

                // The annotation object is changed in place before updatePin pushes it to the
                // manager.
                annotationPoint.point = point
                annotationPoint.iconImage = markKey.toString()

                mapView.updatePin(
                    annotationManager,
                    annotationPoint,
                    flyTo = true,
                    zoom = getCurrentZoomLevel(data.initZoom),
                )
            }
        }
    }

    /**
     * Removes the pin on the calling thread, while removeMapMarker posts the same removal to Main.
     */
    fun clearMapMarker(annotationPoint: PointAnnotation?) {
        if (!this::annotationManager.isInitialized) return

        removePin(annotationManager, annotationPoint)
    }

    /**
     * Clamps the stored camera zoom into a range where maxZoom acts as the lower bound and minZoom
     * as the upper. With the defaults 14 and 17: zoom 12 gives 14, zoom 18 gives 17, zoom 15.3
     * stays 15.3, and no stored camera gives maxZoom. getCurrentZoomLevel(8.2) with zoom 5 gives
     * 8.2.
     */
    fun getCurrentZoomLevel(maxZoom: Double = 14.0, minZoom: Double = 17.0): Double {
        // Check the current zoom level
        val zoom = mapCameraOptions.value?.zoom ?: maxZoom
        return if (zoom > minZoom) {
            minZoom
        } else if (zoom < maxZoom) {
            maxZoom
        } else {
            zoom
        }
    }

    /**
     * Returns false only when point is null; a null mapView still returns true without moving
     * anything. The move itself is started on Main, with onCompleted passed through to the
     * MapboxMap overload.
     */
    fun centerOnPoint(
        mapView: MapView?,
        point: Point?,
        zoom: Double = 13.5,
        onCompleted: ((point: Point) -> Unit)? = null
    ): Boolean {
        val options = if (point != null) {
            CameraOptions.Builder()
                .center(point)
                .zoom(zoom)
                .build()
        } else return false

        // The viewport is set idle first so a running follow-location state does not pull the
        // camera back, and the user state returns to DEFAULT.
        mapView?.viewport?.idle()
        setMapUserState()

        // Set the camera to the new position
        mapView?.also { mapView ->
            val map = mapView.getMapboxMap()
            launch {
                withContext(Dispatchers.Main) {
                    centerOnPoint(map, options, onCompleted, point, this@MapViewModel)
                }
            }
        }

        return true
    }

    /**
     * Fits the camera to the geometry with the given padding, bearing and pitch; returns false,
     * doing nothing, when the map view or geometry is null.
     */
    fun adjustCameraForGeometry(
        mapView: MapView?,
        geometry: Geometry?,
        padding: EdgeInsets = EdgeInsets(60.0),
        bearing: Double = 0.0,
        pitch: Double = 0.0,
        animate: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ): Boolean {
        val centeredCamera = if (mapView != null && geometry != null) {
            mapView.getMapboxMap().cameraForGeometry(
                geometry,
                padding,
                bearing,
                pitch
            )
        } else return false

        mapView.viewport.idle()
        setMapUserState()

        // Animated moves fly there on Main; otherwise the camera is set inline.
        if (animate) {
            // The animated move runs on Main through the overload, which receives this view model.
            launch {
                withContext(Dispatchers.Main) {
                    adjustCameraForGeometry(mapView, centeredCamera, this@MapViewModel, onCompleted)
                }
            }
        } else {
            // Without animation the camera is set, stored through updateCameraOptions so pins and
            // forecast follow, and onCompleted runs before this method returns.
            mapView.getMapboxMap().setCamera(centeredCamera)
            updateCameraOptions(centeredCamera)
            onCompleted?.invoke()
        }

        return true
    }

    /**
     * A null mapView does nothing; useCachedLocation and onCompleted go unchanged to the overload,
     * launched on the IO scope with the application context.
     */
    fun centerOnMyLocation(
        mapView: MapView?,
        useCachedLocation: Boolean = true,
        onCompleted: ((point: Point) -> Unit)? = null
    ) {
        mapView?.also { mapView ->
            val map = mapView.getMapboxMap()
            val context = MelbeTraApplication.instance.applicationContext

            launch {
                centerOnMyLocation(context, useCachedLocation, this@MapViewModel, mapView, map, onCompleted)
            }
        }
    }

    // Handles a map click by trying each click handler in turn
    private fun onCLickListeners(point: Point): Boolean {
        // Handlers run in a fixed order after a 100 ms delay, and the first that returns true ends
        // the chain: waypoint editing, fishing spots, water locations, inland water. A click while
        // a waypoint that is not being edited is selected only clears that waypoint.
        CoroutineScope(Dispatchers.Main).launch {

            delay(100)

            if (isEditingWaypoint()) return@launch
            if (fishingSpotOnClick(point)) return@launch
            // When a water feature with an osm_id at the point has a water record, inlandWaterOnClick
            // is not reached.
            if (waterLocationOnClick(point)) return@launch
            if (inlandWaterOnClick(point)) return@launch

        }
        return false
    }

    fun removeMapMarker(annotationPoint: PointAnnotation?) {
        if (!this::annotationManager.isInitialized) return

        CoroutineScope(Dispatchers.Main).launch {
            removePin(annotationManager, annotationPoint)
        }
    }

    /**
     * A selected waypoint is moved to the pressed point and marked shared; otherwise a new
     * waypoint starts there. Returns true so the long click counts as handled.
     */
    fun addWaypointOnLongClick(point: Point): Boolean {
        val newWaypoint = if (mapState.value.selectedWaypoint.isValid())
            mapState.value.selectedWaypoint.copy(point = point, shared = true)
        else
            Waypoint(point = point)

        updateWaypoint(newWaypoint, "addWaypointOnLongClick")
        return true
    }

    fun updateWaypoint(waypoint: Waypoint, caller: String) {
        LogUtils.LOGD("MapViewModel", "updateWaypoint: $caller")
        // Example: state holds a shared waypoint, and the first request to set an invalid waypoint
        // only sets the flag and returns, keeping the shared one; a second such request clears it
        // as usual.
        if (!waypoint.isValid() && mapState.value.selectedWaypoint.shared && !initiatedSharedWaypoint) {
            LogUtils.LOGD("MapViewModel", "updateWaypoint: initiatedSharedWaypoint")
            // Do not clear the shared waypoint
            initiatedSharedWaypoint = true
            return
        }
        _mapState.update {
            it.copy(selectedWaypoint = waypoint)
        }
    }

    /**
     * Decides whether a map click belongs to the waypoint flow. A waypoint in edit mode swallows
     * the click unchanged; one with version above 0 has its version reset to 0 and also swallows
     * it. Otherwise the selection is cleared and the pins redrawn, and the click is swallowed only
     * if a waypoint had been selected.
     */
    private fun isEditingWaypoint(): Boolean {
        if (mapState.value.selectedWaypoint.edit) {
            return true
        }

        if (mapState.value.selectedWaypoint.version > 0) {
            updateWaypoint(mapState.value.selectedWaypoint.copy(version = 0), "isEditingWaypoint version")
            return true
        }

        val waypointExist = mapState.value.selectedWaypoint.isValid()
        updateWaypoint(Waypoint(), "isEditingWaypoint cleared: $waypointExist")
        restoreAnnotations(Waypoint())

        return waypointExist
    }

    // Store a waypoint, updating it if it already exists
    fun storeWaypoint(mapView: MapView, waypoint: Waypoint) {
        // Without a point nothing happens; with one, the selection is cleared at once, before the
        // save has finished.
        if (waypoint.point != null) {
            _mapState.update {
                it.copy(selectedWaypoint = Waypoint())
            }
            // The markers are copied now, and the success handlers below add to or replace in this
            // copy and write it back whole.
            val currentMarks = mapState.value.markers.toMutableList()
            // Markers match by the hash of the waypoint id, the same key fetchWaypoints uses.
            val existingMarker = currentMarks.firstOrNull {
                it.data is Waypoint && (it.data.id.hashCode() == waypoint.id.hashCode())
            }
            if (existingMarker != null) {
                // Updating needs a documentPath; an existing waypoint without one is not saved,
                // though the selection is already cleared.
                waypoint.documentPath?.let { path ->
                    launch {
                        waypointDataSource.updateWaypointData(path, waypoint.toWaypointData()).collect { response ->
                            if (response.status == Status.SUCCESS) {
                                currentMarks.remove(existingMarker)
                                // The replaced marker goes to the end of the list, carrying the
                                // new waypoint data.
                                currentMarks.add(existingMarker.copy(data = waypoint))
                                _mapState.update { it.copy(markers = currentMarks) }
                                withContext(Dispatchers.Main) {
                                    restoreAnnotations(mapState.value.selectedWaypoint)
                                    // getCurrentZoomLevel(8.2) keeps the zoom at 8.2 or more,
                                    // above the 8.0 limit below which restoreAnnotations draws no
                                    // pins.
                                    centerOnPoint(mapView, waypoint.point, getCurrentZoomLevel(8.2))
                                }
                            }
                        }
                    }
                }
            } else {
                // Save the new point
                waypoint.toWaypointData()?.let { data ->
                    launch {
                        waypointDataSource.createWaypointData(data).collect { response ->
                            if (response.status == Status.SUCCESS) {
                                response.data?.let {
                                    TrackUtils.trackContentSelected("waypoint_private", waypoint.type.name.lowercase())
                                    // Only a response carrying data adds a marker and records the
                                    // analytics event; the state update and recentring below
                                    // happen on any SUCCESS.
                                    currentMarks.add(MapMarker(it.id.hashCode(), Waypoint.fromWaypointData(it)))
                                }
                                _mapState.update { it.copy(markers = currentMarks) }
                                withContext(Dispatchers.Main) {
                                    restoreAnnotations(mapState.value.selectedWaypoint)
                                    centerOnPoint(mapView, waypoint.point, getCurrentZoomLevel(8.2))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes only waypoints that have a marker in state and a documentPath; the marker leaves the
     * list only after the delete succeeds.
     */
    fun deleteWaypoint(waypoint: Waypoint) {
        val currentMarks = mapState.value.markers.toMutableList()
        val existingMarker = currentMarks.firstOrNull {
            it.data is Waypoint && (it.data.id.hashCode() == waypoint.id.hashCode())
        }
        if (existingMarker != null) {
            waypoint.documentPath?.let { path ->
                launch {
                    waypointDataSource.deleteWaypointData(path).collect { response ->
                        if (response.status == Status.SUCCESS) {
                            currentMarks.remove(existingMarker)
                            _mapState.update { it.copy(markers = currentMarks) }
                            withContext(Dispatchers.Main) {
                                restoreAnnotations(mapState.value.selectedWaypoint)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every pin and redraws those of stored markers only when the user has premium, the
     * private_waypoints layer is visible, the map and camera options exist and zoom is above 8.0.
     * The selected waypoint is not drawn here; restoreSelectedWaypoint asks for it separately.
     */
    fun restoreAnnotations(selectedWaypoint: Waypoint) {
        if (!this::annotationManager.isInitialized) return
        annotationManager.deleteAll()

        if (
            mapState.value.hasPremium
            && mapState.value.layers.firstOrNull { it.id == "private_waypoints" }?.isVisible == true
        ) {

            // These two early returns leave the pins cleared and also skip
            // restoreSelectedWaypoint.
            val map = mapState.value.mapView?.getMapboxMap() ?: return

            val cameraBounds = mapCameraOptions.value?.let { map.coordinateBoundsForCamera(it) } ?: return

            val zoom = mapCameraOptions.value?.zoom ?: 0.0
            LogUtils.LOGD("restoreAnnotations", "zoom $zoom")
            // Example: at zoom 7.9 no marker pins are drawn, but the selected waypoint is still
            // restored below.
            if (zoom > 8.0) {
                for (marker in mapState.value.markers) {
                    if (marker.data is Waypoint) {
                        val point = marker.data.point
                        // Only markers with a point inside the bounds of the stored camera get a
                        // pin.
                        if (point != null && cameraBounds.contains(point)) {
                            if (selectedWaypoint.id.hashCode() != marker.data.id.hashCode()) {
                                val annotation = addMapMarker(marker.data)
                                annotation?.also {
                                    // Each pin gets its own listener, which acts only for the
                                    // annotation whose id it captured and only while no waypoint
                                    // is selected.
                                    this.annotationManager.addClickListener(OnPointAnnotationClickListener { annotation ->
                                        // When the user clicks on the annotation...
                                        if (!mapState.value.selectedWaypoint.isValid() && annotation.id == it.id) {
                                            // The pin is removed and its waypoint selected with
                                            // edit set, which isEditingWaypoint then treats as
                                            // editing; the listener itself returns true at once.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                removePin(annotationManager, it)
                                                updateWaypoint(marker.data.copy(edit = true), "restoreAnnotations")
                                            }
                                            return@OnPointAnnotationClickListener true
                                        }
                                        return@OnPointAnnotationClickListener false
                                    })
                                }
                            }
                        }
                    }
                }
            }
            restoreSelectedWaypoint(selectedWaypoint)
        } else {
            restoreSelectedWaypoint(selectedWaypoint)
        }
    }

    private fun restoreSelectedWaypoint(selectedWaypoint: Waypoint) {
        if (selectedWaypoint.isValid()) {
            // restoreAnnotations deleted every pin, the sheet's too: the waypoint held in state
            // asks the sheet to draw its pin again.
            updateWaypoint(mapState.value.selectedWaypoint.copy(updateAnnotation = true), "restoreSelectedWaypoint")
        } else {
            selectedWaypoint.clear()
        }
    }

    // Shows the fishing spots under the clicked point
    private suspend fun fishingSpotOnClick(point: Point): Boolean {
        // Queries each species map layer and then the two fishing-spot layers, one after another
        // through the suspending per-layer query, and gives false when there is no map or no
        // feature is hit.
        val map = mapState.value.mapView?.getMapboxMap() ?: return false

        // All map layer IDs from species with a map layer
        val allSpeciesLayerIds = _mapState.value.speciesWithMapLayer.mapNotNull { it.mapLayer?.id }

        // Combine all layer IDs to query
        val layerIds = allSpeciesLayerIds + listOf(
            "europe_fishingspots",
            "europe_shellfish",
        )

        // Species mapped by their layer ID
        val speciesMapLayer = _mapState.value.speciesWithMapLayer.associateBy { it.mapLayer?.id }

        // Step 1: Query rendered features from all relevant layers
        val rawFeatures = layerIds.flatMap { layerId ->
            queryRenderedFeaturesForLayer(map, point, layerId).map { feature -> feature to layerId }
        }

        if (rawFeatures.isEmpty()) return false

        // Step 2: Filter valid species features and deduplicate
        val distinctFeatures = rawFeatures.mapNotNull { (feature, layerId) ->
            val featureData = feature.queriedFeature.feature
            // Features carry the species name as latinName or latineName, the same two properties
            // speciesNameExpr reads for filtering.
            val latinName = featureData.getStringProperty("latinName") ?: featureData.getStringProperty("latineName")

            // A named feature resolves against allSpecies; an unnamed one takes the species that
            // owns the layer it came from, and features with neither are dropped.
            val specie = if (latinName != null) {
                _mapState.value.allSpecies.find { it.latinName == latinName }
            } else {
                speciesMapLayer[layerId]
            }

            // Missing centre coordinates become 0.0 and a missing or empty documentId gives no
            // documentPath; the feature's regulation text is copied onto a copy of the species.
            specie?.let {
                SpeciesFishingSpot(
                    latitude = featureData.getNumberProperty("centerCoordLat")?.toDouble() ?: 0.0,
                    longitude = featureData.getNumberProperty("centerCoordLong")?.toDouble() ?: 0.0,
                    countryCode = featureData.getStringProperty("countryCode") ?: "",
                    documentPath = featureData.getStringProperty("documentId")?.let { id ->
                        if (id.isNotEmpty()) "/data_fangst/$id" else null
                    },
                    specie = it.copy(
                        properties = it.properties.copy(
                            regulation = featureData.getStringProperty("regulation")
                        )
                    )
                )
            }
        }.distinctBy { it.specie.latinName }

        // distinctBy above keeps the first hit per latin name, so species-layer features win over
        // the fishing-spot layers queried after them; with nothing left the click falls through to
        // the water handlers.
        if (distinctFeatures.isEmpty()) return false

        // Step 3: Update state
        _mapState.update {
            // The version is bumped on every selection so observers see a change even when the
            // same species are selected again.
            it.copy(
                fishingSpots = it.fishingSpots.copy(
                    selected = distinctFeatures.toMutableList(),
                    version = it.fishingSpots.version + 1
                )
            )
        }

        // Step 4: Trigger any side effects
        triggerPremiumCounterUpdate()
        return true
    }

    // Handles a click on the water location layer: a water feature with an osm_id is selected and
    // its record loaded for the water location sheet.
    private suspend fun waterLocationOnClick(point: Point): Boolean  {
        // Falls through to the next handler when there is no map or the 'water_base_europe' layer
        // is not in state.
        val map = mapState.value.mapView?.getMapboxMap() ?: return false

        val waterLocationLayer = _mapState.value.layers.find { it.id == "water_base_europe" } ?: return false

        // Child layers are queried in their stored order and the first feature with a non-empty
        // osm_id is used.
        val queryResult = coroutineScope {
            waterLocationLayer.childLayers.flatMap { queryRenderedFeaturesForLayer(map, point, it.id) }
        }.firstOrNull { !it.queriedFeature.feature.getStringProperty("osm_id").isNullOrEmpty() } ?: return false
        val osmId = queryResult.queriedFeature.feature.getStringProperty("osm_id")
        // The osm id is stored before the record loads, so loadWaterLocation can tell whether a
        // newer tap has replaced it.
        _mapState.update {
            it.copy(
                selectedWaterLocation = it.selectedWaterLocation.copy(
                    osmId = osmId,
                    feature = queryResult.queriedFeature.feature,
                    tileSetId = queryResult.queriedFeature.source
                )
            )
        }
        return loadWaterLocation(osmId, queryResult)
    }

    private suspend fun loadWaterLocation(osmId: String, queryResult: QueriedRenderedFeature): Boolean {
        // Looks up the record by osm id and the tile source the feature came from, then the locale
        // for its country.
        val waterLocation =
            waterLocationDataSource.fetchWaterLocation(osmId, queryResult.queriedFeature.source)

        val localeInfo = waterLocationDataSource.getLocaleInfo(waterLocation?.country)
        // Pairs each species in the record with the entry of allSpecies whose latin name matches
        // ignoring case, e.g. 'Salmo Trutta' with 'salmo trutta'; species with no match are left
        // out.
        val speciesMap = waterLocation?.speciesList?.mapNotNull { specie ->
            _mapState.value.allSpecies.firstOrNull { species ->
                species.latinName?.lowercase() == specie.latinName.lowercase()
            }?.let { specie to it }
        }?.toMap()?.toMutableMap() ?: mutableMapOf()

        // A newer tap has selected another water meanwhile, so this result is stale and dropped.
        if (_mapState.value.selectedWaterLocation.osmId != osmId) return true

        // A found record bumps the version and fills the selection, then updateWaterLocationData
        // is called with its document path; true ends the click chain.
        if (waterLocation != null) {
            _mapState.update {
                it.copy(
                    selectedWaterLocation = it.selectedWaterLocation.copy(
                        version = it.selectedWaterLocation.version.inc(),
                        selected = waterLocation,
                        speciesMap = speciesMap,
                        localeInfo = localeInfo
                    )
                )
            }
            waterLocationDataSource.updateWaterLocationData(waterLocation.documentPath)
            return true
        }
        // When no location is found, the selection is reset to defaults.
        _mapState.update {
            // Returning false lets inlandWaterOnClick try the same click.
            it.copy(
                selectedWaterLocation = SelectedWaterLocation()
            )
        }
        return false
    }

    // Shows the inland water under the clicked point
    private suspend fun inlandWaterOnClick(point: Point): Boolean  {
        // Checks the child layers of 'water_base_europe' one by one first, and runs the single
        // combined query below only when something was hit.
        val map = mapState.value.mapView?.getMapboxMap() ?: return false

        val waterLocationLayer = _mapState.value.layers.find {
            it.id == "water_base_europe"
        } ?: return false

        val childLayers = waterLocationLayer.childLayers.map { it.id }
        val rawFeatures = childLayers.flatMap { layerId ->
            queryRenderedFeaturesForLayer(map, point, layerId)
        }

        if (rawFeatures.isEmpty()) return false

        // The future bridges the query callback to this suspend function's result.
        val future = CompletableFuture<Boolean>()
        try {
            map.queryRenderedFeatures(
                RenderedQueryGeometry(
                    map.pixelForCoordinate(point)
                ),
                RenderedQueryOptions(
                    waterLocationLayer.childLayers.map { it.id },
                    null
                )
            ) { expected ->
                if (expected.value != null && expected.value!!.isNotEmpty()) {

                    // Every returned feature updates the selection in turn, so the last one
                    // decides the selected water and the version grows by one per feature.
                    for (feature in expected.value!!) {
                        // The species property is split on '; ', e.g. 'Salmo salar; Salmo trutta'
                        // gives two names, each matched exactly against allSpecies; unmatched
                        // names are dropped and the rest sorted by latin name.
                        val featureNames = feature.queriedFeature.feature.getStringProperty("species")?.split("; ") ?: emptyList()
                        val species = featureNames.mapNotNull { name ->
                            _mapState.value.allSpecies.firstOrNull { it.latinName == name }
                        }

                        // Missing properties fall back to empty strings or zero.
                        val inlandWater = InlandWater(
                            countryCode = feature.queriedFeature.feature.getStringProperty("countryCode") ?: "",
                            fid = feature.queriedFeature.feature.getNumberProperty("fid") ?: 0,
                            id = feature.queriedFeature.feature.getStringProperty("id") ?: "",
                            latitude = feature.queriedFeature.feature.getNumberProperty("latitude") ?: 0.0,
                            longitude = feature.queriedFeature.feature.getNumberProperty("longitude") ?: 0.0,
                            moh = feature.queriedFeature.feature.getStringProperty("moh") ?: "",
                            name = feature.queriedFeature.feature.getStringProperty("name") ?: "",
                            species = species.sortedBy { it.latinName }.toMutableList(),
                            feature = feature.queriedFeature.feature
                        )
                        _mapState.update {
                            it.copy(
                                selectedInlandWater = it.selectedInlandWater.copy(
                                    selected = inlandWater,
                                    tileSetId = "water_base_europe",
                                    localeInfo = waterLocationDataSource.getLocaleInfo(
                                        null,
                                        inlandWater.countryCode
                                    ),
                                    version = it.selectedInlandWater.version + 1
                                )
                            )
                        }
                    }
                    future.complete(true)
                } else {
                    future.complete(false)
                }
            }
        } catch (e: Exception) {
            // An exception while starting the query completes the future with false so the wait
            // below ends.
            LogUtils.LOGD("MapViewModel:inlandWaterOnClick()", "Error: ${e.message}")
            future.complete(false)
        }

        // Wait for the result (blocking)
        return withContext(Dispatchers.IO) {
            // future.get blocks an IO thread, not the Main coroutine that issued the query, until
            // the callback completes the future.
            future.get()
        }
    }

    /**
     * Flips the warning flag whether or not any protected areas are listed.
     */
    fun toggleProtectedAreaWarning() {
        _mapState.update {
            it.copy(displayProtectedAreaWarning = !it.displayProtectedAreaWarning)
        }
    }

    /**
     * Premium users only: sets hasAspectLayer to whether any 'seatrout_spring' feature is rendered
     * inside the screen box, querying on Main.
     */
    fun mapHasAspectFeatures(map: MapView?) {
        if (!mapState.value.hasPremium) return
        if (map != null) {
            launch {
                withContext(Dispatchers.Main) {
                    // Shows aspect data only if the seatrout_spring layer has features on screen.
                    map.getMapboxMap().queryRenderedFeatures(
                        RenderedQueryGeometry(MapConstants.updateScreenBoxForAllCorners(map)),
                        RenderedQueryOptions(listOf("seatrout_spring"), null)
                    ) { result ->
                        _mapState.update { it.copy(hasAspectLayer = !result.value.isNullOrEmpty()) }
                    }
                }
            }
        }
    }

    /**
     * Two queries on 'Protected_areas_europe' run one inside the other, first at the pixel of the
     * camera centre, then over the whole screen box, and finalizeQueries runs once both lists are
     * filled.
     */
    fun updateProtectedAreaWarning(map: MapView?) {
        if (map != null && map.getMapboxMap() != null) {
            val point = map.getMapboxMap().cameraState.center
            val queryLayerIds = listOf("Protected_areas_europe")
            val options = RenderedQueryOptions(queryLayerIds, null)

            val geometry = RenderedQueryGeometry(map.getMapboxMap().pixelForCoordinate(point))
            val screenBox = MapConstants.updateScreenBoxForAllCorners(map)

            // Collect results
            val centerFeatures = mutableListOf<QueriedRenderedFeature>()
            val surroundingFeatures = mutableListOf<QueriedRenderedFeature>()

            // Screen-box features are de-duplicated by feature id, kept when closer than 2500 to
            // the centre and sorted nearest first; features under the centre come first in
            // allFeatures and may appear again in the nearby list.
            val finalizeQueries = {
                val surroundingFeaturesUnique = surroundingFeatures.distinctBy { it.queriedFeature.feature.id() }
                val nearbyFeatures = surroundingFeaturesUnique
                    .mapNotNull { feature ->
                        val nearestPoint = MapConstants.getFeatureNearestGeometryPoint(point, feature.queriedFeature.feature)
                        // The distance used is the smaller of those to the nearest geometry point
                        // and to the feature's centre, e.g. 3000 and 2000 give 2000, which passes;
                        // when both are null the feature is dropped.
                        val centerOfFeature = TurfMeasurement.center(feature.queriedFeature.feature)?.geometry() as? Point

                        // Take the **minimum distance** from nearest point or center
                        val distanceM = listOfNotNull(
                            MapConstants.calculateDistanceToMeters(point, nearestPoint),
                            MapConstants.calculateDistanceToMeters(point, centerOfFeature)
                        ).minOrNull() ?: Double.MAX_VALUE

                        if (distanceM < 2500) feature to distanceM else null
                    }
                    .sortedBy { it.second }  // Sort by distance
                    .map { it.first }        // Return just the features

                // Combine
                val allFeatures = centerFeatures + nearbyFeatures

                // Clear the list before adding new ones
                _mapState.update {
                    // The area list is emptied with a version bump before being rebuilt from the
                    // current features.
                    it.copy(
                        protectedAreas = it.protectedAreas.copy(
                            version = it.protectedAreas.version + 1,
                            areas = mutableListOf()
                        )
                    )
                }


                for (queriedFeature in allFeatures) {
                    // A feature lacking any of the four required properties throws on !! and is
                    // skipped by the catch, while the remaining features are still processed.
                    try {
                        val feature = queriedFeature.queriedFeature.feature
                        val area = ProtectedArea(
                            description = feature.getStringProperty("OMR_NAMN")!!,
                            startDate = feature.getStringProperty("START_DATE")!!,
                            endDate = feature.getStringProperty("END_DATE")!!,
                            location = feature.getStringProperty("FORSAM_HVM")!!,
                            feature = feature
                        )

                        // List of unique protected areas
                        val areas = _mapState.value.protectedAreas.areas
                        // The new area is appended to the list held by the current state object,
                        // then a de-duplicated copy replaces it.
                        areas.add(area)

                        _mapState.update {
                            // Areas are de-duplicated by location, so two features with the same
                            // FORSAM_HVM value keep only the first; each added area also turns the
                            // warning on.
                            it.copy(
                                displayProtectedAreaWarning = true,
                                protectedAreas = it.protectedAreas.copy(
                                    version = it.protectedAreas.version + 1,
                                    areas = areas.distinctBy { it.location }.toMutableList()
                                )
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.LOGD("PROTECTED_AREA", "Error: ${e.message}")
                    }
                }

                if (allFeatures.isEmpty() && _mapState.value.displayProtectedAreaWarning) {
                    // The warning is turned off only when no feature was found at all.
                    _mapState.update {
                        it.copy(displayProtectedAreaWarning = false)
                    }
                }
            }

            // Any exception thrown while starting the outer query is logged and no state changes.
            try {
                // First: Query features within center point
                map.getMapboxMap()
                    .queryRenderedFeatures(
                        geometry,
                        options
                    ) { pixelResult ->
                        pixelResult.value?.let {
                            centerFeatures.addAll(it)
                        }

                        // Second: Query features within the screen box
                        map.getMapboxMap().queryRenderedFeatures(
                            RenderedQueryGeometry(screenBox),
                            options
                        ) { boxResult ->
                            boxResult.value?.let {
                                surroundingFeatures.addAll(it)
                            }

                            // After both queries complete
                            finalizeQueries()
                        }
                    }
            } catch (e: Exception) {
                LogUtils.LOGD("PROTECTED_AREA", "Error: ${e.message}")
            }
        }
    }

    /**
     * Counts, for non-premium users only, the distinct species names among rendered fishing-spot
     * and shellfish features on screen that are not unlocked and match no layer id of
     * speciesWithMapLayer. Example: three spots of one locked species and one of another give
     * premiumContentCount 2.
     */
    fun updatePremiumCountFeatures(map: MapView?) {
        if (mapState.value.hasPremium) return
        if (map != null) {
            launch {
                val mapboxMap = map.getMapboxMap()

                withContext(Dispatchers.Main) {
                    // If the user has premium we don't need to count the premium features
                    mapboxMap.queryRenderedFeatures(
                        RenderedQueryGeometry(
                            MapConstants.updateScreenBoxForAllCorners(map)
                        ),
                        RenderedQueryOptions(
                            listOf(
                                "europe_fishingspots",
                                "europe_shellfish"
                            ),
                            null
                        )
                    ) { result ->
                        val premiumCountFeatures = (result.value ?: emptyList()).filter { fishingSpot ->
                            val speciesName =
                                fishingSpot.queriedFeature.feature.getStringProperty("latinName")
                                    .orEmpty()
                            // Check if the fishing spot has a species that the user has not unlocked
                            (!_mapState.value.unlockedSpecies
                                .any { layerSpecie -> layerSpecie.latinName == speciesName }) &&
                            _mapState.value.speciesWithMapLayer
                                .none { layerSpecie -> layerSpecie.mapLayer?.id == speciesName }
                        }.distinctBy { it.queriedFeature.feature.getStringProperty("latinName") ?: "" }

                        _mapState.update { it.copy(premiumContentCount = premiumCountFeatures.size) }
                        // The counter signal is sent only when at least one such feature is on
                        // screen; a count of 0 still updates state.
                        if (premiumCountFeatures.isNotEmpty()) triggerPremiumCounterUpdate()
                    }
                }
            }
        }
    }

    // Function to update map state and selected styles and layers
    fun selectStyle(mapItem: MapItem) {
        // Nothing loads without a map view in state.
        val mapboxMap = mapState.value.mapView?.getMapboxMap()
        if (mapboxMap == null) {
            LogUtils.LOGD("MapViewModel", "selectStyle: Map is null")
            return
        }

        // Capture a reference to the current MapboxMap instance for safe async updates
        val currentMap = mapboxMap

        // loadStyle is asynchronous; when a newer style replaced this one before the callback ran,
        // the callback stops without touching state.
        mapboxMap.loadStyle(mapItem.styleUri) { style ->
            // Ensure style load callback is still valid
            if (currentMap.style != style) {
                LogUtils.LOGD("MapViewModel", "selectStyle: Current map or style is invalid, aborting.")
                return@loadStyle
            }

            // Remove legacy layer if it exists
            if (style.styleLayerExists("europe-fishingspots")) {
                style.removeStyleLayer("europe-fishingspots")
            }

            // Update map state
            val previousStyle = mapState.value.styles.map {
                // Only the chosen entry gets styleSelected set; other entries keep the flag they
                // already had.
                if (it.styleId == mapItem.styleId) it.copy(styleSelected = true) else it
            }.toMutableList()

            _mapState.update {
                it.copy(
                    styles = previousStyle,
                    selectedStyle = mapItem.copy(styleSelected = true)
                )
            }

            // Reapply visibility logic for layers
            mapState.value.layers.forEach { layer ->
                if (currentMap.style == style) {
                    // Each stored layer's visibility is applied again to the newly loaded style,
                    // with the premium signal turned off for these repeated calls.
                    toggleLayer(currentMap, layer, layer.isVisible, false, mapState.value.layers)
                }
            }

            // Fetch species or filter if needed
            if (_mapState.value.species.isEmpty()) {
                // The first style load fetches species with retries; later loads only reapply the
                // existing species filter.
                fetchSpecies(0)
            } else {
                filterFishingSpotSpecies()
            }
        }
    }

    /**
     * MapBoxUtils.toggleLayer calls back with the layer and its resulting visibility, which is
     * written to state; callers that reapply many layers pass false for triggerPremiumCounter.
     */
    fun toggleLayer(
        map: MapboxMap?,
        mapLayer: MapLayer,
        visible: Boolean? = null,
        triggerPremiumCounter: Boolean = true,
        layers: List<MapLayer>
    ) {
        MapBoxUtils.toggleLayer(map, mapLayer, visible, layers) { layer, isVisible ->
            // Update map state with the new visibility status
            updateMapLayerState(layer, isVisible)

            // Call update premium counter function if needed
            if (triggerPremiumCounter) triggerPremiumCounterUpdate()

        }

    }

    // Function to update map layer state in map state
    private fun updateMapLayerState(mapLayer: MapLayer, visible: Boolean) {
        // The matching layer and all its child layers get the same visibility; other layers are
        // kept as they are.
        _mapState.update { state ->
            val layers = state.layers.map { layer ->
                val newLayer = if (layer.id == mapLayer.id) {
                    layer.copy(
                        visible = visible,
                        subLayers = layer.childLayers.map { it.copy(visible = visible) }
                    )
                } else {
                    layer
                }

                newLayer
            }
            state.copy(layers = layers.toMutableList())
        }

        // Restore annotations
        // Check what layer is updated and update related annotations
        when (mapLayer.id) {
            "private_waypoints" -> {
                // Only the private_waypoints layer affects pins, so only its toggle redraws them.
                restoreAnnotations(mapState.value.selectedWaypoint)
            }
            else -> {}
        }
    }

    // Initialize species list
    fun getSpecies(): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        var species: List<Species>? = null
        launch {
            // LOADING is ignored, and later SUCCESS responses still rebuild the species lists
            // after the future has been completed.
            speciesDataSource.getSpecies().collect { response ->
                when (response.status) {
                    Status.LOADING -> {}

                    Status.ERROR -> {
                        // Loading is ignored. The future completes on the first Error or Success,
                        // and later responses cannot change it.
                        future.complete(false)
                    }

                    Status.SUCCESS -> {
                        species = response.data
                        // A species shows its map layer while its season in the map's country runs.
                        val currentDate = Date()
                        // A species gets a map layer only when it has a season for the current
                        // country code with both dates and today lies between them, ends included.
                        // Example: a season from 1 March to 31 May checked on 10 April yields its
                        // mapLayerId, looked up in state layers ignoring case; an id not in state
                        // gives no layer. A species out of season keeps any mapLayer it already
                        // had.
                        species?.forEach { specie ->
                            val season = specie.properties.season?.firstOrNull {
                                it.country == _mapState.value.countryCode && it.start != null && it.end != null
                            }
                            val mapLayer = if (season == null || currentDate > season.end!! || currentDate < season.start!!) null else season.mapLayerId
                            if (mapLayer != null) specie.mapLayer =
                                _mapState.value.layers.firstOrNull { it.id.lowercase() == mapLayer.lowercase() }
                        }
                        // Splits the list three ways: allSpecies holds everything, species holds
                        // active ones without a layer that are neither spawning nor shellfish, and
                        // speciesWithMapLayer holds active ones with a layer or that are spawning
                        // or shellfish; inactive species appear only in allSpecies.
                        _mapState.update { state ->
                            state.copy(allSpecies = species.orEmpty().toMutableList(), species = species?.filter { it.active && it.mapLayer == null && !it.spawning && !it.shellfish }.orEmpty().toMutableList(), speciesWithMapLayer = species?.filter { it.active && (it.mapLayer != null || it.shellfish || it.spawning) }.orEmpty().toMutableList())
                        }
                        // Also starts updateUnlockedSpecies, which later resets the selection to
                        // all unlocked species.
                        updateUnlockedSpecies()
                        future.complete(true)
                    }
                }
            }
        }

        return future
    }

    // Limits the selectable species to the ones the user has unlocked
    fun updateUnlockedSpecies(): CompletableFuture<Boolean> {
        // Premium users unlock every plain species, others only those not marked premium; the
        // selected species are reset to the unlocked ones, while allSpeciesIsSelected is left
        // unchanged here.
        val future = CompletableFuture<Boolean>()
        launch {
            getUserPremium().thenAccept { premium ->
                val species = when (premium) {
                    true -> _mapState.value.species
                    false -> _mapState.value.species.filter { !it.premium }.toMutableList()
                }
                _mapState.update { it.copy(unlockedSpecies = species) }
                _selectedSpecies.update { species.toMutableList() }
                future.complete(premium)
            }
        }
        return future
    }

    // Species name from either of the latin name properties
    private fun speciesNameExpr(): Expression =
        Expression.coalesce(get("latinName"), get("latineName"))

    // Query the rendered features of a single layer at a point
    private suspend fun queryRenderedFeaturesForLayer(map: MapboxMap, point: Point, layerId: String): List<QueriedRenderedFeature> =
        suspendCancellableCoroutine { cont ->
            map.queryRenderedFeatures(
                RenderedQueryGeometry(map.pixelForCoordinate(point)),
                RenderedQueryOptions(listOf(layerId), null)
            ) { expected ->
                cont.resumeWith(Result.success(expected.value.orEmpty()))
            }
        }

    /**
     * Matches by id: a species already selected is removed, every copy of it, otherwise it is
     * added; allSpeciesIsSelected then compares counts only, e.g. 5 unlocked and 5 selected gives
     * true.
     */
    fun toggleSelectedSpecies(species: Species) {
        _selectedSpecies.update {
            val mutable = it.toMutableList()
            if (mutable.any { s -> s.id == species.id }) {
                mutable.removeAll { s -> s.id == species.id }
            } else {
                mutable.add(species)
            }

            _mapState.update { state ->
                state.copy(
                    allSpeciesIsSelected = state.unlockedSpecies.size == mutable.size
                )
            }

            mutable
        }
    }

    fun toggleAllSpecies() {
        // All selected means equal counts; then everything is deselected, otherwise every unlocked
        // species is selected, and the flag flips.
        val allSelected = _selectedSpecies.value.size == _mapState.value.unlockedSpecies.size
        if (allSelected) {
            _selectedSpecies.update { mutableListOf() }
        } else {
            _selectedSpecies.update { _mapState.value.unlockedSpecies.toMutableList() }
        }

        _mapState.update { state ->
            state.copy(
                allSpeciesIsSelected = !allSelected
            )
        }
    }

    fun selectAllSpecies() {
        _selectedSpecies.update { _mapState.value.unlockedSpecies.toMutableList() }
        _mapState.update { state ->
            state.copy(
                allSpeciesIsSelected = true
            )
        }
    }

    /**
     * Nothing happens until a map view and a loaded style exist. Species without a layer filter
     * the fishing-spot layers by latin name, every selected species contributes a fill colour, and
     * layered species have their own layers shown or hidden.
     */
    fun filterFishingSpotSpecies() {
        val map = mapState.value.mapView?.getMapboxMap() ?: return
        val mapLayers = mapState.value.layers

        val style = map.style ?: return
        val selected = _selectedSpecies.value

        // Species without layers to filter
        val filteredLatinSpecieList = selected
            .filter { it.mapLayer == null }
            .map { it.latinName.orEmpty() }
            .distinct()
            .toMutableList()

        // Build color map
        val speciesColorSet = selected.associate {
            // A colour without '#' gets one, e.g. '1E90FF' becomes '#1E90FF'; a missing colour is
            // white, and a species without a latin name is keyed 'NA'.
            val hex = (it.properties.color ?: "#FFFFFF").let { h ->
                if (h.startsWith("#")) h else "#$h"
            }
            (it.latinName ?: "NA") to hex
        }

        // Always ensure at least one entry (placeholder)
        if (filteredLatinSpecieList.isEmpty()) {
            // With the placeholder the list is never empty, so toggleFillLayer always takes its
            // in-filter branch from this caller.
            filteredLatinSpecieList.add("")
        }

        // Step 1: toggle fishing spot layers
        toggleFillLayer(style, "europe_fishingspots", filteredLatinSpecieList, speciesColorSet)
        toggleFillLayer(style, "europe_shellfish", filteredLatinSpecieList, speciesColorSet)

        // Step 2: toggle aspect layers
        if (_mapState.value.speciesWithMapLayer.isNotEmpty()) {
            // A layered species shows its layer only when a selected species has the same id; the
            // toggle passes false so no counter signal is sent per layer.
            _mapState.value.speciesWithMapLayer.forEach { aspectLayer ->
            val useLayer = selected.any { layer -> layer.id == aspectLayer.id }
                // Each iteration overwrites hasAspectLayer, so the last entry in
                // speciesWithMapLayer decides it.
                _mapState.update { it.copy(hasAspectLayer = useLayer) }
                aspectLayer.mapLayer?.let { toggleLayer(map, mapLayer = it, visible = useLayer, false, mapLayers) }
            }
        } else {
            // With no layered species, hasAspectLayer is turned off and 'seatrout_spring' hidden
            // when it is in state.
            _mapState.update { it.copy(hasAspectLayer = false) }
            listOf("seatrout_spring").forEach { layerId ->
                _mapState.value.layers.find { it.id == layerId }?.let { layerItem ->
                    toggleLayer(map, mapLayer = layerItem, visible = false, false, mapLayers)
                }
            }
        }

        // Step 3: update the premium counter
        triggerPremiumCounterUpdate()
    }

    /** Helper to toggle fill layer */
    private fun toggleFillLayer(
        style: Style,
        layerId: String,
        speciesList: MutableList<String>,
        speciesColors: Map<String, String>
    ) {
        // Does nothing when the style has no fill layer with this id.
        val layer = style.getLayerAs<FillLayer>(layerId) ?: return

        // Update filter
        if (speciesList.isEmpty()) {
            layer.filter(Expression.all())
        } else {
            // A non-empty list makes the layer visible and keeps only features whose latinName, or
            // latineName when that is missing, is in the list.
            layer.visibility(Visibility.VISIBLE)
            layer.filter(Expression.inExpression(speciesNameExpr(), literal(speciesList)))
        }

        // Update color
        val colorSet = speciesColors.toList()
            .flatMap { (name, hex) ->
                val h = if (hex.startsWith("#")) hex else "#$hex"
                // Each species adds a name and colour pair for match, e.g. 'Salmo salar' with
                // '#FF0000'; names not in the map get white.
                listOf(literal(name), Expression.toColor(literal(h)))
            }
            .toTypedArray()

        // match needs at least one pair, so an empty colour map falls back to plain white.
        val fillColor = if (colorSet.isNotEmpty())
            Expression.match(speciesNameExpr(), *colorSet, Expression.toColor(literal("#FFFFFF")))
        else
            Expression.toColor(literal("#FFFFFF"))

        layer.fillColor(fillColor)
        layer.fillOpacity(literal(0.7))
    }

    // True when the premium page was last shown more than fourteen days ago
    fun showPremiumPageAfterFourteenDays(): Boolean {
        // Users with the premium role never get the page.
        if ((MelbeTraApplication.userData.value?.roles?.get("premium") == true)) return false

        val lastChangedTimeMillis = prefs.lastTimePremiumPageShownMilli
        val currentTimeMillis = System.currentTimeMillis()

        val differenceInMillis = currentTimeMillis - lastChangedTimeMillis

        // Only an exact zero difference stores the current time and returns false; this method
        // writes the time on no other path.
        if (differenceInMillis == 0L) {
            // -- set the last changed time to the current time and prevent showing premium page
            prefs.lastTimePremiumPageShownMilli = currentTimeMillis
            return false
        }

        // Fourteen days is 1,209,600,000 ms; e.g. a page last shown fifteen days ago gives true,
        // six days ago false.
        val fourteenDaysInMillis = 14 * 24 * 60 * 60 * 1000L

        return differenceInMillis > fourteenDaysInMillis
    }

    /**
     * A null centre, a failed lookup, a 'us' result or an unchanged country leaves everything as
     * it is.
     */
    fun updateCountryFilter(context: Context, center: Point?) {
        if (center != null) {
            center.toReverseCountryLocation(context)?.thenAccept { result ->
                if (result != null) {
                    // A missing country code in state counts as 'europe', and an empty or missing
                    // lookup code keeps the current one; codes are lower-cased, e.g. 'NO' becomes
                    // 'no'.
                    val currentCountryCode = mapState.value.countryCode ?: "europe"
                    val countryCode = result.countryCode?.takeIf { it.isNotEmpty() }?.lowercase()
                        ?: currentCountryCode

                    LogUtils.LOGD("updateCountryFilter", "Country code: $countryCode")
                    if (countryCode != "us") {
                        if (currentCountryCode != countryCode) {
                            // The country is stored before getSpecies runs, because getSpecies
                            // picks each species' season by the country code in state.
                            _mapState.update { state ->
                                state.copy(
                                    countryName = result.countryName ?: result.country ?: "",
                                    countryCode = countryCode,
                                )
                            }

                            // Get species from Firestore
                            getSpecies().thenAccept {
                                filterFishingSpotSpecies()
                            }
                        }
                    }
                }
            }
        }
    }

    // Sets the selected species fishing spot
    fun onSpeciesFishingSpotSelected(spot: SpeciesFishingSpot) {
        // Replaces the selection with just this spot and bumps the version, as a map click on
        // fishing spots does.
        _mapState.update {
            it.copy(fishingSpots = it.fishingSpots.copy(
                selected = mutableListOf(spot),
                version = it.fishingSpots.version + 1
            ))
        }
    }

    /**
     * Shows only 'seatrout_spring' features whose aspect lies within offset degrees of the wind
     * direction; a null direction removes the filter, since all() with no conditions matches every
     * feature.
     */
    fun updateAspectFilter(windDirection: Double?, offset: Float = 50.0f) {
        val mapView = mapState.value.mapView ?: return

        // Get the Mapbox map instance
        val map = mapView.getMapboxMap()

        map.getStyle { style ->
            // Find the aspect layer
            val conditionsLayer = style.getLayerAs<FillLayer>("seatrout_spring") ?: return@getStyle

            val direction = windDirection ?: run {
                conditionsLayer.filter(Expression.all())
                return@getStyle
            }

            val rawMin = direction - offset
            val rawMax = direction + offset

            /** Modulo that always has the sign of the divisor */
            fun mod(a: Double, n: Double): Double {
                val r = a % n
                // The result takes the divisor's sign, e.g. mod(-30, 360): -30 % 360 is -30, the
                // signs differ, so 330 is returned.
                return if (r == 0.0 || r.sign == n.sign) r else r + n
            }

            // Normalized to 0 <= a,b < 360
            val a = mod(rawMin, 360.0)
            val b = mod(rawMax, 360.0)
            // Example: direction 90 with offset 50 gives 40 to 140, one range. Direction 20 gives
            // raw -30 and 70, so a is 330 and b is 70; since a is not below b the window wraps and
            // matches 330 to 360 or 0 to 70.
            val aspectClause: Expression = if (a < b) {
                val aspectExpression = Expression.toNumber(get("aspect"))

                Expression.all(
                    Expression.gte(aspectExpression, literal(a)),
                    Expression.lte(aspectExpression, literal(b))
                )
            } else {
                val aspectExpression = Expression.toNumber(get("aspect"))

                Expression.any(
                    Expression.all(
                        Expression.gte(aspectExpression, literal(a)),
                        Expression.lte(aspectExpression, literal(360.0))
                    ),
                    Expression.all(
                        Expression.gte(aspectExpression, literal(0.0)),
                        Expression.lte(aspectExpression, literal(b))
                    )
                )
            }
            conditionsLayer.filter(aspectClause)
        }
    }

    /**
     * Nothing happens without a map in state, the 'Protected_areas_europe' layer in state, or that
     * fill layer in the style.
     */
    fun updateProtectedAreasSelection(mapView: MapView) {
        // Get the Mapbox map instance
        val map = mapState.value.mapView?.getMapboxMap() ?: return

        val protectedAreaMapLayer = mapState.value.layers.find { it.id == "Protected_areas_europe" } ?: return

        map.getStyle { style ->
            // Find the protected area layer
            val conditionsLayer = style.getLayerAs<FillLayer>("Protected_areas_europe") ?: return@getStyle

            val protectedAreaLocation = mapState.value.protectedAreas.selected?.location

            // With a selected area the camera fits its feature geometry, using 1000 as the first
            // padding value and 200 for the others; without one the viewport goes idle and the
            // user state resets.
            if (!protectedAreaLocation.isNullOrEmpty()) {
                adjustCameraForGeometry(
                    mapView,
                    mapState.value.protectedAreas.selected?.feature?.geometry(),
                    EdgeInsets(1000.0, 200.0, 200.0, 200.0)
                )
            } else {
                mapView.viewport.idle()
                setMapUserState()
            }

            // The filter is a constant: true shows every feature of the layer and false hides all,
            // so it follows whether the layer is permanent or visible.
            val permanentLayerExpr = literal(protectedAreaMapLayer.permanentLayer || protectedAreaMapLayer.isVisible)

            conditionsLayer.filter(
                Expression.all(
                    permanentLayerExpr
                )
            )

            val baseOpacityExpr = if (!protectedAreaLocation.isNullOrEmpty()) {
                // With a selection, features whose OMR_NAMN equals that location are drawn at 0.7
                // opacity and the rest at 0.1.
                Expression.match(
                    get("OMR_NAMN"),
                    literal(protectedAreaLocation),
                    literal(0.7),
                    literal(0.1)
                )
            } else {
                // Without a selection, originalOpacity is used when set; otherwise 0.5 for a
                // visible layer and 0.01 for a hidden one.
                literal(protectedAreaMapLayer.originalOpacity ?: if (protectedAreaMapLayer.isVisible) 0.5 else 0.01)
            }

            conditionsLayer.fillOpacity(baseOpacityExpr)
        }
    }

    /**
     * Loads the forecast for a point on the IO scope. With reset the forecast is cleared first and
     * a failed load leaves it null; without reset, as from camera moves, a null result keeps the
     * old forecast.
     */
    fun updateWeatherAtLocation(point: Point?, reset: Boolean = true) {
        // Without a point the aspect layer is shown whole again.
        if (point == null) updateAspectFilter(null)
        launch {
            if (reset) _forecastTimes.update { null }
            val forecast = weatherApi.forecastTimesForLocation(point)
            if (forecast != null || reset) {
                _forecastTimes.update { forecast }
            }
        }
    }

    // Re-runs what depends on premium: unlocked species and their filter, the waypoint annotations
    // and the aspect-layer check.
    fun updatePremiumContent() {
        // The filter waits for the unlocked species; the other two calls start at once.
        updateUnlockedSpecies().thenAccept { filterFishingSpotSpecies() }
        restoreAnnotations(mapState.value.selectedWaypoint)
        mapHasAspectFeatures(mapState.value.mapView)
    }

    // Location tracking (the location component that FOLLOWING relies on) is registered while the
    // location permission is granted, and the stored tracking setting follows it.
    fun updateTrackerServiceRegistration(mapView: MapView) {
        // Only the fine-location permission is checked; a grant of coarse location alone counts as
        // not granted.
        val granted = ContextCompat.checkSelfPermission(
            mapView.context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        prefs.saveLocationTracking(granted)
        mapView.location.updateSettings { enabled = granted }
    }

    fun saveLastPosition(point: Point?) {
        // A null point returns early, keeping the earlier saved position.
        lastPosition = point ?: return
    }

    // Centres on the position saved when the map was last left, or on the start position when
    // none is saved yet.
    fun centerOnLastPosition(mapView: MapView) {
        val point = lastPosition
        // The saved position is shown at the current zoom clamped to 14 to 17.
        if (point != null) centerOnPoint(mapView, point, getCurrentZoomLevel()) else setStartPosition(mapView)
    }

    // The camera never zooms in past the closest zoom the map code uses.
    fun setMapBoundedZoom(mapView: MapView) {
        mapView.getMapboxMap().setBounds(CameraBoundsOptions.Builder().maxZoom(17.0).build())
    }

    fun onMapConfigChange(context: Context) {
        // The night bits of uiMode decide the dark map theme; any value other than night-yes
        // counts as light.
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        _mapState.update { it.copy(isDarkTheme = night == Configuration.UI_MODE_NIGHT_YES) }
    }

    // Centres on the water a link names by its osm id (query parameter "id"), looked up in the
    // water collections. False when the link names none or no water matches.
    suspend fun centerOnWaterFeatureById(deepLink: DeepLinkUri): Boolean {
        // A missing link or 'id' parameter returns false. The water bodies, waterways and places
        // collections are tried in that order and the first hit wins; the result is
        // centerOnPoint's, which is true once a point is built.
        val osmId = deepLink.uri?.getQueryParameter("id") ?: return false
        val water = listOf(LocationDataSource.COLLECTION_WATER_BODIES, LocationDataSource.COLLECTION_WATER_WAYS,
            LocationDataSource.COLLECTION_WATER_PLACES)
            .firstNotNullOfOrNull { waterLocationDataSource.fetchWaterLocation(osmId, it) } ?: return false
        return centerOnPoint(mapState.value.mapView, Point.fromLngLat(water.longitude, water.latitude))
    }

    companion object
}
