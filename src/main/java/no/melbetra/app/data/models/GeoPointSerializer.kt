/*
 * Lets kotlinx.serialization write and read a Firestore GeoPoint as a structure named
 * "coordinates" with two double elements. serialize writes latitude at index 0 and longitude at
 * index 1. deserialize accepts the elements in whatever order the decoder reports them and builds
 * a new GeoPoint once the structure ends.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.GeoPoint

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer to convert a Firebase GeoPoint to a serializable format.
 */
object GeoPointSerializer : KSerializer<GeoPoint> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("coordinates") {
            // The order of these element declarations fixes indexes 0 and 1 in both methods, so
            // reordering them swaps the two values.
            element<Double>("latitude")
            element<Double>("longitude")
        }

    override fun serialize(encoder: Encoder, value: GeoPoint) {
        val composite = encoder.beginStructure(descriptor)

        composite.encodeDoubleElement(descriptor, 0, value.latitude)
        composite.encodeDoubleElement(descriptor, 1, value.longitude)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GeoPoint {
        val composite = decoder.beginStructure(descriptor)

        // A field absent from the input stays 0.0 rather than causing a failure.
        var latitude = 0.0
        var longitude = 0.0

        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                0 -> latitude = composite.decodeDoubleElement(descriptor, 0)
                1 -> longitude = composite.decodeDoubleElement(descriptor, 1)
                // Any index other than 0 or 1 stops decoding with an IllegalStateException from
                // error.
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index: $index")
            }
        }

        composite.endStructure(descriptor)

        return GeoPoint(latitude, longitude)
    }
}
