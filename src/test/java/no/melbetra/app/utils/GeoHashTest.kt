package no.melbetra.app.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GeoHashTest {

    @Test
    fun encodesAndDecodesCells() {
        assertEquals("ezs42", GeoHash.fromCoordinates(42.6, -5.6, 5).toString())
        assertEquals("u4pruydqqvj", GeoHash.fromCoordinates(57.64911, 10.40744, 11).toString())
        val cell = GeoHash.fromString("ezs42")
        assertEquals(42.605, cell.latitude, 0.001)
        assertEquals(-5.603, cell.longitude, 0.001)
        assertEquals(cell, GeoHash.fromCoordinates(cell.latitude, cell.longitude, 5))
    }

    @Test
    fun neighboursWithinRadiusAreTheCellsTheCircleReaches() {
        val centre = GeoHash.fromString("ezs42")
        // A 5 km circle reaches the eight cells around a 4.9 x 3.6 km cell and no further.
        assertEquals(
            setOf("ezs48", "ezs49", "ezs43", "ezs41", "ezs40", "ezefp", "ezefr", "ezefx"),
            GeoHash.neighborsWithinRadius(centre, 5.0).map { it.toString() }.toSet()
        )
        // A wider circle takes in the next ring across the narrower longitude side as well.
        val wider = GeoHash.neighborsWithinRadius(centre, 6.0).map { it.toString() }
        assertTrue(wider.size > 8 && wider.none { it == "ezs42" } && wider.all { it.length == 5 })
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsCoordinatesOffTheGlobe() {
        GeoHash.fromCoordinates(91.0, 0.0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsCharactersOutsideTheAlphabet() {
        GeoHash.fromString("ezs4a")
    }
}
