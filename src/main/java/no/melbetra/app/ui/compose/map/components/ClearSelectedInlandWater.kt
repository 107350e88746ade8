/*
 * Clears the current inland-water selection by setting its selected value to null.
 */
package no.melbetra.app.ui.compose.map.components

import no.melbetra.app.ui.compose.map.SelectedInlandWater

suspend fun clearSelectedInlandWater(inlandWater: SelectedInlandWater) {
    inlandWater.selected = null
}
