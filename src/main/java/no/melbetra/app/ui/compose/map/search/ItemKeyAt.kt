/*
 * Turns a per-result key function into an index lookup, passing it the result at that index.
 */
package no.melbetra.app.ui.compose.map.search

import no.melbetra.app.data.models.LocationSearchResult

class ItemKeyAt(private val key: Function1<LocationSearchResult, Any?>, private val items: List<LocationSearchResult>) : Function1<Int, Any?> {
    override fun invoke(index: Int) : Any? {
        return key(items[index])
    }
}
