// Stand-in for the Mapbox Maps SDK v11 plugin delegates (not served; see com.mapbox.maps.MapView).
package com.mapbox.maps.plugin.delegates

/** Gives a map's plugin by id (see com.mapbox.maps.plugin.Plugin); MapView is one. */
interface MapPluginProviderDelegate {
    fun <T> getPlugin(id: String): T?
}

/** What the attribution dialog is given: the map's telemetry switch. */
interface MapAttributionDelegate {
    fun telemetry(): MapTelemetry
}

/** The render-less map sends no telemetry; the user's choice is only kept. */
interface MapTelemetry {
    fun setUserTelemetryRequestState(enabled: Boolean)
}
