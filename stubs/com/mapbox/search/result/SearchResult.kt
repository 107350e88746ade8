// Stand-in for the Mapbox Search SDK's result types (the SDK is not served); see
// com.mapbox.search.SearchEngine.
package com.mapbox.search.result

import com.mapbox.geojson.Point

data class SearchResult(
    val id: String,
    val name: String,
    val coordinate: Point,
    val address: SearchAddress? = null,
    val metadata: SearchResultMetadata? = null,
    val distanceMeters: Double? = null,
    val matchingName: String? = null,
    val types: List<SearchResultType> = listOf(SearchResultType.PLACE),
)

/** etaMinutes needs routing, which the gazetteer has not, so it stays null. */
data class SearchSuggestion(
    val id: String,
    val name: String,
    val address: SearchAddress? = null,
    val distanceMeters: Double? = null,
    val matchingName: String? = null,
    val etaMinutes: Double? = null,
)

enum class SearchResultType { ADDRESS, POI, PLACE, REGION, COUNTRY, POSTCODE, DISTRICT, LOCALITY, NEIGHBORHOOD, STREET }

/**
 * countryIso1 is the ISO 3166-1 country code; countryIso2 the ISO 3166-2 code of the region.
 */
data class SearchResultMetadata(
    val countryIso1: String? = null,
    val countryIso2: String? = null,
)

data class SearchAddress(
    val houseNumber: String? = null,
    val street: String? = null,
    val neighborhood: String? = null,
    val locality: String? = null,
    val postcode: String? = null,
    val place: String? = null,
    val district: String? = null,
    val region: String? = null,
    val country: String? = null,
) {
    /**
     * Short: house number and street. Medium adds the place and region, Long the neighbourhood,
     * locality, district and postcode as well, Full also the country. Null when nothing is set.
     */
    fun formattedAddress(style: FormatStyle = FormatStyle.Medium): String? {
        val parts = mutableListOf(listOfNotNull(houseNumber, street).joinToString(" "))
        if (style != FormatStyle.Short) {
            if (style != FormatStyle.Medium) parts += listOfNotNull(neighborhood, locality, district)
            parts += listOfNotNull(place)
            if (style != FormatStyle.Medium) parts += listOfNotNull(postcode)
            parts += listOfNotNull(region)
            if (style == FormatStyle.Full) parts += listOfNotNull(country)
        }
        return parts.filter { it.isNotEmpty() }.joinToString(", ").ifEmpty { null }
    }

    sealed class FormatStyle {
        object Short : FormatStyle()
        object Medium : FormatStyle()
        object Long : FormatStyle()
        object Full : FormatStyle()
    }

    enum class FormatComponent {
        HOUSE_NUMBER, STREET, NEIGHBORHOOD, LOCALITY, POSTCODE, PLACE, DISTRICT, REGION, COUNTRY
    }
}
