/*
 * Checks that SortOption.fromKey matches a key to an entry in any letter case, and that it gives
 * null both for a key that names no entry and for an empty key.
 */
package no.melbetra.app.ui.compose.components.catches

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SortOptionTest {

    @Test
    fun fromKeyIgnoresCaseAndAnswersNullForUnknownKeys() {
        assertEquals(SortOption.WEIGHT, SortOption.fromKey("weight"))
        assertEquals(SortOption.LATEST, SortOption.fromKey("Latest"))
        assertEquals(SortOption.LENGTH, SortOption.fromKey("LENGTH"))
        assertNull(SortOption.fromKey("heaviest"))
        assertNull(SortOption.fromKey(""))
    }
}
