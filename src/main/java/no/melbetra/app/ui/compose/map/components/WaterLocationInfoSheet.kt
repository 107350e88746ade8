/*
 * Shows a bottom sheet for the water location held in MapViewModel's map state: an embedded Mapbox
 * map with the chosen feature highlighted, then its name, address, localized intro, species list
 * and OSM id. Data reaches the sheet through mapState.selectedWaterLocation, which drives several
 * LaunchedEffects. A new feature reloads the map style and registers an idle listener; a new
 * version opens or closes the sheet; a non-null selected ends loading and starts tracking. The
 * style callback adds the tileset layer, highlights the feature and fits the camera, and the idle
 * listener repeats the highlight and fit with the latest selection. One remembered MapView is
 * reused across recompositions, and hiding the sheet resets its scroll and detaches the listener.
 */
package no.melbetra.app.ui.compose.map.components

import android.util.Log
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import kotlinx.coroutines.launch
import java.util.Locale
import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.ui.compose.map.MapConstants.Companion.LayerType
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.ui.compose.map.SpeciesFishingSpot
import no.melbetra.app.utils.EdgeInsets
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.BottomSheet
import no.melbetra.app.utils.exts.toDipFloat

/**
 * The ViewModel comes from viewModel(), so this sheet shares the MapViewModel of the nearest
 * ViewModelStoreOwner, and every mapState emission recomposes it with a fresh
 * selectedWaterLocation.
 */
@Composable
fun WaterLocationInfoSheet() {
    val model: MapViewModel = viewModel()
    val mapState by model.mapState.collectAsStateWithLifecycle()
    val selectedWaterLocation = mapState.selectedWaterLocation
    val scope = rememberCoroutineScope()
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val haptics = LocalHapticFeedback.current
    val scrollState = rememberScrollState()
    // Loading means a feature and tileset are known but the location details (selected) have not
    // arrived yet; it is set in the feature effect and cleared in the selected effect, and while
    // true the map shows a spinner and the details column is not drawn.
    var isLoading = remember { mutableStateOf(false) }

    // The map is stripped of compass, scale bar and location puck, and the attribution and logo
    // are both anchored bottom-right. The logo's right margin is the attribution's margin plus 24,
    // converted the same way, so with 16 and 24 the logo sits 40 from the right edge, left of the
    // attribution.
    val mapView = rememberMapView(mapOptions = {
        it.compass.enabled = false
        it.scalebar.enabled = false
        it.location.enabled = false
        it.attribution.marginBottom =
            24f.toDipFloat(it.resources)
        it.attribution.marginRight =
            16f.toDipFloat(it.resources)
        it.attribution.marginLeft = 16f.toDipFloat(it.resources)
        it.attribution.position =
            Gravity.END or Gravity.BOTTOM

        it.logo.marginBottom = 24f.toDipFloat(it.resources)
        it.logo.marginLeft = 16f.toDipFloat(it.resources)
        it.logo.marginRight =
            it.attribution.marginRight + 24f.toDipFloat(it.resources)
        it.logo.position = Gravity.END or Gravity.BOTTOM
    })
    // Keyed on the MapView only, so one listener instance serves every selection and reads the
    // latest selection when an idle event arrives. Removal elsewhere only works with the same
    // instance that was added, so this must stay remembered.
    val currentWaterLocation by rememberUpdatedState(selectedWaterLocation)
    val mapIdleListener = remember(mapView) {
        OnMapIdleListener { eventData ->
            Log.d("MapDebug", "Map idle event: $eventData")

            // Both feature and tileSetId must be present; handleFeatureSelection returns Unit, so
            // the outer elvis only fires for a null feature and the inner one only for a null
            // tileSetId, each just logging.
            currentWaterLocation.feature?.let { feature ->
                currentWaterLocation.tileSetId?.let { tileSetId ->
                    handleFeatureSelection(mapView, feature, tileSetId)
                } ?: Log.e("OnMapIdleListener", "TileSetId is null")
            } ?: Log.e("OnMapIdleListener", "Feature is null")
        }
    }
    // Restarts only when the feature value changes. If the same feature is chosen again, nothing
    // reloads, and no listener is re-added after the sheet-hidden effect removed it. With a null
    // feature or tileSetId, nothing runs at all.
    LaunchedEffect(selectedWaterLocation.feature) {
        val tileSetId = selectedWaterLocation.tileSetId

        selectedWaterLocation.feature?.let { feature ->
            tileSetId?.let { tileSetId ->
                isLoading.value = selectedWaterLocation.selected == null

                // Removing first keeps a single registration of the remembered listener, so
                // repeated selections do not stack duplicate idle callbacks.
                mapView.mapboxMap.removeOnMapIdleListener(mapIdleListener)
                mapView.mapboxMap.addOnMapIdleListener(mapIdleListener)
                loadMapStyle(mapView, feature, tileSetId)
            }
        }
    }
    // A version of 0 means the selection was cleared and hides the sheet. Any other version opens
    // it only if both selected and feature are already set at that moment. Details that arrive
    // later do not open the sheet by themselves.
    LaunchedEffect(selectedWaterLocation.version) {
        if (selectedWaterLocation.version == 0) {
            // hide() and show() are suspending animations launched in the remembered scope rather
            // than this effect's coroutine, so a quick further version change does not cancel an
            // animation midway.
            scope.launch { sheetState.hide() }
        } else if (selectedWaterLocation.selected != null && selectedWaterLocation.feature != null) {
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            scope.launch { sheetState.show() }
        }
    }
    // Each new non-null selected clears the spinner and passes the selection to
    // trackWaterLocationSelection. The call runs in the remembered scope, so it is not cancelled
    // when selected changes again.
    LaunchedEffect(selectedWaterLocation.selected) {
        selectedWaterLocation.selected?.let {
            isLoading.value = false
            scope.launch {
                trackWaterLocationSelection(it, selectedWaterLocation)
            }
        }
    }
    // Keyed on the settled sheet value, so it runs once per transition, not during drags.
    LaunchedEffect(sheetState.currentValue) {
        // Reset the sheet content once it has been dismissed
        if (sheetState.currentValue == SheetValue.Hidden) {
            scope.launch {
                scrollState.scrollTo(0)
                // Without removal, a hidden map would keep re-highlighting and re-centering on
                // each idle event. The listener only comes back when the feature effect runs
                // again.
                mapView.mapboxMap.removeOnMapIdleListener(mapIdleListener)
            }
        }
    }
    BottomSheet(
        sheetState = sheetState
    ) {

        Surface(
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
            ) {
                Box {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(400.dp)
                    ) {
                        // An Android View can have only one parent. The factory detaches the
                        // remembered MapView from any previous host before handing it over, so
                        // recreating this AndroidView reuses the same map instead of throwing.
                        AndroidView(
                            factory = {
                                (mapView.parent as? android.view.ViewGroup)?.removeView(mapView)
                                mapView
                            }
                        )
                        // A translucent white veil with a centered spinner covers the 400dp map
                        // while details are loading.
                        if (isLoading.value) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White.copy(alpha = 0.3f)),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                        // The OSM id is drawn right-aligned at the bottom of the map box, and is
                        // empty text when osmId is null.
                        Text(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .fillMaxWidth()
                                .align(Alignment.BottomEnd),
                            text =
                                selectedWaterLocation.osmId ?: "",
                            color = MaterialTheme.colorScheme.onSurface.alpha(0.5f),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Overlaps the bottom edge of the map
                    Surface(
                        modifier = Modifier
                            .padding(top = 384.dp)
                            .fillMaxSize(),
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        ),
                        color = MaterialTheme.colorScheme.surface,
                        shadowElevation = 8.dp
                    ) {
                        // While loading, the overlapping surface stays empty, so only the map and
                        // its spinner are visible.
                        if (!isLoading.value) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Column(
                                    modifier = Modifier
                                        .padding(16.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Falls back to empty text while selected is null.
                                    Text(
                                        text = selectedWaterLocation.selected?.name ?: "",
                                        style = MaterialTheme.typography.headlineSmall
                                    )
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The flag text is added only when localeInfo exists. A
                                        // null flagEmoji still adds an empty Text, so the row
                                        // spacing before the address remains.
                                        selectedWaterLocation.localeInfo?.let {
                                            Text(
                                                text = it.flagEmoji ?: "",
                                                style = MaterialTheme.typography.bodySmall,
                                            )
                                        }
                                        Text(
                                            text = selectedWaterLocation.locationAddress,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                }
                                HorizontalDivider()
                                // Intro texts are looked up by the lowercased country of the app
                                // locale, then by "en". If neither exists, the description is
                                // empty and its block is skipped. Example: a locale with country
                                // "SE" looks up "se" and falls back to "en". Locale.ROOT keeps the
                                // lowercasing independent of the device language.
                                val introMap = selectedWaterLocation.selected?.intro ?: emptyMap()
                                val description = introMap[prefs.getAppLocale().country.lowercase(Locale.ROOT)]
                                    ?: introMap["en"] ?: ""
                                if (description.isNotEmpty()) {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {

                                        Text(
                                            text = description,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                }

                                Text(
                                    text = stringResource(R.string.tab_map_species),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                    style = MaterialTheme.typography.headlineSmall.copy(
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                )
                                if (!isLoading.value) {
                                    // With no species, a message is shown and a weighted spacer
                                    // takes the remaining column height.
                                    if (selectedWaterLocation.sortedSpecies.isEmpty()) {
                                        Text(
                                            modifier = Modifier.padding(16.dp),
                                            text = stringResource(R.string.no_species_available),
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                        Spacer(Modifier
                                            .fillMaxSize()
                                            .weight(1f))
                                    } else {
                                        // Every species row is clickable and builds a
                                        // SpeciesFishingSpot from the selection's coordinates,
                                        // country code and that species, then hands it to the
                                        // model.
                                        selectedWaterLocation.sortedSpecies.forEach {
                                            Column(
                                                modifier = Modifier
                                                    .padding(vertical = 8.dp)
                                                    .clickable {

                                                        // Latitude and longitude each fall back to 0.0 when
                                                        // selected is null.
                                                        val selected = SpeciesFishingSpot(
                                                            latitude = selectedWaterLocation.selected?.latitude
                                                                ?: 0.0,
                                                            longitude = selectedWaterLocation.selected?.longitude
                                                                ?: 0.0,
                                                            countryCode = selectedWaterLocation.countryCode,
                                                            specie = it
                                                        )
                                                        model.onSpeciesFishingSpotSelected(selected)
                                                    },
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                SpeciesItem(it)
                                            }
                                        }
                                    }
                                    // offset moves only where the spacer is drawn; the layout
                                    // still reserves just its 16dp height.
                                    Spacer(
                                        modifier = Modifier
                                            .height(16.dp)
                                            .offset(0.dp, 16.dp)
                                    )

                                    // The same OSM id appears again as the final line of the
                                    // scrolled details.
                                    Text(
                                        modifier = Modifier
                                            .padding(16.dp)
                                            .fillMaxWidth(),
                                        text = selectedWaterLocation.osmId ?: "",
                                        color = MaterialTheme.colorScheme.onSurface.alpha(0.5f),
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Finds the water-locations child layer whose id equals the tileset id. When none matches,
 * FILL_LAYER is returned, so unknown tilesets are styled as polygons.
 */
private fun getLayerTypeFromTileSetId(tileSetId: String): LayerType {
    val layer = MapConstants.getWaterLocationsLayer().childLayers.firstOrNull { it.id == tileSetId }
    return layer?.layerType ?: LayerType.FILL_LAYER
}

/**
 * Builds a data-driven color from a match on the "osm_id" property: the feature whose id equals
 * the selected one gets backgroundColor, and every other feature in the layer gets overlayColor at
 * half alpha. The layer is fetched by the tileset id, so it must already have been added to the
 * style.
 */
private fun highlightFeature(style: Style, feature: Feature, tileSetId: String) {
    val backgroundColor = Color(0x40, 0xE0, 0xD0).toArgb()
    val overlayColor = Color(0x1E, 0x4D, 0x76).alpha(0.5f).toArgb()

    val layerType = getLayerTypeFromTileSetId(tileSetId)

    when (layerType) {
        // Line tilesets get a zoom-dependent stroke. Opacity falls linearly from 1.0 at zoom 0 to
        // 0.5 at zoom 16, so zoom 8 gives 0.75. Width grows from 4 at zoom 10 to 12 at zoom 16, so
        // zoom 13 gives 8. Below and above the stops the end values hold.
        LayerType.LINE_LAYER -> {
            style.getLayerAs<LineLayer>(tileSetId)?.apply {
                lineColor(
                    Expression.match(
                        get("osm_id"),
                        literal(feature.getStringProperty("osm_id")),
                        color(backgroundColor),
                        color(overlayColor)
                    )
                )
                lineOpacity(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.literal(0.0),
                        Expression.literal(1.0),
                        Expression.literal(16.0),
                        Expression.literal(0.5)
                    )
                )
                lineWidth(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.literal(10.0),
                        Expression.literal(4.0),
                        Expression.literal(16.0),
                        Expression.literal(12.0)
                    )
                )
                // A fixed blur, with round caps and joins, softens the segment ends for both the
                // highlighted line and the others.
                lineBlur(2.0)
                lineCap(LineCap.ROUND)
                lineJoin(LineJoin.ROUND)
            }
        }
        else -> {
            // If getLayerAs finds no layer under that id, or one of another type, it yields null
            // and nothing is restyled.
            style.getLayerAs<FillLayer>(tileSetId)?.apply {
                fillColor(
                    Expression.match(
                        get("osm_id"),
                        literal(feature.getStringProperty("osm_id")),
                        color(backgroundColor),
                        color(overlayColor)
                    )
                )
                // A single opacity applies to the matched and unmatched features alike, so the
                // highlight is carried by color alone.
                fillOpacity(0.4)
            }
        }
    }
}

/**
 * A null geometry leaves the camera as it is. Otherwise the camera is fitted around the geometry
 * with the EdgeInsets built from 60.0, at bearing 0 and pitch 0. setCamera jumps there without
 * animation.
 */
private fun adjustCameraForGeometry(mapView: MapView, geometry: Geometry?) {
    geometry ?: return
    val cameraOptions = mapView.mapboxMap.cameraForGeometry(
        geometry, EdgeInsets(60.0), 0.0, 0.0
    )
    mapView.mapboxMap.setCamera(cameraOptions)
}

/**
 * loadStyle replaces the whole style, which drops any layer from a previous selection. The
 * callback therefore re-adds the tileset layer on each load, visible over zoom 0–22 with a
 * transparent default fill. Highlighting then overrides that fill. A null tileSetId adds nothing;
 * a null feature adds the layer without highlight or camera change.
 */
private fun loadMapStyle(mapView: MapView, feature: Feature?, tileSetId: String?) {
    mapView.mapboxMap.loadStyle("mapbox://styles/example-user/placeholder-style-id") { style ->
        tileSetId?.let {
            val layerType = getLayerTypeFromTileSetId(it)
            val mapLayer = MapLayer(
                id = it,
                layerType = layerType,
                visible = true,
                fillColor = Color.Transparent.toArgb(),
                minZoom = 0.0,
                maxZoom = 22.0
            )
            MapBoxUtils.loadLayer(style, mapLayer, emptyList())
            feature?.let { feature ->
                highlightFeature(style, feature, it)
                adjustCameraForGeometry(mapView, feature.geometry())
            }
        }
    }
}

/**
 * Called from the idle listener, so while it is registered, every time the map comes to rest the
 * highlight is reapplied and the camera snaps back to frame the feature. getStyle delivers the
 * style only once it is loaded, so this cannot run against a half-loaded style.
 */
private fun handleFeatureSelection(
    mapView: MapView,
    feature: Feature?,
    tileSetId: String?
) {
    feature?.let { selectedFeature ->
        mapView.mapboxMap.getStyle { style ->
            tileSetId?.let { highlightFeature(style, selectedFeature, it) }
            // The camera step needs a geometry; without one, the highlight still applies and only
            // an error is logged.
            selectedFeature.geometry()?.let { geometry ->
                adjustCameraForGeometry(mapView, geometry)
            } ?: Log.e("OnMapIdleListener", "Feature geometry is null")
        }
    }
}
