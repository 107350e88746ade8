// Stand-in for the Mapbox Maps SDK v11 plugin basics (not served; see com.mapbox.maps.MapView): the
// plugin ids MapView.getPlugin knows, the puck bearing kinds, and the settings the map ornaments
// (logo, attribution, compass, scale bar) share. The render-less map draws no ornament; the settings
// are kept for whoever reads them.
package com.mapbox.maps.plugin

object Plugin {
    const val ANNOTATION = "MAPBOX_ANNOTATION_PLUGIN"
    const val ATTRIBUTION = "MAPBOX_ATTRIBUTION_PLUGIN"
    const val COMPASS = "MAPBOX_COMPASS_PLUGIN"
    const val GESTURES = "MAPBOX_GESTURES_PLUGIN"
    const val LOCATION = "MAPBOX_LOCATION_COMPONENT_PLUGIN"
    const val LOGO = "MAPBOX_LOGO_PLUGIN"
    const val SCALEBAR = "MAPBOX_SCALEBAR_PLUGIN"
    const val VIEWPORT = "MAPBOX_VIEWPORT_PLUGIN"
}

enum class PuckBearing { HEADING, COURSE }

/** position is a Gravity; margins are in pixels. */
open class OrnamentPlugin(var position: Int) {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}
