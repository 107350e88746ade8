/*
 * Bundles optional Firestore coordinates and a name with a distance that defaults to 0.0.
 */
package no.melbetra.app.data

import com.google.firebase.firestore.GeoPoint

import kotlinx.serialization.Serializable

import no.melbetra.app.data.models.GeoPointSerializer

/**
 * Coordinates go through GeoPointSerializer because GeoPoint is not itself kotlinx-serializable.
 */
@Serializable
data class GeoLocation (
    @Serializable(with = GeoPointSerializer::class) var coordinates: GeoPoint? = null,
    var name: String? = null,
    var distanceTo: Double = 0.0
)
