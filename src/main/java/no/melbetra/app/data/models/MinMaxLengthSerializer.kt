/*
 * Maps Species.MinMax.Length to a min/max pair of doubles for kotlinx.serialization and back.
 * Fields are read in whatever order the decoder yields them and written as index 0, then index 1.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MinMaxLengthSerializer : KSerializer<Species.MinMax.Length> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("minMax") {
            element<Double>("min")
            element<Double>("max")
        }

    override fun deserialize(decoder: Decoder): Species.MinMax.Length {
        val dec = decoder.beginStructure(descriptor)
        var min = 0.0
        var max = 0.0
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                // The loop ends only when the decoder reports DECODE_DONE, and any index other
                // than 0 or 1 throws IllegalStateException through error.
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> min = dec.decodeDoubleElement(descriptor, i)
                1 -> max = dec.decodeDoubleElement(descriptor, i)
                else -> error("Unexpected index: $i")
            }
        }
        dec.endStructure(descriptor)
        return Species.MinMax.Length(min, max)
    }

    override fun serialize(encoder: Encoder, value: Species.MinMax.Length) {
        val enc = encoder.beginStructure(descriptor)
        // A null bound is replaced by the Length companion's MIN or MAX constant, so the encoded
        // output never lacks either number.
        enc.encodeDoubleElement(descriptor, 0, value.min ?: Species.MinMax.Length.MIN)
        enc.encodeDoubleElement(descriptor, 1, value.max ?: Species.MinMax.Length.MAX)
        enc.endStructure(descriptor)
    }
}
