/*
 * Orders waypoint types by increment, largest first, since b is compared to a.
 */
package no.melbetra.app.ui.compose.map.waypoints

import no.melbetra.app.ui.compose.map.WaypointType

class IncrementDescendingComparator<T> : Comparator<WaypointType> {
    override fun compare(a: WaypointType, b: WaypointType) = b.increment.compareTo(a.increment)
}
