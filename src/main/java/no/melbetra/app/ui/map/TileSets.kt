/*
 * Registers raster tile sources for satellite imagery, charts and wind forecasts on a Mapbox
 * style, and lets the caller show or hide the two wind overlays. Construction adds all four
 * sources to the map's current style at once. The wind layers are built lazily and attached only
 * when toggled. Layers find their data through source id strings, so each layer's source id must
 * match one added in loadSources. The forecast time is read from observableDateTime once, when the
 * wind sources are first built, so later changes to that field leave the tile URLs unchanged.
 */
package no.melbetra.app.ui.map

import android.content.Context
import androidx.databinding.ObservableField
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.rasterLayer
import com.mapbox.maps.extension.style.sources.TileSet
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.rasterSource
import no.melbetra.app.utils.log.LogUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The map's style must already be loaded when this is constructed, because the non-null assertion
 * on mapboxMap.style throws otherwise.
 */
class TileSets(context: Context, val mapboxMap: MapboxMap, private val backgroundLayer: String) {

    val observableDateTime by lazy { ObservableField<ZonedDateTime?>(ZonedDateTime.now()) }

    /**
     * Sources are added only to the style held at construction. Assigning a different style here
     * does not register them again.
     */
    var style: Style = mapboxMap.style!!

    private val rasterSourceSatellite by lazy {
        rasterSource("map-source-satellite") {
            // maxZoom caps the zoom level that tiles are requested for. Beyond it, Mapbox scales
            // up the deepest available tiles.
            tileSet(TileSet.Builder("tileset2", listOf("https://opencache.statkart.no/gatekeeper/gk/gk.open_nib_web_mercator_wmts_v2?service=WMTS&version=1.0.0&request=GetTile&layer=Nibcache_web_mercator_v2&transparent=true&style=default&tileMatrixSet=default028mm&tileMatrix={z}&format=image/jpeg&TILECOL={x}&TILEROW={y}"))
                .maxZoom(19)
                .build())
            tileSize(256)
        }
    }

    private val rasterSourceENC by lazy {
        rasterSource("map-source-enc") {
            tileSet(TileSet.Builder("tileset", listOf("https://kartverket.ecc.no/kartverket/cellstile_apikey/YOUR_API_KEY/{z}/{x}/{y}@2x.png")).build())
            tileSize(512)
        }
    }

    private val rasterSourceWindSpeed by lazy {
        rasterSource("map-source-wind-speed") {
            // The time query value is fixed when this lazy source is first built, during init.
            // Truncating drops fractional seconds and ISO_INSTANT writes UTC, so 12:30:45.678Z is
            // sent as 12:30:45Z.
            tileSet(TileSet.Builder("tileset-wind-speed", listOf("https://wms04.fcoo.dk/webmap/v2/data/DMI/HARMONIE/DMI_NEA_MAPS_v005C.nc.wms?service=WMS&request=GetMap&version=1.3.0&layers=windspeed&styles=plot_method=contourf&format=image/png&transparent=TRUE&cmap=Wind_ms_BGYRP_11colors_1.1&&time=" + observableDateTime.get()?.truncatedTo(ChronoUnit.SECONDS)?.format(DateTimeFormatter.ISO_INSTANT) + "&width=512&height=512&crs=EPSG%3A3857&BBOX={bbox-epsg-3857}&format=image/png")).build())
            tileSize(512)
        }
    }

    private val rasterSourceWindDirection by lazy {
        rasterSource("map-source-wind-direction") {
            tileSet(TileSet.Builder("tileset-wind-direction", listOf("https://wms03.fcoo.dk/webmap/v2/data/DMI/HARMONIE/DMI_NEA_MAPS_v005C.nc.wms?service=WMS&request=GetMap&layers=UGRD%3AVGRD&styles=plot_method%3Dblack_vector%3Bvector_spacing%3D50%3Bvector_offset%3D15&format=image%2Fpng&transparent=TRUE&version=1.3.0&time=" + observableDateTime.get()?.truncatedTo(ChronoUnit.SECONDS)?.format(DateTimeFormatter.ISO_INSTANT) + "&width=512&height=512&crs=EPSG%3A3857&BBOX={bbox-epsg-3857}")).build())
            tileSize(512)
        }
    }

    private val rasterLayerWindSpeed by lazy {
        // The layer id comes from the enum so that toggleVisibleMapLayer's lookup by MapLayer id
        // finds this layer. The second argument must equal the wind-speed source id.
        rasterLayer(MapLayer.WIND_SPEED.id, "map-source-wind-speed") {
            // Half opacity lets the base map show through the colored wind field.
            rasterOpacity(0.5)
        }
    }

    private val rasterLayerWindDirection by lazy {
        rasterLayer(MapLayer.WIND_DIRECTION.id, "map-source-wind-direction") {
        }
    }

    init {
        // Sources go in first so that any layer added later by toggleVisibleMapLayer can resolve
        // its source id.
        loadSources(style)
    }

    private fun loadSources(style: Style) {
        style.addSource(rasterSourceSatellite)
        style.addSource(rasterSourceENC)
        style.addSource(rasterSourceWindSpeed)
        style.addSource(rasterSourceWindDirection)
    }

    fun toggleVisibleMapLayer(layer: MapLayer, show: Boolean? = null) {
        when (layer) {
            MapLayer.WIND_SPEED -> {
                // Present means remove and absent means add. So repeated calls alternate the layer
                // on and off.
                val find = style.styleLayers.find { it.id == layer.id }
                if (find != null) {
                    // Only the style entry is removed. The lazy layer object stays cached and is
                    // re-added on the next toggle.
                    style.removeStyleLayer(rasterLayerWindSpeed.layerId)
                } else {
                    style.addLayer(rasterLayerWindSpeed)
                }
            }
            MapLayer.WIND_DIRECTION -> {
                val find = style.styleLayers.find { it.id == layer.id }
                if (find != null) {
                    style.removeStyleLayer(rasterLayerWindDirection.layerId)
                } else {
                    style.addLayer(rasterLayerWindDirection)
                }
            }
            else -> {}
        }
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(TileSets::class.java)

        const val OUTDOORS_MAP_URI = "mapbox://styles/mapstudio/cla159yvn00n615mgb5lei1fj"
        const val SATELLITE_MAP_URI = "mapbox://styles/mapstudio/ckpdszao20zs717qpunaahk1t"
        const val LAYER_REGISTRATIONS = "europe-fishingspots"
    }

    enum class MapBackgroundLayer(val layer: String) {
        SATELLITE("map_layer_satellite"),
        ENC("map_layer_enc"),
        SJOFARTSVERKET("map_layer_sjofatsverket"),
        ENIRO("map_layer_eniro"),
        DARK_MAPBOX("mapbox_dark"),
        SATELLITE_MAPBOX("mapbox_satellite"),
        OUTDOORS_MAPBOX("mapbox_outdoors"),
        SEA_TEMPERATURE("map_layer_sea_temperature"),
        SEA_SALT("map_layer_sea_salt"),
        FISKHER_DEPTH_MAP("fiskher_depth_map"),
        FISKHER_CONTOUR_MAP("fiskher_contour_map"),
    }

    /**
     * These ids double as style layer ids. Only the two wind entries change anything in
     * toggleVisibleMapLayer, and the rest fall through to the empty branch.
     */
    enum class MapLayer(val id: String) {
        WIND_SPEED("map_layer_wind_speed"),
        WIND_DIRECTION("map_layer_wind_direction"),
        SEA_DEPTH_LINES_DK("map_layer_depth_lines"),
        PROTECTION_ZONES_DK("map_layer_protection_zones_dk"),
        NORWEGIAN_PROTECTION_ZONES("map_layer_norwegian_protection_zones")
    }
}
