package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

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
)
