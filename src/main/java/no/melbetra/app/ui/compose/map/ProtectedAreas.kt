/*
 * Nearby protected areas, the selected one and a change counter.
 */
package no.melbetra.app.ui.compose.map

data class ProtectedAreas(
    var version: Int = 0,
    var selected: ProtectedArea?= null,
    var areas: MutableList<ProtectedArea> = mutableListOf()
)
