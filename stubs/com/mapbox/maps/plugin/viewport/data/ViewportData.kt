// Stand-in for the Mapbox Maps SDK v11 viewport data types (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.viewport.data

/**
 * Two reasons only; the SDK also reports a transition starting or failing, and user interaction.
 */
enum class ViewportStatusChangeReason { IDLE_REQUESTED, TRANSITION_SUCCEEDED }

sealed class FollowPuckViewportStateBearing {
    object SyncWithLocationPuck : FollowPuckViewportStateBearing()
}

data class FollowPuckViewportStateOptions(val zoom: Double?, val bearing: FollowPuckViewportStateBearing?, val pitch: Double?) {
    class Builder {
        private var zoom: Double? = 16.35
        private var bearing: FollowPuckViewportStateBearing? = FollowPuckViewportStateBearing.SyncWithLocationPuck
        private var pitch: Double? = 45.0
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: FollowPuckViewportStateBearing?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = FollowPuckViewportStateOptions(zoom, bearing, pitch)
    }
}
