/*
 * Reads a string-keyed map of Specie values where each value may be a bare string or a full
 * object, and writes the map back with every value as an object. Decoding first reads all values
 * as raw JSON elements, then converts each one by its shape.
 */
package no.melbetra.app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import no.melbetra.app.data.models.Specie

object SpecieSerializer : KSerializer<Map<String, Specie>> {
    private val mapSerializer = MapSerializer(String.serializer(), Specie.serializer())
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Map<String, Specie>) {
        // Values written here are always objects, so a value first read from a bare string comes
        // back as an object.
        encoder.encodeSerializableValue(mapSerializer, value)
    }

    override fun deserialize(decoder: Decoder): Map<String, Specie> {
        // Decoding JsonElement needs a JSON decoder, so this only reads from the Json format.
        val jsonMap = decoder.decodeSerializableValue(MapSerializer(String.serializer(), JsonElement.serializer()))

        // Keys stay unchanged, and arrays reach the empty default.
        return jsonMap.mapValues { (_, value) ->
            when (value) {
                is JsonPrimitive -> Specie(latinName = value.content) // A primitive's content becomes the latin name
                is JsonObject -> Json.decodeFromJsonElement(Specie.serializer(), value) // If it's already a valid object, deserialize normally
                else -> Specie() // Handle unexpected cases gracefully
            }
        }
    }
}
