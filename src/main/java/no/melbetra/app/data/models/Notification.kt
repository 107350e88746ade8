/*
 * A notification record that Firestore maps to and from documents and kotlinx serialization can
 * encode, with dates handled by DateSerializer. The nested WritableTopicNotification keeps only
 * the topic payload, read and sent flags, and timestamps, built through
 * toWritableTopicNotification.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id
import java.util.Date

/**
 * Extra fields in a stored document are ignored when mapping; the excluded getters keep id and
 * documentPath out of the written fields.
 */
@IgnoreExtraProperties
@Serializable
data class Notification(
    @get:Exclude override var id: String? = null,
    @get:Exclude override var documentPath : String? = null,
    var message: NotificationMessage = NotificationMessage(),
    var topicMessage: TopicMessage = TopicMessage(),
    var fcmMessageIds: List<String>? = null,
    var hasRead: Boolean? = null,
    var sent: Boolean? = null,
    @Serializable(with = DateSerializer::class)
    var created: Date? = null,
    @Serializable(with = DateSerializer::class)
    var updated: Date? = null
) : Id {
    @IgnoreExtraProperties
    @Serializable
    data class Topic(
        var topic: String? = null
    )

    /**
     * Unlike Notification, it has no id, documentPath, message or fcmMessageIds.
     */
    @Serializable
    data class WritableTopicNotification(
        var topicMessage: TopicMessage = TopicMessage(),
        var hasRead: Boolean? = null,
        var sent: Boolean? = null,
        @Serializable(with = DateSerializer::class)
        var created: Date? = null,
        @Serializable(with = DateSerializer::class)
        var updated: Date? = null
    )

    /**
     * The new object holds the same topicMessage instance, not a copy.
     */
    fun toWritableTopicNotification() : WritableTopicNotification {
        return WritableTopicNotification(
            topicMessage = topicMessage,
            hasRead = hasRead,
            sent = sent,
            created = created,
            updated = updated
        )
    }
}
