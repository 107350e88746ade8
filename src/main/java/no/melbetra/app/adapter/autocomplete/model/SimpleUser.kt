/*
 * Holds a user reference as an id, read from JSON key objectID, plus a document path, and can be
 * parcelled or serialized; the two comparison hooks serve list diffing.
 */
package no.melbetra.app.adapter.autocomplete.model

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SimpleUser(
    @SerialName("objectID") override var id: String? = null,
    override var documentPath: String? = null,
) : BaseComparableUser<SimpleUser>() {

    // Only id and documentPath are written to the parcel
    @IgnoredOnParcel
    var isGroupOwnerOrSelf = false

    /**
     * Two users are the same item when their ids match, including when both ids are null.
     */
    override fun isSame(other: SimpleUser?): Boolean = id == other?.id

    /**
     * Content counts as unchanged only for the same instance, so any distinct copy is treated as
     * changed.
     */
    override fun isContentSame(other: SimpleUser?): Boolean = this === other

    override fun toString(): String = "userId:$id, selected:$selected"

    /**
     * Equality ignores isGroupOwnerOrSelf and selected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SimpleUser) {
            return false
        }

        if (id == other.id && documentPath == other.documentPath) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for null, so null fields hash safely and stay
        // consistent with equals.
        var result = id.hashCode()
        result = 31 * result + documentPath.hashCode()
        return result
    }
}
