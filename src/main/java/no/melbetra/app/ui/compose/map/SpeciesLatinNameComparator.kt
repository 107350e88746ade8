/*
 * Orders species by Latin name, with null names sorting before non-null ones.
 */
package no.melbetra.app.ui.compose.map

import no.melbetra.app.data.models.Species

class SpeciesLatinNameComparator : Comparator<Species> {
    override fun compare(o1: Species, o2: Species): Int = compareValues(o1.latinName, o2.latinName)
}
