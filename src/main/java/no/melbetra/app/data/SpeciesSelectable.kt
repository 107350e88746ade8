/*
 * Pairs a species with a checked flag and copies the species' id and document path when built, so
 * later changes to species do not update them. Equality and hashing cover all four properties.
 */
package no.melbetra.app.data

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Species

data class SpeciesSelectable(var checked: Boolean = false, var species: Species) : Id {
    override var id = species.id
    override var documentPath: String? = species.documentPath

    // Unlike the generated version, equality also covers id and documentPath
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpeciesSelectable

        if (checked != other.checked) return false
        if (species != other.species) return false
        if (id != other.id) return false
        if (documentPath != other.documentPath) return false

        return true
    }

    /**
     * Uses the same four properties as equals so equal items hash alike, with a null id or path
     * adding 0.
     */
    override fun hashCode(): Int {
        var result = checked.hashCode()
        result = 31 * result + species.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (documentPath?.hashCode() ?: 0)
        return result
    }
}
