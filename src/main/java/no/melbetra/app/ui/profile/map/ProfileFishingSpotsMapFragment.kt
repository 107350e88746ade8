/*
 * Shows the profile's fishing spots as tappable markers on a Mapbox map that fills the fragment.
 * The map style loads first. Its callback then registers the marker icon, attaches the marker and
 * map click handlers, and starts collecting spot state from the shared view model. Each successful
 * state replaces every marker and moves the camera to the centre of the spots. Tapping a marker
 * enlarges it and shrinks the one selected before. Tapping the map logs properties of rendered
 * features under the tap.
 */
package no.melbetra.app.ui.profile.map

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLngBounds
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.plugin.animation.easeTo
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
import com.mapbox.maps.plugin.logo.logo

import kotlinx.coroutines.launch

import no.melbetra.app.R
import no.melbetra.app.data.FishingSpot
import no.melbetra.app.data.Status
import no.melbetra.app.databinding.ProfileFishingSpotsMapFragmentBinding
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.addImage
import no.melbetra.app.utils.loadMelbetraStyleUri
import no.melbetra.app.utils.exts.toLatLngMapBox
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD

class ProfileFishingSpotsMapFragment : Fragment() {

    /**
     * Set in onCreateView and tied to the view lifecycle, so it is only valid while the view
     * exists.
     */
    private var binding: ProfileFishingSpotsMapFragmentBinding? = null
    /**
     * Assigned in onCreateView, which must run before onViewCreated and the map click listener
     * read it.
     */
    private lateinit var mapView: MapView
    private lateinit var pointAnnotationManager: PointAnnotationManager
    /**
     * Holds the animator of the most recent selection, which deselectMarker runs again in reverse.
     */
    private var markerAnimator: ValueAnimator? = null
    private var markerSelected: PointAnnotation? = null
    /**
     * Icon size the selected marker had before it grew. Markers are created at 1.3, so selection
     * animates 1.3 to 2 and deselection 2 back to 1.3.
     */
    private var markerBaseSize = 1f

    /**
     * Shared with the host activity, so spot state survives this fragment being recreated.
     */
    internal val viewModel: ProfileViewModel by activityViewModels()

    companion object {
        private val TAG = LogUtils.makeLogTag(ProfileFishingSpotsMapFragment::class.java)
        fun newInstance(): ProfileFishingSpotsMapFragment {
            return ProfileFishingSpotsMapFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fishing_spots_map_fragment, container, false)
        mapView = binding!!.mapview
        binding?.lifecycleOwner = viewLifecycleOwner

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.logo.enabled = false
        val annotationApi = mapView.annotations
        // Overlap is allowed so spots close together still all show their icons instead of being
        // hidden by collision checks.
        pointAnnotationManager = annotationApi.createPointAnnotationManager().apply {
            iconAllowOverlap = true
            textAllowOverlap = true
        }


        var mapboxMap = mapView.mapboxMap

        // Everything below waits for the style, because addMarker refers to the "catch_marker"
        // image and that image only exists once the style has loaded.
        mapboxMap.loadMelbetraStyleUri("mapbox://styles/example-maps/cm0mgkz5g00an01qubjp9e0fs") { style ->
            style.addImage(R.drawable.marker_map, false, "catch_marker")
            pointAnnotationManager.addClickListener(OnPointAnnotationClickListener {
                LOGD(TAG, "symbol clicked!")
                // A tap on the marker that is already selected is consumed without animating it
                // again.
                if (markerSelected?.id == it.id) {
                    return@OnPointAnnotationClickListener true
                }
                markerSelected?.let {
                    deselectMarker(it)
                }
                selectMarker(it)
                true
            })
            mapboxMap.addOnMapClickListener(onMapClickedListener)

            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed
            // and restarts with a new view.
            viewLifecycleOwner.lifecycleScope.launch{
                viewModel.spotState.collect { state ->
                    when (state.status) {
                        Status.SUCCESS -> {
                            // A success with null data becomes an empty list, which clears every
                            // marker and leaves the camera where it is.
                            createMarkers(state.data ?: arrayListOf())
                        }

                        Status.ERROR -> {
                        }

                        Status.LOADING -> {
                        }
                    }

                }
            }


        }
    }


    /**
     * Rebuilds all markers from the given spots and centres the camera on their bounding box at
     * zoom 6.
     */
    internal fun createMarkers(catches: List<FishingSpot>) {
        val latLngBoundsBuilder: LatLngBounds.Builder =
            LatLngBounds.Builder()
        // Clearing first keeps repeated success states from stacking duplicate markers on the same
        // spots.
        pointAnnotationManager.deleteAll()

        catches.forEach {
            // Spots without coordinates get no marker and do not count toward the bounds.
            if (it.location?.coordinates == null) {
                return@forEach
            }

            val latLng = it.location?.coordinates
            val point = Point.fromLngLat(
                latLng!!.longitude,
                latLng.latitude
            )
            addMarker(point)
            // The bounds are built with the Google LatLngBounds type, so the coordinate is
            // converted with toLatLngMapBox first. For spots at latitude 59 and 61 with longitude
            // 10 and 12, the centre is 60, 11.
            latLngBoundsBuilder.include(latLng.toLatLngMapBox())
        }

        // This also guards build(), which throws on a builder with no points included, as happens
        // when every spot lacked coordinates.
        if (pointAnnotationManager.annotations.isNotEmpty()) {
            val bounds = latLngBoundsBuilder.build()
            val cameraPosition = CameraOptions.Builder()
                .center(Point.fromLngLat(bounds.center.longitude, bounds.center.latitude))
                .zoom(6.0) // Set the zoom level as needed
                .build()
            mapView.mapboxMap.easeTo(cameraPosition)
        }
    }

    private fun addMarker(point: Point) {
        val pointAnnotationOptions: PointAnnotationOptions = PointAnnotationOptions()
            .withPoint(point)
            .withIconImage("catch_marker")
            .withIconSize(1.3)
        // The icon size of 1.3 becomes markerBaseSize when this marker is later selected.
        pointAnnotationManager.create(pointAnnotationOptions)
    }

    private fun bitmapFromDrawableRes(context: Context, @DrawableRes resourceId: Int) =
        convertDrawableToBitmap(AppCompatResources.getDrawable(context, resourceId))

    /**
     * Returns a BitmapDrawable's own bitmap directly. Any other drawable is copied and drawn onto
     * a new ARGB_8888 bitmap at its intrinsic size. Null input, or a drawable with no constant
     * state, gives null.
     */
    private fun convertDrawableToBitmap(sourceDrawable: Drawable?): Bitmap? {
        if (sourceDrawable == null) {
            return null
        }
        return if (sourceDrawable is BitmapDrawable) {
            sourceDrawable.bitmap
        } else {
            // copying drawable object to not manipulate on the same reference
            val constantState = sourceDrawable.constantState ?: return null
            // mutate() gives the copy its own state, so setting bounds on it does not change other
            // drawables loaded from the same resource.
            val drawable = constantState.newDrawable().mutate()
            val bitmap: Bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    private fun selectMarker(iconLayer: PointAnnotation) {
        // Grows the icon size from its current size to 2 over 300 ms and pushes each frame to the
        // manager. The animator is kept so deselectMarker can reverse it.
        markerBaseSize = iconLayer.iconSize?.toFloat() ?: 1f
        val markerAnimatorTemp = ValueAnimator()
        markerAnimatorTemp.setObjectValues(markerBaseSize, 2f)
        markerAnimatorTemp.duration = 300
        markerAnimatorTemp.addUpdateListener { animator ->
            // The animator interpolates Float values
            iconLayer.iconSize = (animator.animatedValue as Float).toDouble()
            pointAnnotationManager.update(iconLayer)
        }

        markerAnimatorTemp.start()
        markerAnimator = markerAnimatorTemp
        markerSelected = iconLayer
    }

    /**
     * The size animates between the two values, but markerSelected is always cleared, even with no
     * animator.
     */
    private fun deselectMarker(iconLayer: PointAnnotation) {
        // Reuses the animator from selectMarker, running it from 2 back to the original size. If
        // none exists, only the selection is cleared.
        markerAnimator?.setObjectValues(2f, markerBaseSize)
        markerAnimator?.duration = 300
        markerAnimator?.addUpdateListener { animator ->
            iconLayer.iconSize = (animator.animatedValue as Float).toDouble()
            pointAnnotationManager.update(iconLayer)
        }

        markerAnimator?.start()
        markerSelected = null
    }

    /**
     * Queries rendered features at the tapped pixel in the "water-base-california" layer and logs
     * each property. The query result arrives in a callback, after this listener has already
     * returned true.
     */
    private val onMapClickedListener = OnMapClickListener { point ->

        val mapboxMap = mapView.mapboxMap

        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(mapboxMap.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("water-base-california"), null),
        ) { featureQueriedFeatureExpected ->

            if (featureQueriedFeatureExpected.value == null) {
                return@queryRenderedFeatures
            }

            featureQueriedFeatureExpected.value!!.map {
                val properties = it.queriedFeature.feature.properties()!!
                properties.entrySet().forEach {
                    LOGD(
                        TAG,
                        String.format(
                            "%s = %s", it.key, it.value
                        )
                    )

                    // OBJECTID and OBJECTID_1 are logged again on their own only when the
                    // property's value differs from this exact string.
                    if (it.value.asString != "Kysttorsk-forbudsområde") {
                        if (it.key == "OBJECTID") {
                            LOGD(TAG, "OBJECTID: ${it.value.asString}")
                        } else if (it.key == "OBJECTID_1") {
                            LOGD(TAG, "OBJECTID_1: ${it.value.asString}")
                        }
                    }
                }
            }

        }

        // Returning true marks the map click as handled.
        true

    }


}
