/*
 * Resolves a list index to a content type by reading the result there and applying contentType;
 * indices outside items throw.
 */
package no.melbetra.app.ui.compose.components.search

import no.melbetra.app.data.models.LocationSearchResult

internal class LocationSearchScreenInnerContentTypeLookup(
    private val contentType: Function1<LocationSearchResult, Any?>,
    private val items: List<LocationSearchResult>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
