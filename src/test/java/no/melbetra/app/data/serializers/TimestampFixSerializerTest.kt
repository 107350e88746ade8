/*
 * Checks which JSON shapes TimestampFixSerializer turns into a timestamp string, and which it
 * rejects.
 */
package no.melbetra.app.data.serializers

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimestampFixSerializerTest {

    private fun decode(json: String) = Json.decodeFromString(TimestampFixSerializer, json)

    @Test
    fun readsStringsAndFirestoreTimestampObjects() {
        assertEquals("2024-05-01T10:00:00Z", decode("\"2024-05-01T10:00:00Z\""))
        // A seconds/nanoseconds object yields the same string as the plain-string case, so the 5
        // nanoseconds are dropped.
        assertEquals("2024-05-01T10:00:00Z", decode("""{"seconds": 1714557600, "nanoseconds": 5}"""))
        // An object without "seconds", and a bare number, both read as null rather than failing.
        assertNull(decode("""{"nanos": 1}"""))
        assertNull(decode("42"))
    }

    @Test(expected = SerializationException::class)
    fun rejectsATimestampWhoseSecondsAreNotANumber() {
        decode("""{"seconds": "soon"}""")
    }
}
