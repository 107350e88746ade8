/*
 * Builds a display string from an address by reading its fields in the order of the given
 * components, skipping null ones and joining the rest with the separator.
 */
package no.melbetra.app.utils.exts

import com.mapbox.search.result.SearchAddress

fun SearchAddress?.componentsAddress(
    components: Collection<SearchAddress.FormatComponent> = listOf(
        SearchAddress.FormatComponent.LOCALITY,
        SearchAddress.FormatComponent.PLACE,
        SearchAddress.FormatComponent.DISTRICT,
        SearchAddress.FormatComponent.REGION,
        SearchAddress.FormatComponent.COUNTRY
    ),
    separator: String = ", "
): String? {
    // A null address gives null, not an empty string.
    if (this == null) return null
    val elements: MutableList<String> = ArrayList()
    for (component in components) {
        val element = when (component) {
            SearchAddress.FormatComponent.HOUSE_NUMBER -> houseNumber
            SearchAddress.FormatComponent.STREET -> street
            SearchAddress.FormatComponent.NEIGHBORHOOD -> neighborhood
            SearchAddress.FormatComponent.LOCALITY -> locality
            SearchAddress.FormatComponent.POSTCODE -> postcode
            SearchAddress.FormatComponent.PLACE -> place
            SearchAddress.FormatComponent.DISTRICT -> district
            SearchAddress.FormatComponent.REGION -> region
            SearchAddress.FormatComponent.COUNTRY -> country
            else -> null
        }
        // Only null fields are dropped; empty strings are kept and still joined.
        if (element != null) {
            elements.add(element)
        }
    }
    // No found fields gives null, so an empty component list never reaches first(). With
    // HOUSE_NUMBER first and a house number present, it is joined to the rest with a space, e.g.
    // "12", "Main St", "Oslo" becomes "12 Main St, Oslo".
    return if (elements.isEmpty()) null else if (components.first() == SearchAddress.FormatComponent.HOUSE_NUMBER && !houseNumber.isNullOrEmpty()) {
        if (components.size == 1) {
            elements.first()
        } else {
            "${elements.first()} ${elements.drop(1).joinToString(separator)}"
        }
    } else {
        elements.joinToString(separator)
    }
}
