/*
 * Topic notification content that Firestore and kotlinx.serialization can both map, with helpers
 * that derive an Android notification id and a content key.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@IgnoreExtraProperties
@SerialName("TopicMessage")
@Serializable
data class TopicMessage(
    val id: String? = null,
    val topic: String? = null,
    val title: String? = null,
    val body: String? = null,
    val imageUrl: String? = null
) {
    /**
     * Null when id is null; a non-numeric id throws NumberFormatException.
     */
    fun getNotificationId() = id?.toInt()
    /**
     * Fields join without separators, and null fields appear as the text "null".
     */
    fun getHashKey() = "key:$topic$title$body$imageUrl".hashCode().toString()
}
