/*
 * Holds a message with optional notification text, data defaulting to a new MessageData, and an
 * optional token; Firestore mapping ignores unknown fields.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@IgnoreExtraProperties
@Serializable
@SerialName("NotificationMessage")
data class NotificationMessage(var notification: NotificationText? = null,
                               var data: MessageData = MessageData(),
                               var token: String? = null)
