/*
 * Round-trips a Contest's dates through JSON and checks that DateSerializer also reads an object
 * with a "time" field.
 */
package no.melbetra.app.data.models

import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DateSerializerTest {

    @Test
    fun readsBackTheDatesItWritesAndTheTimeObject() {
        val contest = Contest(created = Date(1714557600000), duration = Contest.Duration(Date(1714557600000), Date(1717236000000)))
        val read = Json.decodeFromString(Contest.serializer(), Json.encodeToString(Contest.serializer(), contest))
        assertEquals(contest.created, read.created)
        assertEquals(contest.duration, read.duration)
        // {"time": 5} reads as Date(5), so "time" is taken as milliseconds.
        assertEquals(Date(5), Json.decodeFromString(DateSerializer, """{"time": 5}"""))
    }
}
