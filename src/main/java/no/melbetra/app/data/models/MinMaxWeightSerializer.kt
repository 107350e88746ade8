/*
 * Reads and writes Species.MinMax.Weight as a structure of two double fields, min and max, for
 * kotlinx.serialization. Decoding collects each field by its index until the structure ends, and
 * encoding substitutes companion defaults for null bounds.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MinMaxWeightSerializer : KSerializer<Species.MinMax.Weight> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("minMax") {
            element<Double>("min")
            element<Double>("max")
        }

    override fun deserialize(decoder: Decoder): Species.MinMax.Weight {
        val dec = decoder.beginStructure(descriptor)
        var min = 0.0
        var max = 0.0
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> min = dec.decodeDoubleElement(descriptor, i)
                1 -> max = dec.decodeDoubleElement(descriptor, i)
                else -> error("Unexpected index: $i")
            }
        }
        // endStructure runs only after DECODE_DONE and closes the structure the decoder opened; on
        // an unknown index, decoding stops with an error before reaching this line.
        dec.endStructure(descriptor)
        return Species.MinMax.Weight(min, max)
    }

    override fun serialize(encoder: Encoder, value: Species.MinMax.Weight) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeDoubleElement(descriptor, 0, value.min ?: Species.MinMax.Weight.MIN)
        enc.encodeDoubleElement(descriptor, 1, value.max ?: Species.MinMax.Weight.MAX)
        enc.endStructure(descriptor)
    }
}
