package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Firestore skips id and documentPath when writing, because their getters are excluded, and
 * ignores unknown stored fields when reading.
 */
@IgnoreExtraProperties
@Serializable
data class Comment(
    @get:Exclude override var id: String? = null,
    @get:Exclude override var documentPath: String? = null,
    var text: String? = null,
    var tags: List<String> = emptyList(),
    var user: DisplayUser? = null,
    @Serializable(with = DateSerializer::class) var created: Date? = null,
    @Serializable(with = DateSerializer::class) var updated: Date? = null,
) : CommentAdapter() {

    // The author is identified by the user's id, falling back to userId when id is missing.
    fun isOwner(uid: String?) = user?.id ?: user?.userId == uid
}
