/*
 * Holds a named set of levels keyed by string and answers lookups either by key or by a point
 * total. fromFirestore turns a loosely typed map into this shape, skipping malformed entries, and
 * getLevelFromPoints then picks the matching level.
 */
package no.melbetra.app.data

data class LevelCollection(
    val name: String? = null,
    var levels: Map<String, Level> = mapOf()
) {
    fun getLevel(levelKey: String): Level? {
        return levels[levelKey]
    }

    // Highest level whose required points do not exceed the given points
    fun getLevelFromPoints(points: Int): Level? {
        val all = levels
        // The ascending sort makes the last match the highest; thresholds 0, 100 and 250 with 120
        // points give the 100 level, and points below every threshold give null.
        return all.toList().sortedBy { it.second.points }
            .lastOrNull { it.second.points <= points }?.second
    }

    companion object {
        // Builds a LevelCollection from raw Firestore data; null when no levels map is present
        fun fromFirestore(rawData: Map<String, Any?>?): LevelCollection? {
            val levelsRaw = rawData?.get("levels") as? Map<*, *> ?: return null
            val mappedLevels = levelsRaw.mapNotNull { (k, v) ->
                val key = k as? String ?: return@mapNotNull null
                // Entries with non-string keys or non-map values are dropped rather than failing
                // the whole parse.
                val map = v as? Map<*, *> ?: return@mapNotNull null
                val title = map["title"] as? String ?: ""
                val points = (map["points"] as? Number)?.toInt() ?: 0
                val badgeUrl = map["badge_url"] as? String
                key to Level(
                    badge_url = badgeUrl,
                    points = points,
                    title = title
                )
            }.toMap()

            return LevelCollection(
                name = rawData?.get("name") as? String,
                levels = mappedLevels
            )
        }
    }
}
