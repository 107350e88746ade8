/*
 * Writes any value as its toString text, and reads a timestamp field from JSON as a string. The
 * field may hold a plain string or an object with "seconds"; the object form becomes an ISO-8601
 * UTC instant.
 */
package no.melbetra.app.data.serializers

import com.google.firebase.Timestamp
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object TimestampFixSerializer : KSerializer<Any?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Timestamp", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Any?) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): String? {
        // Only JSON decoding is supported; any other decoder throws before anything is read.
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("Expected JsonDecoder")
        val jsonElement = jsonDecoder.decodeJsonElement()

        // Numbers, booleans, JSON null, arrays and objects without "seconds" all decode to null
        // instead of failing.
        return when {
            jsonElement is JsonPrimitive && jsonElement.isString -> jsonElement.content
            jsonElement is JsonObject && jsonElement.containsKey("seconds") -> {
                // longOrNull parses the primitive's content, so both 5 and "5" yield 5. A
                // non-numeric or null value falls through to the exception below.
                val seconds = jsonElement["seconds"]?.jsonPrimitive?.longOrNull
                if (seconds != null) {
                    // Nanoseconds are ignored, so seconds 0 gives "1970-01-01T00:00:00Z".
                    Timestamp(seconds, 0).toDate().toInstant().atZone(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT) // Convert to ISO string
                } else {
                    throw SerializationException("Invalid Firestore Timestamp")
                }
            }
            else -> null
        }
    }
}
