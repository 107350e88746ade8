package no.melbetra.app.data.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import no.melbetra.app.data.models.User.Stats.CatchStat

object CatchStatSerializer : KSerializer<CatchStat> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CatchStat") {
        element<Int>("total")
        element("species", buildClassSerialDescriptor("Any"))
    }

    /**
     * Keyed by container type; any HashMap or ArrayList, including subclasses such as the
     * LinkedHashMap that Kotlin's mapOf returns, is looked up under its base type's name.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataTypeSerializers: Map<String, KSerializer<Any>> = mapOf(
        "HashMap" to MapSerializer(String.serializer(), Int.serializer()),
        "ArrayList" to ListSerializer(String.serializer())
    ).mapValues { it.value as KSerializer<Any> }

    /**
     * Throws for any species type without an entry in dataTypeSerializers.
     */
    private fun getSpeciesSerializable(species: Any): KSerializer<Any> {
        val key = when (species) {
            is HashMap<*, *> -> "HashMap"
            is ArrayList<*> -> "ArrayList"
            else -> species::class.simpleName
        }
        return dataTypeSerializers[key]
            ?: throw SerializationException("Serializer for class $species is not registered in PacketSerializer")
    }

    override fun serialize(encoder: Encoder, value: CatchStat) {
        // A null species is omitted; total is always written.
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.total)
            value.species?.let { species ->
                encodeSerializableElement(
                    descriptor,
                    1,
                    getSpeciesSerializable(species),
                    species
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): CatchStat {
        return decoder.decodeStructure(descriptor) {
            var total = 0
            var speciesType: Any? = null

            // Fields may arrive in any order; a missing total stays 0 and a missing species stays
            // null.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> total = decodeIntElement(descriptor, 0)
                    1 -> {
                        // Decoded by its JSON shape into one of the two container types that
                        // serialize() can write: an array into the list, anything else into the map,
                        // which throws for what is not an object of Ints.
                        val species = decodeSerializableElement(descriptor, 1, JsonElement.serializer())
                        speciesType = (this as JsonDecoder).json.decodeFromJsonElement(
                            dataTypeSerializers.getValue(if (species is JsonArray) "ArrayList" else "HashMap"),
                            species
                        )
                        // Validate deserialized species type
                        if (speciesType !is ArrayList<*> && speciesType !is HashMap<*, *>) {
                            throw SerializationException("Unsupported species type: ${speciesType?.let { it::class.simpleName }}")
                        }
                    }
                    else -> throw SerializationException("Unknown index: $index")
                }
            }
            CatchStat(total, speciesType)
        }
    }
}
