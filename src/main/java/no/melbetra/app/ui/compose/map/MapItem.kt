package no.melbetra.app.ui.compose.map

/**
 * A base map style offered in the layers sheet (MapConstants.melbetraMapItems). id holds the
 * Mapbox style URI, value the analytics content name. Both offered styles are premium content.
 */
data class MapItem(
    val title: Int,
    val icon: Int,
    val id: String,
    val value: String,
    val showContourFirst: Boolean = false,
    val styleSelected: Boolean = false,
    val isPremium: Boolean = true,
) {
    val styleUri: String get() = id
    val styleId: String get() = id
    val imageResourceId: Int get() = icon
    val nameResourceId: Int get() = title
    val analyticsContentType: String get() = "map_style" // TrackUtils.Analytics.CONTENT_TYPE_MAP_STYLE
    val analyticsContentName: String? get() = value
}
