/*
 * Holds the map readiness flag that MapLocationItemViewModel exposes through its state flow.
 */
package no.melbetra.app.ui.compose.components

data class LocationMapState (
    val ready : Boolean = false
)
