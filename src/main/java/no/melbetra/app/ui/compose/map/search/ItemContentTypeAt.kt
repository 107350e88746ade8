/*
 * Turns a per-result content-type function into an index-based one by looking up the result at
 * that index.
 */
package no.melbetra.app.ui.compose.map.search

import no.melbetra.app.data.models.LocationSearchResult

class ItemContentTypeAt(
    private val contentType: Function1<LocationSearchResult, Any?>,
    private val items: List<LocationSearchResult>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
