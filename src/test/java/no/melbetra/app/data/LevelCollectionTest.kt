/*
 * Reads a level collection from a Firestore-shaped map and looks levels up by key and by points.
 */
package no.melbetra.app.data

import org.junit.Assert.assertEquals
import org.junit.Test

class LevelCollectionTest {

    @Test
    fun looksLevelsUpInTheCollectionReadFromFirestore() {
        val collection = LevelCollection.fromFirestore(mapOf("levels" to mapOf(
            "00" to mapOf("title" to "Novice", "points" to 0),
            "01" to mapOf("title" to "Expert", "points" to 50)
        )))!!
        assertEquals("Expert", collection.getLevel("01")?.title)
        // 49 points is below Expert's 50, so the highest level reached is Novice at 0.
        assertEquals("Novice", collection.getLevelFromPoints(49)?.title)
    }
}
