/*
 * Creates a Mapbox MapView once and configures it from the caller's arguments: initial camera, a
 * location puck that follows course, logo and attribution placement, compass and scale-bar top
 * margins, and gesture switches. The caller's mapOptions hook runs after these defaults. After
 * every recomposition, a side effect sets the logo and attribution bottom margins from the bottom
 * navigation padding and the navigation bar inset. An attribution view is then composed for the
 * same map, and the view is returned for the caller to host.
 */
package no.melbetra.app.ui.compose.map.components

import android.view.Gravity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.applyDefaultParams
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scaleBar
import no.melbetra.app.R
import no.melbetra.app.di.DimensionProvider
import no.melbetra.app.di.rememberDimensionProvider
import no.melbetra.app.theming.ui.Blue400
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.utils.composable.imageVectorAsImageHolder
import no.melbetra.app.utils.exts.toDipFloat

@Composable
fun rememberMapView(
    cameraOptions: CameraOptions? = null,
    mapOptions: (MapView) -> Unit = {},
    dragPan: Boolean = true,
    innerMargin: Boolean = true,
    topMargin: Boolean = true,
    topMarginOffset: Float? = null,
    dimensionProvider: DimensionProvider = rememberDimensionProvider(),
    initialStyleUri: String? = null,
    showAttributions: Boolean = true,
    centerLogo: Boolean = true
): MapView {
    val context = LocalContext.current
    val resources = context.resources

    // Cache the MapInitOptions so it's not recreated on every recomposition
    val mapInitOptions = remember(initialStyleUri) {
        val mapOptions = MapOptions.Builder().applyDefaultParams(context).build()
        if (initialStyleUri != null) {
            MapInitOptions(context, mapOptions = mapOptions, styleUri = initialStyleUri)
        } else {
            MapInitOptions(context, mapOptions)
        }
    }
    val attributionIconColor = context.getColor(R.color.orange_main)
    val density = LocalDensity.current
    imageVectorAsImageHolder(Icons.Filled.Navigation, 32.dp, Blue400)

    val mapView =
        remember {
            // Because this remember has no keys, every argument read inside it takes effect only
            // on first composition; later changes to dragPan, centerLogo, topMargin and the rest
            // do not reach the view.
            MapView(
                context,
                mapInitOptions,
            ).apply {
                val mapView = this

                // A delta of 0 turns off prefetching of lower-zoom tiles.
                mapView.mapboxMap.setPrefetchZoomDelta(0)
                // Only center, zoom, bearing and pitch are copied, so other fields such as padding
                // or anchor are dropped; a null cameraOptions leaves the map's default camera.
                val camera = cameraOptions?.let {
                    CameraOptions.Builder().apply {
                        center(cameraOptions.center)
                        zoom(cameraOptions.zoom)
                        bearing(cameraOptions.bearing)
                        pitch(cameraOptions.pitch)
                    }.build()
                }
                camera?.let { mapView.mapboxMap.setCamera(it) }

                mapView.location.apply {
                    enabled = true
                    this.puckBearingEnabled = true
                    this.puckBearing = PuckBearing.COURSE
                }

                logo.apply {
                    enabled = true
                    position = if (centerLogo) Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM else
                        Gravity.START or Gravity.BOTTOM
                }

                attribution.apply {
                    enabled = showAttributions
                    position = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    iconColor = attributionIconColor
                }

                if (topMargin) {
                    // Narrow devices get a smaller offset: a smallest width of 360dp gives 108,
                    // and 411dp gives 134.
                    val topMarginBase = when {
                        mapView.resources.configuration.smallestScreenWidthDp <= 360 -> {
                            108f
                        }

                        else -> {
                            134f
                        }
                    }
                    // A non-null topMarginOffset replaces both base values, and the same top
                    // margin is used for the compass and the scale bar.
                    val topMarginBaseFinal = topMarginOffset ?: topMarginBase
                    compass.apply {
                        this.marginTop = topMarginBaseFinal.toDipFloat(mapView.resources)
                        marginLeft = 8f.toDipFloat(mapView.resources)
                        marginRight = 8f.toDipFloat(mapView.resources)
                    }
                    scaleBar.apply {
                        this.marginTop = topMarginBaseFinal.toDipFloat(mapView.resources)
                        marginLeft = 16f.toDipFloat(mapView.resources)
                        marginRight = 16f.toDipFloat(mapView.resources)
                    }
                }

                // All six gesture flags follow dragPan, so false makes the map ignore panning,
                // zooming, rotating and tilting by touch.
                this.gestures.apply {
                    pitchEnabled = dragPan
                    scrollEnabled = dragPan
                    rotateEnabled = dragPan
                    pinchToZoomEnabled = dragPan
                    doubleTapToZoomInEnabled = dragPan
                    doubleTouchToZoomOutEnabled = dragPan
                }

                // Runs last, so anything the hook sets overrides the defaults above.
                mapOptions(mapView)
            }
        }

    // SideEffect runs after each successful recomposition, so the bottom margins follow the
    // current innerMargin and inset values rather than only the first ones.
    SideEffect {
        fun setPadding() {
            if (innerMargin) {
                // Sum of the bottom navigation padding and the system navigation bar inset, each
                // converted with toDipFloat, so logo and attribution sit above both.
                val margin =
                    dimensionProvider.getBottomNavPadding().toDipFloat(resources) +
                            dimensionProvider.navigationBarInsetDp.value.toDipFloat(resources)
                mapView.attribution.marginBottom = margin
                mapView.logo.marginBottom = margin
            }
        }

        with(density) {
            setPadding()
            // Debug overlays are cleared on every recomposition.
            mapView.setDebugOptions(emptySet())
        }
    }

    MapAttributionView(
        mapView,
        MapConstants.attributions
    )

    return mapView
}
