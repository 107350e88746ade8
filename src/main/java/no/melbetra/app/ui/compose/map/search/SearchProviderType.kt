/*
 * Names the search backends by which MapSearchViewModel routes queries and selections.
 */
package no.melbetra.app.ui.compose.map.search

enum class SearchProviderType {
    DEFAULT,
    MAPBOX,
}
