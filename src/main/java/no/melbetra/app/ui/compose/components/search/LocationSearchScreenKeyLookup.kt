/*
 * Maps an index to the key that the key function gives for the result at that index in items.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenKeyLookup(
    private val key: Function1<LocationSearchResult, Any>,
    private val items: List<LocationSearchResult>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
