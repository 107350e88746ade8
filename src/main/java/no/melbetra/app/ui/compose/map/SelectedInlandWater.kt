/*
 * The tapped inland water, its tileset id, locale info and version counter.
 */
package no.melbetra.app.ui.compose.map

import no.melbetra.app.data.models.LocaleInfo

data class SelectedInlandWater(
    var selected: InlandWater? = null,
    var tileSetId: String? = null,
    var localeInfo: LocaleInfo? = null,
    var version : Int = 0,
)
