/*
 * Turns a list index into a content type by looking up that result in items and passing it to
 * contentType.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenContentTypeLookup(
    private val contentType: Function1<LocationSearchResult, Any?>,
    private val items: List<LocationSearchResult>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
