/*
 * Sealed serializable base for group entries: objectID and type are serialized, while visible and
 * summary are transient display state that keep their defaults on decode.
 */
package no.melbetra.app.data.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.data.interfaces.Id

@Serializable
sealed class GroupAdapter(
    @Transient
    var visible: Boolean = true,
    @Transient
    var summary: String? = null,
    var objectID: String? = null,
    var type: Type? = null
): Id {
    enum class Type(val t: String) {
        Public("public"),
        PRIVATE("private"),
        NONE("none"),
        CONTEST("contest")
    }

}
