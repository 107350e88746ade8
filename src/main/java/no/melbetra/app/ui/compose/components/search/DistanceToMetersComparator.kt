/*
 * Orders location search results by ascending distanceToMeters, using compareValues on the two
 * values.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.LocationSearchResult

class DistanceToMetersComparator : Comparator<LocationSearchResult> {
    override fun compare(a: LocationSearchResult, b: LocationSearchResult): Int {
        return compareValues(a.distanceToMeters, b.distanceToMeters)
    }
}
