/*
 * Holds the map's fixed setup and a few geometry helpers in one companion object: Mapbox style
 * URIs, tileset id strings, the base styles the user can choose, the ordered list of overlay
 * layers with nested water sublayers, and credits for the data sources. The layer list is built
 * once, when the companion is first used. It reuses the id constants both as layer ids and as
 * source references. The helpers wrap Turf. They measure distances in meters, and they reduce any
 * supported GeoJSON geometry to the single point nearest a query point. A country-code switch
 * picks which water sublayer ids apply: the US set or the default set.
 */
package no.melbetra.app.ui.compose.map

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import no.melbetra.app.R
import no.melbetra.app.data.models.LocalizedLanguage
import no.melbetra.app.theming.ui.Accent
import no.melbetra.app.theming.ui.warning
import no.melbetra.app.utils.color.alpha

/**
 * Has no instance state. Everything lives in the companion, so callers reach it as MapConstants.X
 * without creating an instance.
 */
class MapConstants {
    /**
     * The vals below are created once, on first access to the companion, and are then shared by
     * every caller.
     */
    companion object {
        /**
         * Mapbox style URIs that are passed to the map as written. Only the satellite and depth
         * styles appear in melbetraMapItems below.
         */
        const val MONOCHROME_MAP_STYLE_ID = "mapbox://styles/sample-maps/cm0mgaen900bq01qyhdpzblgy"
        const val SATELLITE_STYLE_ID = "mapbox://styles/sample-maps/cm0mgkz5g00an01qubjp9e0fs"
        const val DEPTH_MAP_STYLE_ID = "mapbox://styles/sample-maps/cm1errkto02hg01pi9ukmefed"

        /**
         * These tileset and layer id strings are used both as MapLayer ids and as sourceLayerId
         * values in the definitions below. One constant can therefore name a layer in one entry
         * and its source in another, and the strings are used with their casing exactly as
         * written.
         */
        const val TILESET_WATER_BASE_EUROPE_ID = "water_base_europe"
        const val TILESET_WATER_BODIES_ID = "waterbodies"
        const val TILESET_WATER_BODIES_US_ID = "waterbodies_us"
        const val TILESET_WATER_WAYS_ID = "waterways"
        const val TILESET_WATER_WAYS_US_ID = "waterways_us"
        const val TILESET_WATER_PLACES_ID = "waterplaces"
        const val TILESET_PROTECTED_AREAS_ID = "Protected_areas_europe"
        const val TILESET_EUROPEAN_SUBSTRATE_ID = "European_substrate_map"
        const val TILESET_WRECK_ID = "wreck"
        const val TILESET_EUROPE_SHELLFISH_ID = "europe_shellfish"
        const val TILESET_EUROPE_FISHING_SPOTS_ID = "europe_fishingspots"
        const val TILESET_EEL_GRASS_ID = "Eel_grass"
        const val TILESET_SMART_FISH_ID = "ki_innland"
        const val TILESET_SEATROUT_SPRING_ID = "seatrout_spring"

        /**
         * Uses a hyphen where TILESET_EUROPE_FISHING_SPOTS_ID uses an underscore, so the two are
         * distinct strings. Several layers below use this one as their sourceLayerId.
         */
        const val EUROPE_FISHING_SPOTS_LAYER_ID = "europe-fishingspots"
        /**
         * Id of the waypoints entry, the only layer in the list that is given no sourceLayerId.
         */
        const val PRIVATE_WAYPOINTS_ID = "private_waypoints"

        /**
         * Tells which kind of map layer a MapLayer is drawn as. NONE is used here only by the
         * private waypoints entry, which has no tileset source.
         */
        enum class LayerType {
            FILL_LAYER,
            LINE_LAYER,
            CIRCLE_LAYER,
            SYMBOL_LAYER,
            NONE
        }

        /**
         * Builds the inland-waters parent entry with five sublayers: lake fills and river lines
         * for the default and US tilesets, plus a symbol layer for water places. Lakes and rivers
         * share one RGB blue, with alpha(0.1F) on the parent and alpha(0.7F) on the sublayers.
         * Each call returns new objects; the layer list below calls it once during companion
         * setup. getWaterFeaturesLayerIds picks three of these sublayer ids per country.
         */
        fun getWaterLocationsLayer(): MapLayer {
            return MapLayer(
                id = TILESET_WATER_BASE_EUROPE_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = TILESET_EUROPE_FISHING_SPOTS_ID,
                icon = R.drawable.ic_152_inland_waters,
                titleRes = R.string.map_layer_inland_waters,
                layerGroupKey = "lakes",
                descriptionRes = R.string.map_layer_inland_waters_description,
                inOverlayTab = true,
                showInLayerMenu = true,
                fillColor = Color(30, 77, 118).alpha(0.1F).toArgb(),
                subLayers = listOf(
                    MapLayer(
                        id = TILESET_WATER_BODIES_ID,
                        layerType = LayerType.FILL_LAYER,
                        sourceLayerId = TILESET_EUROPE_FISHING_SPOTS_ID,
                        layerGroupKey = "lakes",
                        isHidden = false,
                        inOverlayTab = true,
                        showInLayerMenu = true,
                        fillColor = Color(30, 77, 118).alpha(0.7F).toArgb(),
                    ),
                    MapLayer(
                        id = TILESET_WATER_WAYS_ID,
                        layerType = LayerType.LINE_LAYER,
                        sourceLayerId = TILESET_WATER_BODIES_ID,
                        layerGroupKey = "rivers",
                        isHidden = false,
                        inOverlayTab = true,
                        showInLayerMenu = true,
                        fillColor = Color(30, 77, 118).alpha(0.7F).toArgb(),
                        sourceLayerName = "ways",
                    ),
                    MapLayer(
                        id = TILESET_WATER_PLACES_ID,
                        layerType = LayerType.SYMBOL_LAYER,
                        sourceLayerId = TILESET_EUROPE_FISHING_SPOTS_ID,
                        mapIconRes = R.drawable.ic_12_dot,
                        iconColor = Color.Black.alpha(0.1F).toArgb(),
                        layerGroupKey = "water_places",
                        isHidden = false,
                        inOverlayTab = false,
                        showInLayerMenu = true,
                    ),
                    MapLayer(
                        id = TILESET_WATER_BODIES_US_ID,
                        layerType = LayerType.FILL_LAYER,
                        sourceLayerId = TILESET_EUROPE_FISHING_SPOTS_ID,
                        layerGroupKey = "lakes",
                        isHidden = false,
                        inOverlayTab = true,
                        showInLayerMenu = true,
                        fillColor = Color(30, 77, 118).alpha(0.7F).toArgb(),
                    ),
                    MapLayer(
                        id = TILESET_WATER_WAYS_US_ID,
                        layerType = LayerType.LINE_LAYER,
                        sourceLayerId = TILESET_WATER_BODIES_US_ID,
                        layerGroupKey = "rivers",
                        isHidden = false,
                        inOverlayTab = true,
                        showInLayerMenu = true,
                        fillColor = Color(30, 77, 118).alpha(0.7F).toArgb(),
                        sourceLayerName = "ways",
                    ),
                )
            )
        }

        /**
         * Covers the whole view in screen pixels, from the top-left origin to (width, height). For
         * example, a 1080 by 1920 view gives (0,0)-(1080,1920). Call it after layout: before the
         * view is measured, width and height are 0 and the box is empty.
         */
        fun updateScreenBoxForAllCorners(mapView: MapView): ScreenBox {
            return ScreenBox(
                ScreenCoordinate(0.0, 0.0),
                ScreenCoordinate(mapView.width.toDouble(), mapView.height.toDouble())
            )
        }

        /**
         * Returns the great-circle distance in meters between two latitude/longitude pairs.
         */
        fun calculateDistanceToMeters(
            latitude1: Double,
            longitude1: Double,
            latitude2: Double,
            longitude2: Double,
        ): Double {
            // Point.fromLngLat takes longitude first, so each pair is flipped from the parameter
            // order. Passing latitude first would still compile but would give wrong distances.
            return TurfMeasurement.distance(
                Point.fromLngLat(longitude1, latitude1),
                Point.fromLngLat(longitude2, latitude2),
                TurfConstants.UNIT_METERS
            )
        }

        /**
         * Variant for Point objects that accepts null.
         */
        fun calculateDistanceToMeters(
            point1: Point?,
            point2: Point?,
        ): Double {
            // A missing point gives Double.MAX_VALUE instead of null, so in a nearest-first
            // comparison it ranks behind every real distance.
            if (point1 == null || point2 == null) return Double.MAX_VALUE
            return TurfMeasurement.distance(
                point1,
                point2,
                TurfConstants.UNIT_METERS
            )
        }

        /**
         * Base map styles for the chooser. Each entry pairs a style URI with a title, a preview
         * image and a value string. Only the depth style sets showContourFirst to true.
         */
        val melbetraMapItems = listOf(
            MapItem(
                title = R.string.map_style_name_satellite,
                icon = R.drawable.bg_map_layer_satellite,
                id = SATELLITE_STYLE_ID,
                value = "satellite",
                showContourFirst = false
            ),
            MapItem(
                title = R.string.map_style_name_contour,
                icon = R.drawable.bg_map_layer_depth,
                id = DEPTH_MAP_STYLE_ID,
                value = "depth_contours",
                showContourFirst = true
            ),
        )

        /**
         * Overlay layers in list order. Several entries point sourceLayerId at another entry's id
         * constant. Entries whose icon, titleRes and descriptionRes are 0 hold a value that
         * Android never assigns as a resource id. The water entry is the only one with subLayers.
         */
        val melbetraMapLayers = listOf(
            MapLayer(
                id = TILESET_EUROPE_FISHING_SPOTS_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = TILESET_PROTECTED_AREAS_ID,
                icon = 0,
                titleRes = 0,
                layerGroupKey = "fishing_spots",
                descriptionRes = 0,
                isHidden = false,
                inOverlayTab = true,
                showInLayerMenu = true,
            ),
            getWaterLocationsLayer(),
            MapLayer(
                id = TILESET_WRECK_ID,
                layerType = LayerType.SYMBOL_LAYER,
                iconShowProbability = listOf(0.0, 2.0),
                sourceLayerId = EUROPE_FISHING_SPOTS_LAYER_ID,
                icon = R.drawable.ic_152_wreck_preview,
                iconColor = Color.White.toArgb(),
                mapIconRes = R.drawable.ic_64_wreck,
                titleRes = R.string.map_layer_wreck,
                layerGroupKey = "wreck",
                descriptionRes = R.string.map_layer_wreck_description,
                inOverlayTab = false,
                isMetered = true,
                sourceLayerPropertyKey = "name",
            ),
            MapLayer(
                id = TILESET_SMART_FISH_ID,
                layerType = LayerType.SYMBOL_LAYER,
                sourceLayerId = EUROPE_FISHING_SPOTS_LAYER_ID,
                icon = R.drawable.ic_512_smart_fish_layer,
                iconColor = Accent.alpha(0.9F).toArgb(),
                mapIconRes = R.drawable.ic_smart_fish,
                titleRes = R.string.map_layer_smart_fish,
                layerGroupKey = "ai_spots",
                descriptionRes = R.string.map_layer_smart_fish_description,
                isHidden = false,
                inOverlayTab = false,
                isMetered = true,
                showInLayerMenu = true,
            ),
            MapLayer(
                id = TILESET_SEATROUT_SPRING_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = TILESET_PROTECTED_AREAS_ID,
                icon = R.drawable.ai_spring_seatrout,
                titleRes = R.string.map_layer_spring_trout,
                layerGroupKey = "seatrout_spring_spots",
                descriptionRes = R.string.map_layer_spring_trout_description,
                isHidden = false,
                isMetered = true,
                opacity = 0.7,
                fillColor = Color(191, 134, 199).toArgb(),
            ),
            MapLayer(
                id = TILESET_EUROPE_SHELLFISH_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = TILESET_PROTECTED_AREAS_ID,
                icon = 0,
                titleRes = 0,
                layerGroupKey = "europe_shellfish_spots",
                descriptionRes = 0,
                isHidden = false,
                inOverlayTab = true,
                showInLayerMenu = true,
            ),
            MapLayer(
                id = TILESET_EEL_GRASS_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = EUROPE_FISHING_SPOTS_LAYER_ID,
                icon = R.drawable.ic_512_eel_grass,
                mapIconShadowRes = R.drawable.ic_100_eel_grass,
                titleRes = R.string.map_layer_eel_grass,
                layerGroupKey = "eel_grass",
                descriptionRes = R.string.map_layer_eel_grass_description,
                inOverlayTab = false,
                isMetered = true,
            ),
            MapLayer(
                id = TILESET_EUROPEAN_SUBSTRATE_ID,
                layerType = LayerType.SYMBOL_LAYER,
                sourceLayerId = EUROPE_FISHING_SPOTS_LAYER_ID,
                icon = R.drawable.ic_24_substrate,
                titleRes = R.string.map_layer_european_substrate,
                layerGroupKey = "substrate",
                descriptionRes = R.string.map_layer_european_substrate_description,
                inOverlayTab = false,
                isMetered = true,
                sourceLayerPropertyKey = "Substrate",
            ),
            MapLayer(
                id = TILESET_PROTECTED_AREAS_ID,
                layerType = LayerType.FILL_LAYER,
                sourceLayerId = EUROPE_FISHING_SPOTS_LAYER_ID,
                icon = R.drawable.ic_152_protected_areas_preview,
                titleRes = R.string.map_layer_protected_areas,
                layerGroupKey = "protected_areas",
                descriptionRes = R.string.map_layer_protected_areas_description,
                inOverlayTab = true,
                showInLayerMenu = true,
                opacity = 0.2,
                fillColor = warning.toArgb(),
            ),
            MapLayer(
                id = PRIVATE_WAYPOINTS_ID,
                layerType = LayerType.NONE,
                icon = R.drawable.ic_512_waypoints_layer,
                titleRes = R.string.map_layer_waypoints,
                layerGroupKey = "private_waypoints",
                descriptionRes = R.string.map_layer_waypoints_description,
                inOverlayTab = true,
                isMetered = true,
            ),
        )

        /**
         * Credits for each data source: a title in English, Norwegian and German, plus a map from
         * display label to link. Kotlin's mapOf keeps insertion order, so entries with two links
         * list them in the order written.
         */
        val attributions: List<MapAttribution> = listOf(
            // Norway
            MapAttribution(
                LocalizedLanguage(
                    en = "Sea chart Norway",
                    no = "Sjøkart Norge",
                    de = "Seekarte Norwegen"
                ), linkItems = mapOf("© Kartverket" to "https://www.kartverket.no/")
            ),

            // Denmark
            MapAttribution(
                LocalizedLanguage(
                    en = "Sea chart Denmark",
                    no = "Sjøkart Danmark",
                    de = "Seekarte Dänemark"
                ), linkItems = mapOf(
                    "© Danish Geodata Agency" to
                            "https://dataforsyningen.dk/asset/PDF/rettigheder_vilkaar/Terms%20of%20use%20Denmarks%20Depth%20Model.pdf"
                )
            ),

            // Germany
            MapAttribution(
                LocalizedLanguage(
                    en = "Sea chart Germany",
                    no = "Sjøkart Tyskland",
                    de = "Seekarte Deutschland"
                ), linkItems = mapOf(
                    "© Federal Maritime and Hydrographic Agency" to
                            "https://www.govdata.de/dl-de/by-2-0"
                )
            ),

            MapAttribution(
                LocalizedLanguage(
                    en = "Wrecks",
                    no = "Vrak",
                    de = "Wracks"
                ), linkItems = mapOf(
                    "© European Union" to
                            "https://commission.europa.eu/legal-notice_en",
                    "© NOAA" to
                            "https://nauticalcharts.noaa.gov/",
                )
            ),

            // Eel grass / Seagrass
            MapAttribution(
                LocalizedLanguage(
                    en = "Seagrass",
                    no = "Sjøgress",
                    de = "Seegras"
                ), linkItems = mapOf(
                    "©European Union" to
                            "https://commission.europa.eu/legal-notice_en"
                )
            ),

            // Inland waters
            MapAttribution(
                LocalizedLanguage(
                    en = "Inland waters",
                    no = "Innlandsvann",
                    de = "Binnengewässer"
                ), linkItems = mapOf(
                    "© NVE" to
                            "https://www.nve.no/kart/kartdata/vassdragsdata/innsjodatabase/",
                    "© SMHI" to
                            "https://www.smhi.se/data/utforskaren-oppna-data/",
                )
            ),

            // Depth map
            MapAttribution(
                LocalizedLanguage(
                    en = "Depth map",
                    no = "Dybdekart",
                    de = "Karte der Meerestiefen"
                ), linkItems = mapOf(
                    "Doe, J. et al. (2009) Monitoring the volume and lateral spread " +
                            "of disposed sediments by acoustic methods, Oslo Harbor, Norway" to "http://metadata.nmdc.no/metadata-api/landingpage/a25deb4ba4737aa638ff18d18f9566b1"
                )
            ),
        )

        /**
         * Reduces a feature's geometry to the one point on it closest to point. It returns null
         * when either argument is null, when the geometry type is not handled (for example a
         * GeometryCollection), or when a multi-part geometry has no parts.
         */
        fun getFeatureNearestGeometryPoint(point: Point?, feature: Feature?): Point? {
            // Null inputs short-circuit to null instead of throwing.
            if (point == null || feature == null) return null
            // Single-part types answer directly. Multi-part types first find the nearest part,
            // then the nearest point on that part.
            return when (val geometry = feature.geometry()) {
                is Point -> {
                    // A Point feature is its own nearest point, whatever the query point.
                    geometry
                }

                is MultiPoint -> {
                    // Linear scan that keeps the closest vertex. With an empty MultiPoint both
                    // variables stay null, so null is returned.
                    var shortestPoint: Point? = null
                    var shortestDistance: Double? = null
                    // Distances use Turf's default unit, and only their order matters. Ties keep
                    // the earlier vertex because the test is strict: distances 3, 1, 1 select the
                    // second vertex.
                    geometry.coordinates().forEach { pointInMultiPoint ->
                        if (shortestDistance == null) {
                            // The first vertex seeds the minimum, so no sentinel value is needed.
                            shortestDistance = TurfMeasurement.distance(
                                point, pointInMultiPoint
                            )
                            shortestPoint = pointInMultiPoint
                        } else {
                            // Later vertices replace the minimum only when they are strictly
                            // closer.
                            TurfMeasurement.distance(
                                point, pointInMultiPoint
                            ).let { distance ->
                                if (shortestDistance!! > distance) {
                                    shortestDistance = distance
                                    shortestPoint = pointInMultiPoint
                                }
                            }
                        }
                    }
                    return shortestPoint
                }

                is LineString -> {
                    // nearestPointOnLine snaps onto the closest segment, so the result can lie
                    // between vertices rather than on one.
                    val multiPointGeometry =
                        TurfMisc.nearestPointOnLine(point, geometry.coordinates())

                    // Only a Point geometry from the snapped feature is accepted; anything else
                    // maps to null.
                    return when (val pointGeometry = multiPointGeometry.geometry()) {
                        is Point -> {
                            pointGeometry
                        }

                        else -> {
                            null
                        }
                    }
                }

                is MultiLineString -> {
                    // First pass: find which line lies closest by snapping the query point onto
                    // each line and measuring to the snapped point.
                    var shortestLineGeometry: List<Point>? = null
                    var shortestDistance: Double? = null

                    for (lineGeometry in geometry.coordinates()) {
                        if (shortestDistance == null) {
                            shortestDistance =
                                when (val pointGeometry =
                                    TurfMisc.nearestPointOnLine(point, lineGeometry).geometry()) {
                                    is Point -> {
                                        TurfMeasurement.distance(
                                            point,
                                            pointGeometry
                                        )
                                    }

                                    else -> {
                                        // A line whose snap gives no Point is scored
                                        // Double.MAX_VALUE, so any real distance replaces it. If
                                        // every line scores that way, the first line stays
                                        // selected.
                                        Double.MAX_VALUE
                                    }
                                }
                            shortestLineGeometry = lineGeometry
                        } else {
                            val distance =
                                when (val pointGeometry =
                                    TurfMisc.nearestPointOnLine(point, lineGeometry).geometry()) {
                                    is Point -> {
                                        TurfMeasurement.distance(
                                            point,
                                            pointGeometry
                                        )
                                    }

                                    else -> {
                                        Double.MAX_VALUE
                                    }
                                }
                            // Strict comparison, so on a tie the earlier line wins.
                            if (shortestDistance > distance) {
                                shortestDistance = distance
                                shortestLineGeometry = lineGeometry
                            }
                        }
                    }

                    // Second pass: the loop kept only the distance, so the query point is snapped
                    // again onto the chosen line to get the point itself. An empty MultiLineString
                    // leaves shortestLineGeometry null, and the result is then null.
                    val multiPointGeometry = shortestLineGeometry?.let { lineGeometry ->
                        TurfMisc.nearestPointOnLine(point, lineGeometry).geometry()
                    }
                    return when (multiPointGeometry) {
                        is Point -> {
                            multiPointGeometry
                        }

                        else -> {
                            null
                        }
                    }
                }

                is Polygon -> {
                    // Uses only coordinates()[0], the outer ring in GeoJSON, treated as a closed
                    // line. Holes play no part, and a query point inside the polygon still snaps
                    // to the border. The polygon must have at least one ring.
                    val multiPointGeometry =
                        TurfMisc.nearestPointOnLine(point, geometry.coordinates()[0])

                    return when (val pointGeometry = multiPointGeometry.geometry()) {
                        is Point -> {
                            pointGeometry
                        }

                        else -> {
                            null
                        }
                    }
                }

                is MultiPolygon -> {
                    // Same two-pass search as for MultiLineString, with each polygon represented
                    // by its outer ring, polygonGeometry[0].
                    var shortestPolygonGeometry: List<List<Point>>? = null
                    var shortestDistance: Double? = null

                    for (polygonGeometry in geometry.coordinates()) {
                        if (shortestDistance == null) {
                            shortestDistance =
                                when (val pointGeometry =
                                    TurfMisc.nearestPointOnLine(
                                        point,
                                        polygonGeometry[0]
                                    ).geometry()) {
                                    is Point -> {
                                        TurfMeasurement.distance(
                                            point,
                                            pointGeometry
                                        )
                                    }

                                    else -> {
                                        // For example, with rings at distances 5 and then 2, the
                                        // second replaces the first. A ring that snaps to no Point
                                        // can stay selected only if it comes first and no later
                                        // ring scores lower.
                                        Double.MAX_VALUE
                                    }
                                }
                            shortestPolygonGeometry = polygonGeometry
                        } else {
                            val distance =
                                when (val pointGeometry =
                                    TurfMisc.nearestPointOnLine(
                                        point,
                                        polygonGeometry[0]
                                    ).geometry()) {
                                    is Point -> {
                                        TurfMeasurement.distance(
                                            point,
                                            pointGeometry
                                        )
                                    }

                                    else -> {
                                        Double.MAX_VALUE
                                    }
                                }
                            // Ties keep the earlier polygon.
                            if (shortestDistance > distance) {
                                shortestDistance = distance
                                shortestPolygonGeometry = polygonGeometry
                            }
                        }
                    }

                    // Snaps again onto the chosen polygon's outer ring to produce the returned
                    // point. The result is null when the MultiPolygon has no polygons.
                    val multiPointGeometry = shortestPolygonGeometry?.let { lineGeometry ->
                        TurfMisc.nearestPointOnLine(point, lineGeometry[0]).geometry()
                    }
                    return when (multiPointGeometry) {
                        is Point -> {
                            multiPointGeometry
                        }

                        else -> {
                            null
                        }
                    }
                }

                else -> {
                    // Geometry types not handled above give no point.
                    null
                }
            }
        }

        /**
         * Picks the water sublayer ids for a country: lake fills, river lines and water places.
         * Only the first two letters, lowercased, are compared, so "US", "us" and "USA" all select
         * the US tilesets. A null, empty or one-character code becomes null and falls through to
         * the default set, as does any other country code such as "NO". The water-places id is the
         * same in both lists.
         */
        fun getWaterFeaturesLayerIds(countryCode: String?): MutableList<String> {
            // substring(0..1) takes an inclusive range, that is, the first two characters. The
            // length check on this line keeps it from running on shorter strings.
            val isoCode = if (countryCode?.length?.let { it > 1 } == true) countryCode
                .lowercase()
                .substring(0..1) else null
            val waterFeatures = when (isoCode) {
                "us" -> {
                    // A new MutableList is built on each call, so callers can add or remove ids
                    // without affecting later calls.
                    mutableListOf(
                        TILESET_WATER_BODIES_US_ID,
                        TILESET_WATER_WAYS_US_ID,
                        TILESET_WATER_PLACES_ID
                    )
                }

                else -> {
                    mutableListOf(
                        TILESET_WATER_BODIES_ID,
                        TILESET_WATER_WAYS_ID,
                        TILESET_WATER_PLACES_ID
                    )
                }
            }

            return waterFeatures
        }

    }
}
