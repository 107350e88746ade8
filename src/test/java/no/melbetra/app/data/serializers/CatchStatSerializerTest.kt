/*
 * Round-trips CatchStat through CatchStatSerializer in both shapes its species can take.
 */
package no.melbetra.app.data.serializers

import kotlinx.serialization.json.Json
import no.melbetra.app.data.models.User.Stats.CatchStat
import org.junit.Assert.assertEquals
import org.junit.Test

class CatchStatSerializerTest {

    @Test
    fun readsBackTheSpeciesMapAndListItWrites() {
        // The species are given once as a map of counts and once as a list of names, and each must
        // read back equal.
        for (stat in listOf(CatchStat(3, hashMapOf("pike" to 2, "perch" to 1)), CatchStat(2, arrayListOf("pike", "perch")))) {
            assertEquals(stat, Json.decodeFromString(CatchStatSerializer, Json.encodeToString(CatchStatSerializer, stat)))
        }
    }
}
