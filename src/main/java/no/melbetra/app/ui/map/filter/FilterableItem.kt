/*
 * Models the entries of a map filter list, each with an image resource, title, description and a
 * mutable checked flag. It has two kinds: one wraps a TileSets.MapLayer, the other a
 * TileSets.MapBackgroundLayer. Both also carry id and documentPath from Id.
 */
package no.melbetra.app.ui.map.filter

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.ui.map.TileSets

sealed class FilterableItem(
    open var imageRes: Int,
    open var title: String,
    open var description: String,
    open var checked: Boolean,
) : Id {
    /**
     * Entry for a map layer; checked starts false unless given.
     */
    data class FilterLayer(
        override var id: String?,
        override var documentPath: String?,
        override var imageRes: Int,
        override var title: String,
        override var description: String,
        override var checked: Boolean = false,
        var layer: TileSets.MapLayer,
    ) : FilterableItem(imageRes, title, description, checked)


    /**
     * Entry for a background map type; checked starts false unless given.
     */
    data class FilterBackgroundMap(
        override var id: String?,
        override var documentPath: String?,
        override var imageRes: Int,
        override var title: String,
        override var description: String,
        override var checked: Boolean = false,
        var mapType: TileSets.MapBackgroundLayer,
    ) : FilterableItem(imageRes, title, description, checked)

    /**
     * Compares image, title, description, id and checked state; documentPath and the wrapped
     * TileSets value are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (imageRes != (other as FilterableItem).imageRes)
            return false
        if (title != other.title)
            return false
        if (description != other.description)
            return false
        if (id != other.id)
            return false
        return checked == other.checked
    }

    override fun hashCode(): Int {
        // Leaves out id, yet stays consistent with equals because every hashed field is also
        // compared there.
        var result: Int = imageRes
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + checked.hashCode()
        return result
    }
}
