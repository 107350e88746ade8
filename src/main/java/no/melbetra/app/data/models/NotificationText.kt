/*
 * Serializable notification title and body, both optional; Firestore ignores extra stored fields.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable

@IgnoreExtraProperties
@Serializable
data class NotificationText(
    var title: String? = null,
    var body: String? = null
)
