// Stand-in for the Mapbox Maps SDK v11 style-source extension (not served; see
// com.mapbox.maps.MapView). A source records its settings; no tiles are fetched. Its features list
// is what the render-less map treats as the source's data: rendered-feature and source-feature
// queries answer from it (empty unless features are put in).
package com.mapbox.maps.extension.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
    val features = mutableListOf<Feature>()

    abstract fun getType(): String

    override fun toString() = "${getType()}Source($sourceId)"
}

/** A TileJSON description: its id and tile URL templates. */
data class TileSet(val tilejson: String, val tiles: List<String>, val maxZoom: Int?) {
    class Builder(private val tilejson: String, private val tiles: List<String>) {
        private var maxZoom: Int? = null
        fun maxZoom(maxZoom: Int) = apply { this.maxZoom = maxZoom }
        fun build() = TileSet(tilejson, tiles, maxZoom)
    }
}

fun Style.addSource(source: Source) = putSource(source)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
