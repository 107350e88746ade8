/*
 * Map actions, each carrying either a chosen TileSets.MapLayer or TileSets.MapBackgroundLayer.
 */
package no.melbetra.app.ui.map.filter

import no.melbetra.app.data.Action
import no.melbetra.app.ui.map.TileSets

sealed class MapAction : Action() {
    class LayerSelected(val layer: TileSets.MapLayer) : MapAction()

    class MapSelected(val map: TileSets.MapBackgroundLayer) : MapAction()
}
