/*
 * Converts Species.MinMax.Depth to and from a structure of two doubles, min and max, for any
 * kotlinx.serialization format. Encoding always writes both fields in a fixed order, while
 * decoding accepts them in whatever order the format reports.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MinMaxDepthSerializer : KSerializer<Species.MinMax.Depth> {
    /**
     * The declaration order sets the indices, with min as 0 and max as 1, and both deserialize and
     * serialize rely on these indices.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("minMax") {
            element<Double>("min")
            element<Double>("max")
        }

    override fun deserialize(decoder: Decoder): Species.MinMax.Depth {
        val dec = decoder.beginStructure(descriptor)
        // A field absent from the input stays 0.0, so input holding only max = 5.0 decodes to min
        // 0.0 and max 5.0.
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
        dec.endStructure(descriptor)
        return Species.MinMax.Depth(min, max)
    }

    override fun serialize(encoder: Encoder, value: Species.MinMax.Depth) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeDoubleElement(descriptor, 0, value.min ?: Species.MinMax.Depth.MIN)
        enc.encodeDoubleElement(descriptor, 1, value.max ?: Species.MinMax.Depth.MAX)
        enc.endStructure(descriptor)
    }
}
