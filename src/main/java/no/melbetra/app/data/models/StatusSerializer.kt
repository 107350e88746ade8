/*
 * Writes Group.Status as a structure with one string element named "type" that holds its t value.
 * Reading takes that element back and resolves it with Group.Status.valueOf.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object StatusSerializer : KSerializer<Group.Status> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("type") {
        element<String>("type")
    }

    override fun serialize(encoder: Encoder, value: Group.Status) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.t)
        }
    }

    override fun deserialize(decoder: Decoder): Group.Status {
        return decoder.decodeStructure(descriptor) {
            // If the input has no type element, the loop ends at once and the t string of Private
            // is used.
            var status = Group.Status.Private.t
            while (true) {
                // Index 0 is the only element in the descriptor, so any other index throws
                // IllegalStateException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> status = decodeStringElement(descriptor, index)
                    else -> throw IllegalStateException("Unexpected index: $index")
                }
            }
            Group.Status.valueOf(status)
        }
    }
}
