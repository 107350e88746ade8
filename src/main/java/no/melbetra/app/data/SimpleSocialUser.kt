/*
 * Holds a serializable user summary whose optional name parts join into one display name.
 */
package no.melbetra.app.data

import kotlinx.serialization.Serializable
import no.melbetra.app.data.models.Image

@Serializable
data class SimpleSocialUser(
    var userId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var userName: String? = null,
    var image: Image? = null
) {
    fun getFullName(): String {
        // A null name part appears as the text "null".
        return "$firstName $lastName"
    }
}
