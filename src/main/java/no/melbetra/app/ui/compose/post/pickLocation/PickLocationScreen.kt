/*
 * Shows a full-screen map where the user picks a point and saves it back through a callback. A
 * remembered map view is hosted in an AndroidView, and PickLocationViewModel sets up the map and
 * exposes the picked point as state. That point enables Save. Location permissions are requested
 * through accompanist. When no earlier location is given, the map centers on the user once, after
 * the permissions are granted. Save and Close both leave by popping the back stack of the
 * NavController found from the current view.
 */
package no.melbetra.app.ui.compose.post.pickLocation

import android.Manifest
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.map.components.MapSettingsButton
import no.melbetra.app.ui.compose.map.components.rememberMapView

/**
 * A null previousLocation marks a fresh pick and allows the one-time auto-centering.
 * onChangeLocation is only called with a non-null point, and always before the screen pops.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PickLocationScreen(
    previousLocation: Point? = null,
    onChangeLocation: (Point) -> Unit,
) {
    MelbetraTheme(darkTheme = false) {
        val viewModel: PickLocationViewModel = viewModel()
        val state = viewModel.state.collectAsStateWithLifecycle()
        // The map view is remembered across recompositions with the scalebar hidden and the
        // location component on. The same instance is handed to the AndroidView factory and to
        // centerOnMyLocation.
        val mapView = rememberMapView(mapOptions = { it.scalebar.enabled = false; it.location.enabled = true })
        val view = LocalView.current
        // findNavController walks up the view hierarchy, so this screen must be hosted in a view
        // that has a NavController. Otherwise the call throws.
        val controller = view.findNavController()
        val insets = WindowInsets.statusBars

        // Held with remember, so it resets only if the screen leaves composition and comes back.
        val firstRun = remember { mutableStateOf(true) }
        val permissionState = rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

        // Center on the user once, only when no location was picked before
        LaunchedEffect(permissionState.allPermissionsGranted) {
            // The effect is keyed on allPermissionsGranted, so it reruns whenever the grant
            // changes. For example, if the user has no permission at start, firstRun turns false
            // without centering. A later grant reruns the effect, but it takes this branch, so
            // from then on only the My Location button centers the map.
            when (firstRun.value && previousLocation == null) {
                true -> {
                    firstRun.value = false
                    if (permissionState.allPermissionsGranted) {
                        viewModel.centerOnMyLocation(mapView)
                    }
                }

                false -> {}
            }
        }

        MelbetraTheme(darkTheme = false) {
            Scaffold(modifier = Modifier.fillMaxSize()) { paddingValues ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ) {
                    // The layers in the Scaffold are drawn in order: map, Save, My Location,
                    // Close. Later ones sit on top.
                    AndroidView(
                        factory = {
                            // The remembered map view may still be attached to an earlier parent
                            (mapView.parent as? ViewGroup)?.removeView(mapView)
                            mapView
                        },
                        update = {
                            viewModel.initMap(it, previousLocation)
                        },
                    )
                }
                // This box is full-size so it can align Save at the bottom center. The 84dp bottom
                // padding lifts the button above the map's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Button(
                        modifier = Modifier.padding(bottom = 84.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        enabled = state.value.point != null,
                        onClick = {
                            if (state.value.point != null) {
                                // Guarded by the null check above. The button is also disabled
                                // while there is no point, so Save always pops after reporting the
                                // point.
                                onChangeLocation(state.value.point!!)
                            }
                            controller.popBackStack()
                        }
                    ) {
                        Text(text = "Save")
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    // If permission is missing, this requests it. A grant changes
                    // allPermissionsGranted and reruns the LaunchedEffect, which only centers if
                    // firstRun is still true.
                    MapSettingsButton(icon = ImageVector.vectorResource(R.drawable.ic_24_navigate),
                        title = "My Location",
                        onClick = {
                            if (permissionState.allPermissionsGranted) {
                                viewModel.centerOnMyLocation(mapView)
                            } else {
                                permissionState.launchMultiplePermissionRequest()
                            }
                        })
                }
                // Uses status bar insets rather than the Scaffold padding, so the Close button
                // stays clear of the status bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(insets),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Leaves without calling onChangeLocation, so any point picked is dropped.
                    IconButton(
                        onClick = {
                            controller.popBackStack()
                        }) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Back button"
                        )
                    }
                }
            }
        }
    }
}
