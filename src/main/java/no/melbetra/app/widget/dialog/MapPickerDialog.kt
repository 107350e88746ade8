/*
 * A dialog for picking a map point: the user drags a satellite map and the marker follows the
 * camera center. When the positive button is pressed, the center is handed back through the
 * callback. onCreateDialog inflates the view by hand and runs onViewCreated itself, because the
 * alert builder hosts the view rather than a fragment container. The picked point lives in the
 * activity-scoped view model; showLocation and the end of each drag write it, and the positive
 * button reads it. The starting point is the constructor argument, or else the first non-null last
 * known location from the view model.
 */
package no.melbetra.app.widget.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.logo.logo

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import no.melbetra.app.R
import no.melbetra.app.databinding.DialogMapLocationPickerBinding
import no.melbetra.app.utils.exts.bitmapFromDrawableRes
import no.melbetra.app.widget.dialog.map.DialogMapViewModel

// The defaults give the no-argument constructor the system uses to re-create a shown dialog; the
// caller's callback is not kept across that.
class MapPickerDialog(
    val currentLocation: Point? = null,
    private val selectedLocation: (Point) -> Unit = {}
) : DialogFragment() {

    // Scoped to the activity, so its selectedLocation is the single value shared by the map
    // listeners and the positive button.
    private val viewModel: DialogMapViewModel by activityViewModels()

    private lateinit var mapView: MapView

    private var _binding: DialogMapLocationPickerBinding? = null
    // Holds the view built in onCreateDialog; getView returns it because the fragment never gets a
    // view through the usual container path.
    var dialogView: View? = null
    private var markerAnimator: ValueAnimator? = null

    private lateinit var pointAnnotationManager: PointAnnotationManager

    override fun getView(): View? = dialogView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.AppTheme_Dialog_Light)
        val inflater = LayoutInflater.from(builder.context)
        // The container is null, so the root's layout params come from the dialog that hosts it;
        // onViewCreated only runs if inflation produced a view.
        dialogView = onCreateView(inflater, null, savedInstanceState)?.also {
            onViewCreated(it, savedInstanceState)
        }

        builder
            .setView(dialogView)
            .setTitle(R.string.dialog_map_location_picker_title)
            .setPositiveButton(R.string.select) { _, _ ->
                // With no location known and none picked, nothing is handed back.
                viewModel.selectedLocation?.let(selectedLocation)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }

        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Light)
        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMapLocationPickerBinding.inflate(inflater, container, false)
        mapView = binding.mapview
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(mapView) {
            compass.enabled = false
            attribution.enabled = false
            logo.enabled = false

            // Created before the move listener and the style callback, since both use this
            // lateinit field.
            pointAnnotationManager = annotations.createPointAnnotationManager()

            val mapboxMap = getMapboxMap()
            mapboxMap.addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                }

                // Keeps the marker at the camera center while the map is dragged.
                override fun onMove(detector: MoveGestureDetector): Boolean {

                    // Clearing before adding keeps exactly one marker on the map during a drag.
                    with(pointAnnotationManager) {
                        deleteAll()
                        addMarker(mapboxMap.cameraState.center)
                        annotations.firstOrNull()?.point = mapboxMap.cameraState.center
                    }
                    // Returning false leaves the gesture unconsumed, so the map itself keeps
                    // panning.
                    return false
                }

                // The selection is written only when the gesture ends, not on every intermediate
                // move.
                override fun onMoveEnd(detector: MoveGestureDetector) {
                    with(viewModel) {
                        selectedLocation = mapboxMap.cameraState.center
                    }
                }
            })
            // Markers need the icon image, which exists only after the style has loaded, so
            // showing the start point waits for this callback.
            mapboxMap.loadStyle("mapbox://styles/mapbox/satellite-v9") { style ->

                style.addImage("catch_marker", requireContext().bitmapFromDrawableRes(R.drawable.marker_map)!!)
                // Overlap is allowed so the marker stays visible over other symbols at any zoom.
                pointAnnotationManager.iconAllowOverlap = true
                pointAnnotationManager.textAllowOverlap = true

                // An explicit constructor point takes precedence; the view model is consulted only
                // when none was given.
                if (currentLocation != null) showLocation(mapboxMap, currentLocation)
                else showLastLocationFromLifecycle(mapboxMap)
            }
        }
    }

    private fun showLastLocationFromLifecycle(mapboxMap: MapboxMap) {
        // Lives outside the repeating block, so its value survives each stop and restart of the
        // lifecycle.
        var point: Point? = null
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle re-runs this block every time the view returns to STARTED;
                // once a point has been shown, later runs do not re-center the camera.
                if (point != null) return@repeatOnLifecycle
                // first() suspends until a non-null location arrives, and is cancelled if the view
                // drops below STARTED first.
                viewModel.lastKnownLocation
                    .filterNotNull()
                    .first()
                    .let { point = Point.fromLngLat(it.longitude, it.latitude) }
                point?.let { showLocation(mapboxMap, it) }
            }
        }
    }

    // Animates to zoom 16, adds a marker without clearing existing ones, and records the point as
    // the current selection.
    private fun showLocation(mapboxMap: MapboxMap, point: Point) {
        mapboxMap.easeTo(
            CameraOptions.Builder()
                .center(point)
                .zoom(16.0)
                .build()
        )
        pointAnnotationManager.addMarker(point)
        viewModel.selectedLocation = point
    }

    // The icon name must match the image registered in the style callback, and it is scaled to 1.3
    // times its bitmap size.
    private fun PointAnnotationManager.addMarker(point: Point) {
        create(
            PointAnnotationOptions().withPoint(point)
                .withIconImage("catch_marker")
                .withIconSize(1.3)
        )
    }

    companion object {
        const val SATELLITE_MAP_URI = "mapbox://styles/example-user/example-style-id"
    }
}
