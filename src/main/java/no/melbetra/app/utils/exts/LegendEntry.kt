/*
 * Pairs a color int with its label for a legend.
 */
package no.melbetra.app.utils.exts

data class LegendEntry(
    val color: Int,
    val label: String
)
