/*
 * Checks the DTO that a WaterLocation converts to.
 */
package no.melbetra.app.data.models

import no.melbetra.app.data.models.WaterLocation.Companion.toDto
import org.junit.Assert.assertEquals
import org.junit.Test

class WaterLocationTest {

    @Test
    fun theDtoNamesTheCollectionOfTheDocumentPath() {
        val water = WaterLocation(documentPath = "waterways/7", osm_id = "7", fclass = "water")
        // The DTO pairs the osm id with "waterways", the documentPath segment before the id.
        assertEquals(WaterLocationDto("7", "waterways"), water.toDto())
    }
}
