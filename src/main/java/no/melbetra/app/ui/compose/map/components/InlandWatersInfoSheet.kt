/*
 * Shows a bottom sheet for a selected inland water: a small map with its pan and rotate gestures
 * turned off, followed by the lake's name, flag, elevation and species list. Each new selection
 * from the MapViewModel state, keyed by its version, centres the map on the lake's stored
 * coordinates and registers an idle listener. When the map settles, handleOnFeatureChange queries
 * the loaded source tiles, merges the lake's pieces, fits the camera to them and recolours the
 * fill layer. It then sets initialCamera, which unregisters the listener, so the framing runs once
 * per selection. The tile id held in state names both the style layer added on style load and the
 * source layer queried, and changing it reloads the style.
 */
package no.melbetra.app.ui.compose.map.components

import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.SourceQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.plugin.attribution.AttributionUtils
import com.mapbox.maps.plugin.compass.CompassUtils
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtils
import com.mapbox.maps.plugin.logo.LogoUtils
import com.mapbox.maps.plugin.scalebar.ScaleBarUtils
import kotlinx.coroutines.launch
import no.melbetra.app.R
import no.melbetra.app.ui.compose.components.StyledDialog
import no.melbetra.app.ui.compose.map.InlandWater
import no.melbetra.app.ui.compose.map.MapConstants
import no.melbetra.app.ui.compose.map.MapLayer
import no.melbetra.app.ui.compose.map.MapViewModel
import no.melbetra.app.utils.EdgeInsets
import no.melbetra.app.utils.MapBoxUtils
import no.melbetra.app.utils.composable.BottomSheet
import com.mapbox.maps.plugin.gestures.gestures
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.exts.Point
import no.melbetra.app.utils.exts.toDipFloat
import no.melbetra.app.utils.log.LogUtils

@Composable
fun InlandWatersInfoSheet() {
  val viewModel = viewModel<MapViewModel>()
  val mapState by viewModel.mapState.collectAsStateWithLifecycle()
  val inlandWaters = mapState.selectedInlandWater

  val scope = rememberCoroutineScope()
  // Kept as a State object rather than only a delegate, because it is also handed to
  // showInlandWaterSheetAndTrack below.
  val selectedWater = remember { mutableStateOf<InlandWater?>(null) }
  var inlandWater by selectedWater
  // Starts at the same default that the selection effect falls back to when the selection carries
  // no tileSetId.
  var inlandTileId by remember { mutableStateOf("water_base_europe") }
  val sheetState = rememberModalBottomSheetState(
    skipPartiallyExpanded = true
  )
  var showExplainerTextPropFromThis by remember { mutableStateOf(false) }

  val haptic = LocalHapticFeedback.current

  val scrollState = rememberScrollState()
  val size = remember { ScreenSize() }
  val width = size.width()

  var isLoading by remember { mutableStateOf(false) }

  val mapView = rememberMapView(
    mapOptions = { view ->
      val mapBoxMap = view as MapPluginProviderDelegate
      val compassPlugin = CompassUtils.getCompass(mapBoxMap)
      compassPlugin.enabled = false
      val scaleBarPlugin = ScaleBarUtils.getScaleBar(mapBoxMap)
      scaleBarPlugin.enabled = false
      val locationPlugin = LocationComponentUtils.getLocationComponent(mapBoxMap)
      locationPlugin.enabled = false
      val attrPlugin = AttributionUtils.getAttribution(mapBoxMap)
      attrPlugin.marginBottom = 8f.toDipFloat(view.resources)
      attrPlugin.marginRight = 16f.toDipFloat(view.resources)
      attrPlugin.marginLeft = 16f.toDipFloat(view.resources)
      attrPlugin.position = Gravity.BOTTOM or Gravity.END
      val logoPlugin = LogoUtils.getLogo(mapBoxMap)
      logoPlugin.marginBottom = 8f.toDipFloat(view.resources)
      logoPlugin.marginLeft = 16f.toDipFloat(view.resources)
      logoPlugin.marginRight = 24f.toDipFloat(view.resources) + attrPlugin.marginRight
      logoPlugin.position = Gravity.BOTTOM or Gravity.END
      view.gestures.scrollEnabled = false
      view.gestures.rotateEnabled = false
    }
  )
  // False while the current selection has not yet been framed. The idle listener acts only while
  // this is false.
  var initialCamera by remember { mutableStateOf(false) }

  // Restarts whenever the tile id changes, so the style is reloaded and a fill layer whose id
  // equals the new tile id is added. The feature helpers later look that layer up by the same id.
  LaunchedEffect(mapView, inlandTileId) {
    mapView.mapboxMap.loadStyle("mapbox://styles/example-user/example-style") { style ->
      val lake = MapLayer(
        id = inlandTileId,
        layerType = MapConstants.Companion.LayerType.FILL_LAYER,
        visible = true,
        opacity = .4,
        fillColor = Color(30, 77, 118).toArgb(),
        minZoom = 0.0,
        maxZoom = 22.0
      )
      MapBoxUtils.loadLayer(style, lake, listOf())

      // Each spelling is checked before removal, so a style that has neither layer is left
      // untouched.
      if (style.styleLayerExists("europe-fishingspots"))
        style.removeStyleLayer("europe-fishingspots")

      if (style.styleLayerExists("europe_fishingspots"))
        style.removeStyleLayer("europe_fishingspots")
    }
  }

  // Created once, yet it still sees each new selection, because inlandWater, initialCamera and
  // inlandTileId are state delegates that are read when the listener fires, not when it is
  // created.
  val onIdleListener = remember {
    // Idle fires after the camera move below has finished rendering. Source queries only see
    // features in loaded tiles, so the lake's tiles are in place by then.
    OnMapIdleListener {
      Log.d("MapDebug", "Map idle event: $it")
      if (!initialCamera) {
        inlandWater?.feature?.let { feature ->
          mapView.mapboxMap.getStyle { style ->
            handleOnFeatureChange(
              mapView = mapView,
              style = style,
              feature = feature,
              isLoading = { loading ->
                isLoading = loading
              },
              initialCamera = {
                initialCamera = true
              },
              lakeId = { inlandTileId }
            )
          }
        }
      }
    }
  }

  // Once framing has been reported, the listener stops reacting to later idle events, such as
  // those after the user zooms.
  LaunchedEffect(initialCamera) {
    if (initialCamera) {
      mapView.mapboxMap.removeOnMapIdleListener(onIdleListener)
    }
  }

  LaunchedEffect(inlandWaters.version) {
    inlandWaters.selected?.let {
      haptic.performHapticFeedback(HapticFeedbackType.LongPress)
      // Unregisters any listener left from an earlier selection whose framing never finished,
      // before state is reset for the new lake.
      mapView.mapboxMap.removeOnMapIdleListener(onIdleListener)
      inlandWater = it
      inlandTileId = inlandWaters.tileSetId ?: "water_base_europe"
      initialCamera = false
      // The coordinates come from the feature's own "latitude" and "longitude" properties. If
      // either is missing, no camera move or listener happens, and the map is neither framed nor
      // highlighted.
      val latitude = inlandWater?.feature?.getNumberProperty("latitude")?.toDouble()
      val longitude = inlandWater?.feature?.getNumberProperty("longitude")?.toDouble()
      if (latitude != null && longitude != null) {
        isLoading = true
        // Point takes longitude first and latitude second, in the GeoJSON order.
        val point = Point(longitude, latitude)
        val cameraOptions = CameraOptions.Builder()
          .center(point)
          .zoom(8.0)
          .build()
        // A rough jump to zoom 8 around the stored point loads tiles near the lake. The idle
        // listener then fits the exact geometry.
        mapView.mapboxMap.setCamera(cameraOptions)
        mapView.mapboxMap.addOnMapIdleListener(onIdleListener)
      }

      // This runs in the composition-wide scope rather than the effect's own, so a newer selection
      // restarting this effect does not cancel showing the sheet. It also runs when the
      // coordinates are missing.
      scope.launch {
        showInlandWaterSheetAndTrack(sheetState, selectedWater)
      }
    }
  }

  LaunchedEffect(sheetState.currentValue) {
    if (sheetState.currentValue == SheetValue.Hidden)
      scope.launch {
        inlandWaters.selected?.let {
        }
      }
  }

  StyledDialog(
    show = showExplainerTextPropFromThis,
    titleRes = R.string.inland_waters_info_disclaimer_title,
    textRes = R.string.inland_waters_info_disclaimer_text,
    onDismissRequest = { showExplainerTextPropFromThis = false }
  )
  BottomSheet(
    sheetState = sheetState
  ) {
    Surface {
      Column(
        modifier = Modifier.verticalScroll(scrollState)
      ) {
        // The map height is the smaller of the screen width in dp and 400 dp. For example, a width
        // of 360 gives 360 dp, and 600 gives 400 dp.
        Box(modifier = Modifier.height(min(width.dp, 400.dp))) {
          // The same MapView instance is remembered across compositions. A View can have only one
          // parent, so it is detached from any earlier host before it is returned here.
          AndroidView(
            factory = {
              // Remove from parent
              (mapView.parent as? ViewGroup)?.removeView(mapView)
              mapView
            }
          )
          // The translucent overlay stays until handleOnFeatureChange reports loading as false,
          // which happens on success and on failure alike.
          if (isLoading) {
            Box(
              modifier = Modifier
                .matchParentSize()
                .background(Color.White.copy(alpha = 0.7f)),
              contentAlignment = Alignment.Center
            ) {
              CircularProgressIndicator(
                color = MaterialTheme.colorScheme.primary
              )
            }
          }
        }
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(16.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
          ) {
          Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
          ) {
            Text(
              text = inlandWater?.name ?: "",
              style = MaterialTheme.typography.titleLarge
            )
            Row(
              horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
              inlandWaters.localeInfo?.let {
                Text(
                  text = it.flagEmoji ?: "",
                  style = MaterialTheme.typography.bodySmall
                )
              }
              // A missing or non-numeric moh becomes 0.0. A value of "412" shows as "412.0"
              // followed by the localized unit.
              Text(
                text = (inlandWater?.moh?.toDoubleOrNull() ?: 0.0).toString() + " " + stringResource(R.string.meters_above_sea_level),
                style = MaterialTheme.typography.bodySmall
              )
            }
          }
          // Opens the disclaimer dialog declared above the sheet.
          IconButton(
            onClick = {
              showExplainerTextPropFromThis = true
            },
            modifier = Modifier.size(16.dp)
          ) {
            Icon(Icons.Default.Info, contentDescription = null)
          }
        }

        HorizontalDivider()

        Text(
          text = stringResource(R.string.tab_map_species),
          style = MaterialTheme.typography.headlineSmall.copy(
            color = MaterialTheme.colorScheme.onSurface
          ),
          modifier = Modifier.padding(16.dp, 8.dp)
        )
        inlandWater?.let {
          it.species.forEach {
            Surface {
              Column {
                Spacer(modifier = Modifier.padding(16.dp))
                SpeciesItem(
                  species = it
                )
              }
            }
          }
          Spacer(modifier = Modifier.height(16.dp))
        }
      }
    }
  }
}

/**
 * Runs asynchronously and reports through onFeatureFound exactly once: with a merged feature, or
 * with null when there is no id, no layer, a query error or no match.
 */
private fun getFullGeometryFromSource(
  lakeId: String,
  mapView: MapView,
  style: Style,
  feature: Feature,
  onFeatureFound: (Feature?) -> Unit
) {
  // A feature without an id cannot be matched. The callback is then invoked with null.
  val featureId = feature.id() ?: return onFeatureFound(null)
  Log.d("FeatureProperties", "Properties: ${feature.properties()}")
  Log.d("FeatureProperties", "Feature ID: ${feature.id()}")

  // If no fill layer with this id exists yet, for example before the style has loaded, the run
  // block below reports null.
  val sourceLayer = style.getLayerAs<FillLayer>(lakeId)

  // Use querySourceFeatures to get all features from the source
  sourceLayer?.let {
    // lakeId serves both as the style layer id above and as the source-layer name that the query
    // is limited to.
    val options = SourceQueryOptions(
      listOf(lakeId),
      literal(true) // no filtering
    )
    mapView.mapboxMap.querySourceFeatures(
      sourceId = sourceLayer.sourceId,
      options = options
    ) { result ->
      if (result.isError) {
        // On error, report that no feature was found
        Log.e("MapError", "Error querying source features: ${result.error}")
        onFeatureFound(null)
        // Returns here so the callback is not invoked a second time with an empty result.
        return@querySourceFeatures
      }

      Log.d("MapDebug", "Number of features found: ${result.value?.size}")
      // All features whose id matches are combined, since a polygon may be split across tiles.
      val selectedFeatureValue =
        result.value?.filter { featureValue ->
          featureValue.queriedFeature.feature.id() == featureId
        }?.map { it.queriedFeature.feature }.orEmpty()
      // If three tile pieces share the id, the result is one feature whose GeometryCollection
      // holds all three geometries, with the first piece's properties and id. If nothing matches,
      // firstOrNull yields null.
      onFeatureFound(selectedFeatureValue.firstOrNull()?.let { first ->
        Feature.fromGeometry(
          GeometryCollection.fromGeometries(selectedFeatureValue.mapNotNull { it.geometry() }),
          first.properties(),
          first.id()
        )
      })
    }
  } ?: run {
    // Layer not found
    onFeatureFound(null)
  }
}

/**
 * Jumps without animation to the camera that fits the geometry inside the 60.0 insets, with
 * bearing 0 and pitch 0, so the view is north-up and flat.
 */
private fun adjustCameraForGeometry(
  mapView: MapView,
  geometry: Geometry?
) {
  if (geometry == null) return
  val cameraOptions = mapView.mapboxMap.cameraForGeometry(
    geometry, EdgeInsets(60.0), 0.0, 0.0
  )
  mapView.mapboxMap.setCamera(cameraOptions)
}

private fun highlightSelectedFeatureById(
  mapView: MapView,
  lakeId: String,
  style: Style,
  selectedFeature: Feature?
) {
  if (selectedFeature == null) return

  // Highlighting matches on the "name" property. A feature without a name is only framed.
  val propertyValue = selectedFeature?.getStringProperty("name") ?: null
  if (propertyValue == null) {
    adjustCameraForGeometry(mapView, selectedFeature.geometry())
    Log.e("MapError", "No property found for the selected feature")
    return
  }
  // The unselected colour equals the base fill colour set when the style loads, so other lakes
  // look unchanged while the chosen one turns turquoise.
  val selectedColor = Color(64, 224, 208).toArgb()
  val unselectedColor =
    Color(30, 77, 118).toArgb()

  val layer = style.getLayerAs<FillLayer>(lakeId)

  layer?.let {
    try {
      (layer).apply {
        // Each feature whose name equals the selected one's gets the selected colour. Every other
        // feature falls through to the unselected colour.
        fillColor(
          Expression.match(
            get("name"),
            literal(propertyValue),
            color(selectedColor), // If true, use selected color
            color(unselectedColor) // If false, use unselected color
          )
        )
        fillOpacity(.4)
      }
    } catch (e: Exception) {
      adjustCameraForGeometry(mapView, selectedFeature.geometry())
      LogUtils.LOGD(
        "toggle fill layers",
        "Error: ${e.message}"
      ) // Log the error for debugging, no need to throw
    }
  }
}

/**
 * lakeId is a function so that the tile id is read when the asynchronous query returns, not when
 * the call starts.
 */
private fun handleOnFeatureChange(
  mapView: MapView,
  style: Style,
  feature: Feature,
  isLoading: ((Boolean) -> Unit)? = null,
  initialCamera: (() -> Unit)? = null,
  lakeId: () -> String
) {
  getFullGeometryFromSource(
    lakeId(),
    mapView,
    style,
    feature
  ) { fullFeature ->
    Log.d("Map feature found ", (fullFeature != null).toString())
    val geometry = fullFeature?.geometry()

    if (geometry != null) {
      // Set loading to false
      isLoading?.invoke(false)

      // First make the camera animation, then highlight feature
      adjustCameraForGeometry(mapView, geometry)
      // Highlighting runs only after the camera has been set from the same merged geometry.
      highlightSelectedFeatureById(
        mapView,
        lakeId(),
        style,
        fullFeature
      ) // Highlight selected feature

      // Set initial camera state
      initialCamera?.invoke()
    } else {
      // Geometry is not available
      initialCamera?.invoke()
      isLoading?.invoke(false)
      Log.e("MapError", "No geometry available for the selected feature")
    }
  }
}
