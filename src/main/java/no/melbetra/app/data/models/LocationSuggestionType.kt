/*
 * Tags which source a location search result came from.
 */
package no.melbetra.app.data.models

enum class LocationSuggestionType {
    PLACE,
    WATER,
    FEATURE,
    MAPBOX
}
