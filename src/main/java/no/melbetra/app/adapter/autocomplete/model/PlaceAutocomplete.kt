/*
 * Holds one place suggestion's id, area, address and county; toString returns only the area.
 */
package no.melbetra.app.adapter.autocomplete.model

class PlaceAutocomplete(
    var placeId: CharSequence,
    var area: CharSequence,
    var address: CharSequence,
    var county: String
) {
    override fun toString(): String = area.toString()
}
