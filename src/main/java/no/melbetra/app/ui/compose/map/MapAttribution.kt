package no.melbetra.app.ui.compose.map

import no.melbetra.app.data.models.LocalizedLanguage

/**
 * Each linkItems key maps to exactly one string value.
 */
data class MapAttribution(
    val localizedTitle: LocalizedLanguage,
    val linkItems: Map<String,String>
)
