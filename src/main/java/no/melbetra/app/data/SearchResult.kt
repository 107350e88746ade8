/*
 * Holds one search match with nullable fields; scoreInPercent multiplies score by 100, so 0.87
 * gives 87.0, and stays null without a score.
 */
package no.melbetra.app.data

class SearchResult(
        var name: String? = null,
        var score: Double? = null,
        var length: Double? = null,
        var weight: Double? = null
) {
    fun scoreInPercent(): Double? {
        return score?.let { it * 100 }
    }

}
