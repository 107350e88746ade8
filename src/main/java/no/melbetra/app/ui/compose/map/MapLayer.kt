package no.melbetra.app.ui.compose.map

import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/**
 * One entry of the map's layer menu (see MapConstants.melbetraMapLayers) and the style layer(s)
 * MapBoxUtils.loadLayer builds for it. The constructor takes MapConstants' names; the members
 * below give MapBoxUtils and the sheets their names for the same values. A layer starts hidden
 * unless isHidden = false (or visible = true) is given.
 */
data class MapLayer(
    val id: String,
    val layerType: MapConstants.Companion.LayerType = MapConstants.Companion.LayerType.NONE,
    val sourceLayerId: String? = null,
    val icon: Int = 0,
    val titleRes: Int = 0,
    val layerGroupKey: String? = null,
    val descriptionRes: Int = 0,
    val inOverlayTab: Boolean = false,
    val showInLayerMenu: Boolean = false,
    val fillColor: Int? = null,
    val subLayers: List<MapLayer> = emptyList(),
    val isHidden: Boolean = true,
    val visible: Boolean = !isHidden,
    val sourceLayerName: String? = null,
    val mapIconRes: Int? = null,
    val mapIconShadowRes: Int? = null,
    val iconColor: Int? = null,
    val iconShowProbability: List<Double>? = null,
    val isMetered: Boolean = false,
    val sourceLayerPropertyKey: String? = null,
    val opacity: Double? = null,
    val minZoom: Double? = null,
    val maxZoom: Double? = null,
    val belowLayerId: String? = null,
    val permanentLayer: Boolean = false,
    val symbolIconOverlap: Boolean = false,
    val symbolTextOverlap: Boolean = false,
    val symbolIconAnchor: IconAnchor = IconAnchor.CENTER,
) {
    /** Set by MapBoxUtils.toggleLayer from the style the first time a permanent layer is hidden. */
    var originalOpacity: Double? = opacity

    val isVisible: Boolean get() = visible
    val childLayers: List<MapLayer> get() = subLayers
    val color: Int? get() = fillColor
    val fillPattern: Int? get() = mapIconShadowRes
    val symbolIconResourceId: Int? get() = mapIconRes
    val symbolIconColor: Int? get() = iconColor
    val symbolTextProperty: String? get() = sourceLayerPropertyKey
    val symbolTextOffset: List<Double>? get() = iconShowProbability
    /** The visible line of a LINE_LAYER sits beside its blurred twin under id + this suffix. */
    val layerIdSuffix: String? get() = sourceLayerName

    val imageResourceId: Int get() = icon
    val nameResourceId: Int get() = titleRes
    val descriptionResourceId: Int get() = descriptionRes
    /** Entries without a title (resource id 0) have nothing to show in the layer list. */
    val showInLayerList: Boolean get() = titleRes != 0
    val isPremium: Boolean get() = isMetered
    val analyticsContentType: String get() = "map_layer" // TrackUtils.Analytics.CONTENT_TYPE_MAP_LAYER
    val analyticsContentName: String? get() = layerGroupKey
}
