/*
 * Models a fishing spot with an id, location, text and image; Exclude on the getter keeps
 * documentPath out of Firestore mapping.
 */
package no.melbetra.app.data

import com.google.firebase.firestore.Exclude

import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Image

data class FishingSpot(
    override var id: String? = null,
    @get:Exclude
    override var documentPath: String? = null,
    var location: GeoLocation? = null,
    var title: String? = null,
    var description: String? = null,
    var image: Image = Image()
) : Id
