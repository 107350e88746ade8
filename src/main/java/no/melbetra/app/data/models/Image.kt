package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Firestore ignores unknown document fields instead of warning; all-default parameters give the
 * no-arg constructor it needs.
 */
@Serializable
@IgnoreExtraProperties
class Image(
    var url: String? = null,
    var ref: String? = null,
    var url1080: String? = null,
    var ref1080: String? = null,
    var imageHash: String? = null,
    /** Name the profile editor gives an image before its upload; not stored. */
    @Transient @get:Exclude var name: String? = null,
)
