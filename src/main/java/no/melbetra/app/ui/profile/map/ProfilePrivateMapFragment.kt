/*
 * Shows the user's catches as markers on a map and opens a details popup for a tapped marker. Once
 * the map style has loaded, the marker image and a marker click listener are registered, and the
 * shared profile view model's catch state is collected so that each successful list becomes point
 * annotations, each carrying a small JSON payload. Tapping a marker flies the camera to it,
 * shrinks the earlier selection and enlarges the new one, then attaches a popup filled from that
 * payload. Tapping elsewhere clears the selection. The selected marker, its animator and the
 * attached popup view are the state shared by these paths.
 */
package no.melbetra.app.ui.profile.map

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.geometry
import kotlinx.coroutines.launch
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Catch
import no.melbetra.app.databinding.ProfileCatchesMapFragmentBinding
import no.melbetra.app.databinding.dateAndTimeFormatDate
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.EdgeInsets
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.analytics.TrackUtils
import no.melbetra.app.utils.exts.FALLBACK_LOCATION
import no.melbetra.app.utils.exts.formatNumberSuffix
import no.melbetra.app.utils.exts.getCurrentLocation
import no.melbetra.app.utils.exts.toPoint
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class ProfilePrivateMapFragment : Fragment() {

    private lateinit var binding: ProfileCatchesMapFragmentBinding
    private lateinit var mapView: MapView
    private lateinit var pointAnnotationManager: PointAnnotationManager
    private lateinit var viewAnnotationManager: ViewAnnotationManager
    /**
     * Scoped to the activity, so this fragment reads the same catch state as other fragments of
     * that activity.
     */
    private val viewModel: ProfileViewModel by activityViewModels()
    /**
     * Popup attached for the current selection; deselectMarker detaches it.
     */
    private var annotationView: View? = null
    /**
     * Null while no marker is enlarged; selectMarker sets it and deselectMarker clears it.
     */
    private var markerSelected: PointAnnotation? = null
    /**
     * Animator of the most recent selection; deselectMarker runs it again in reverse, and
     * onDestroyView cancels it.
     */
    private var markerAnimator: ValueAnimator? = null

    companion object {
        private val TAG = makeLogTag(ProfilePrivateMapFragment::class.java)
        fun newInstance() = ProfilePrivateMapFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment returns the root view itself.
        binding = ProfileCatchesMapFragmentBinding.inflate(inflater)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // Lets data-bound expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.trackScreen("profile_private_map", ProfilePrivateMapFragment::class.java.simpleName)
        mapView = binding.mapview

        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.logo.enabled = false
        // Created before the style loads because the click listener and the marker creation below
        // both use it.
        pointAnnotationManager = mapView.annotations.createPointAnnotationManager()
        viewAnnotationManager = mapView.viewAnnotationManager
        val mapboxMap = mapView.mapboxMap

        // Work that needs the marker image runs inside this callback, and the image is registered
        // under the same name that createCatchMarkers passes to withIconImage.
        mapboxMap.loadMelbetraStyleUri("mapbox://styles/example-user/example-style") { style ->
            style.addImage(R.drawable.marker_map, false, "catch_marker")
            pointAnnotationManager.addClickListener(
                OnPointAnnotationClickListener { clickedMarker ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(
                            Point.fromLngLat(
                                clickedMarker.point.longitude(),
                                clickedMarker.point.latitude()
                            )
                        )
                        .build()

                    // Recentres on the tapped marker over 1000 ms, keeping the current zoom
                    // because the options set only a centre.
                    mapboxMap.flyTo(
                        cameraOptions,
                        MapAnimationOptions.Builder().duration(1000).build()
                    )
                    // Shrinking the previous marker first keeps at most one marker enlarged and
                    // one popup attached. A second tap on the same marker shrinks it and then
                    // enlarges it again.
                    markerSelected?.apply { deselectMarker(this) }
                    selectMarker(clickedMarker)

                    // Returning true marks the marker click as handled.
                    true
                }
            )

            // Collection is tied to the view lifecycle and starts only after the style exists, so
            // markers never refer to an image that is not yet registered.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.catchState.collect { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // A null list is passed on as empty, which sends the camera to the
                            // device location instead of fitting markers.
                            createCatchMarkers(resource.data ?: arrayListOf())
                        }

                        // Errors and loading leave the map as it is.
                        Status.ERROR -> {}
                        Status.LOADING -> {}
                    }
                }
            }
        }

        // Registered outside the style callback, so map taps clear a selection even before the
        // style has loaded.
        mapboxMap.addOnMapClickListener(onMapClickedListener)
    }

    /**
     * Clears any selection, then queries the features rendered at the tap in one named layer and
     * logs their properties.
     */
    private val onMapClickedListener =
        OnMapClickListener { point ->
            markerSelected?.apply { deselectMarker(this) }

            val mapboxMap = mapView.mapboxMap
            // The rendered-feature query works in screen pixels, so the tapped map coordinate is
            // converted back to a pixel position.
            val screenCoordinate = mapboxMap.pixelForCoordinate(point)
            mapboxMap.queryRenderedFeatures(
                RenderedQueryGeometry(screenCoordinate),
                RenderedQueryOptions(
                    listOf("water-base-california"),
                    null
                )
            ) { expected ->
                val features = expected.value
                // features is null when the query failed, and then nothing is logged.
                features?.forEach { feature ->
                    // Print out feature attributes
                    val properties =
                        feature.queriedFeature.feature.properties()!!
                    for ((key, value) in properties.entrySet()) {
                        LOGD(TAG, String.format("%s = %s", key, value))
                        // The object id keys are logged only when the property's value differs
                        // from the fixed name compared here.
                        if (value.asString != "Kysttorsk-forbudsområde") {
                            if (key == "OBJECTID") {
                                LOGD(TAG, "OBJECTID: " + value.asString)
                            } else if (key == "OBJECTID_1") {
                                LOGD(TAG, "OBJECTID_1: " + value.asString)
                            }
                        }
                    }
                }
            }
            true
        }

    /**
     * Adds one annotation per catch that has coordinates, then moves the camera to fit them.
     * Catches without a location are skipped and do not count towards the camera fit.
     */
    internal fun createCatchMarkers(catches: List<Catch>) {
        val mapboxMap = mapView.mapboxMap
        val points = arrayListOf<Point>()
        catches.forEach { currentCatch ->
            currentCatch.location?.position?.coordinates?.apply {
                val point = this.toPoint()

                pointAnnotationManager.apply {
                    // Allows overlap so that catches close together all stay visible instead of
                    // hiding one another.
                    iconAllowOverlap = true
                    textAllowOverlap = true
                }

                val options =
                    PointAnnotationOptions()
                        .withPoint(point)

                val catchDate = currentCatch.date?.let {
                    dateAndTimeFormatDate.format(it)
                }
                // The payload is built as text. Name and document path are wrapped in
                // JsonPrimitive so that quotes or backslashes in them are escaped. Weight and
                // length are inserted as bare numbers, which selectMarker later reads with
                // asDouble.
                val catchData = """
                            {
                                "date": "$catchDate",
                                "name": ${JsonPrimitive(currentCatch.species?.getName().toString())},
                                "weight": ${currentCatch.weight},
                                "length": ${currentCatch.length},
                                "documentPath": ${JsonPrimitive(currentCatch.documentPath.toString())}
                            }
                            """.trimIndent()
                // Parsed into a JsonObject because withData takes a JSON element. selectMarker
                // reads the same keys back.
                val catchDataJson = JsonParser.parseString(catchData).asJsonObject
                // Base icon size is 1.3, while the selection animation drives the size between 1
                // and 2.
                pointAnnotationManager.create(
                    options
                        .withData(catchDataJson)
                        .withIconImage("catch_marker")
                        .withIconSize(1.3)
                )

                points.add(point)
            }
        }

        mapboxMap.addOnMapClickListener(onMapClickedListener)
        // Camera choice, for example: one catch uses zoom 11 around it; three catches fit all of
        // them inside 56 units of padding; no catches uses the device location.
        if (points.isNotEmpty()) {
            if (points.size == 1) {
                // Fitting a single coordinate leaves no extent to frame, so the zoom is fixed at
                // 11 after the fit.
                val cameraOptions: CameraOptions =
                    mapboxMap.cameraForCoordinates(
                        coordinates = points,
                        EdgeInsets(56.0)
                    )
                        .toBuilder()
                        .zoom(11.0)
                        .build()

                mapboxMap.flyTo(cameraOptions)
            } else {
                val cameraOptions: CameraOptions =
                    mapboxMap.cameraForCoordinates(points, EdgeInsets(56.0))
                        .toBuilder()
                        .build()
                mapboxMap.flyTo(cameraOptions)
            }
        } else {
            // Runs in a coroutine so that getCurrentLocation can be called from it. A null result
            // leaves the camera unchanged.
            viewLifecycleOwner.lifecycleScope.launch {
                getCurrentLocation(
                    requireContext(),
                    true,
                    true
                )?.apply {
                    // The fallback position gets zoom 4 for a wide regional view, while a real
                    // position gets zoom 11.
                    val zoom = if (this == FALLBACK_LOCATION) 4.0 else 11.0
                    val cameraOptions =
                        CameraOptions.Builder()
                            .center(Point.fromLngLat(this.longitude, this.latitude))
                            .zoom(zoom)
                            .build()

                    mapboxMap.flyTo(
                        cameraOptions,
                        MapAnimationOptions.Builder().duration(1000).build()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the tap listener so the map does not call back into a fragment whose view is
        // gone. A running marker animation is cancelled for the same reason.
        mapView.mapboxMap.removeOnMapClickListener(onMapClickedListener)
        markerAnimator?.cancel()
    }

    /**
     * Grows the icon from size 1 to 2 over 300 ms and pushes each frame to the annotation manager,
     * since changing iconSize alone does not redraw. It then attaches a popup above the marker and
     * remembers the marker for the next deselect.
     */
    private fun selectMarker(iconLayer: PointAnnotation) {
        markerAnimator = ValueAnimator().apply {
            setObjectValues(1f, 2f)
            duration = 300
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                iconLayer.iconSize = scale.toDouble()
                pointAnnotationManager.update(iconLayer)
            }
            start()
        }

        val viewBinding =
            ProfileCatchesMapAnnotationDetailsBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                null,
                false
            )

        // Set options for the resulting view annotation.
        val options: ViewAnnotationOptions = ViewAnnotationOptions.Builder()
            .geometry(iconLayer.point)
            .variableAnchors(
                listOf(
                    ViewAnnotationAnchorConfig.Builder()
                        .anchor(ViewAnnotationAnchor.BOTTOM)
                        .offsetY(-148.0)
                        .build()
                )
            )
            .build()
        // The popup is inflated from the layout resource by the view annotation manager. It is
        // anchored at its bottom edge with a vertical offset of -148, which places it above the
        // enlarged icon.
        annotationView = viewAnnotationManager.addViewAnnotation(
            resId = R.layout.profile_catches_map_annotation_details,
            options = options
        )

        // Shows nothing from the payload if the manager returned no view or the marker has no
        // data. Otherwise the fields are filled from the JSON written in createCatchMarkers.
        annotationView?.let { view ->
            iconLayer.data?.let { data ->
                val catchData = data.asJsonObject
                LOGD(TAG, "data: $catchData")
                ProfileCatchesMapAnnotationDetailsBinding.bind(view).apply {
                    speciesName.text = catchData.get("name").asString
                    catchDate.text = catchData.get("date").asString
                    // Weight and length are read as numbers and given their unit suffix.
                    catchWeight.text =
                        catchData.get("weight").asDouble.formatNumberSuffix("g")
                    catchLength.text =
                        catchData.get("length").asDouble.formatNumberSuffix("cm")
                    annotationCard.setOnClickListener {
                        val catchDocumentPath = catchData.get("documentPath").asString
                        // An empty document path leaves the card without navigation, so a catch
                        // with no stored path cannot be opened.
                        if (catchDocumentPath.isNotEmpty()) {
                            findNavController().navigate(
                                MainNavGraphDirections.actionToCatchDetails(
                                    catchDocumentPath
                                )
                            )
                        }
                    }
                }
            }
        }

        // Set last, after the popup is attached, so the next deselect finds both the marker and
        // its popup.
        markerSelected = iconLayer
    }

    /**
     * Replays the last animator from size 2 back to 1 on the given marker, clears the selection
     * and detaches the popup. Any exception here is printed and swallowed, so a failed deselect
     * never stops the new selection or the map tap.
     */
    private fun deselectMarker(iconLayer: PointAnnotation) {
        try {
            markerAnimator?.apply {
                setObjectValues(2f, 1f)
                setDuration(300)
                addUpdateListener { animation ->
                    val scale = animation.animatedValue as Float
                    iconLayer.iconSize = scale.toDouble()
                    pointAnnotationManager.update(iconLayer)
                }
                start()
            }

            markerSelected = null

            annotationView?.let {
                viewAnnotationManager.removeViewAnnotation(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
