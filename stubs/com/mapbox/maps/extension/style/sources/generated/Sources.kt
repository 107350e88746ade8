// Stand-in for the Mapbox Maps SDK v11 generated source types (not served; see
// com.mapbox.maps.MapView): they record their URL or tile set.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.TileSet

/**
 * Builders keep only a URL, a tile set and a tile size (default 512); the SDK's source builders
 * take many more properties.
 */
class VectorSource private constructor(sourceId: String, val url: String?) : Source(sourceId) {
    override fun getType() = "vector"

    class Builder(private val sourceId: String) {
        private var url: String? = null
        fun url(url: String) = apply { this.url = url }
        fun build() = VectorSource(sourceId, url)
    }
}

class RasterSource private constructor(sourceId: String, val tileSet: TileSet?, val tileSize: Int) : Source(sourceId) {
    override fun getType() = "raster"

    class Builder(private val sourceId: String) {
        private var tileSet: TileSet? = null
        private var tileSize = 512
        fun tileSet(tileSet: TileSet) = apply { this.tileSet = tileSet }
        fun tileSize(tileSize: Int) = apply { this.tileSize = tileSize }
        fun build() = RasterSource(sourceId, tileSet, tileSize)
    }
}

fun rasterSource(sourceId: String, block: RasterSource.Builder.() -> Unit) = RasterSource.Builder(sourceId).apply(block).build()
