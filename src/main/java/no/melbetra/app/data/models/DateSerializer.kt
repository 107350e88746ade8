/*
 * Converts java.util.Date for kotlinx serialization. Writing always emits a string formatted with
 * PATTERN in the default time zone. Reading takes that string or a one-field structure, going
 * through the JSON element tree for JSON decoders and through the generic structure loop for any
 * other format.
 */
package no.melbetra.app.data.models

import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

object DateSerializer : KSerializer<Date> {
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

    /**
     * This shape is only what the non-JSON path of deserialize reads: index 0 is "time".
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("timeInMillis") {
        element<Long>("time")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val ivalue = Date(value.time)
        // A new formatter on each call means the SimpleDateFormat, which is not thread-safe, is
        // never shared between threads.
        val formatter = SimpleDateFormat(PATTERN)
        encoder.encodeString(formatter.format(ivalue))
    }

    /**
     * Reads the string that serialize writes, with the same pattern, or an object with one Long
     * field, "time", in epoch milliseconds. If the field is absent the result is epoch 0.
     */
    override fun deserialize(decoder: Decoder): Date {
        var timeInMillis = 0L;
        if (decoder is JsonDecoder) {
            val element = decoder.decodeJsonElement()
            // Text that does not match PATTERN makes parse throw ParseException.
            if (element is JsonPrimitive) return SimpleDateFormat(PATTERN).parse(element.content)!!
            // For example {"time": 1000} gives one second after the epoch.
            timeInMillis = element.jsonObject["time"]?.jsonPrimitive?.long ?: 0L
        } else decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> timeInMillis = decodeLongElement(descriptor, index)
                    // Any index other than 0 or DECODE_DONE throws, so extra fields fail here.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $index")
                }
            }
        }
        return Date(timeInMillis)
    }
}
