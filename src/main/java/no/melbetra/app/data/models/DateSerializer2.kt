/*
 * Writes nullable ZonedDateTime values as strings and reads them back with ZonedDateTime.parse,
 * which uses the ISO zoned format rather than the write pattern. Reading an empty string, which is
 * what a null value is written as, makes parse throw.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object DateSerializer2 : KSerializer<ZonedDateTime?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Timestamp", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        return ZonedDateTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime?) {
        // Five Z letters print the offset with a colon, such as +02:00, or Z when the offset is
        // zero.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        // A missing date is written as an empty string
        encoder.encodeString(value?.format(formatter) ?: "")
    }
}
