/*
 * Holds a user's identifiers, names and image for list display; serialization writes id as
 * objectID and documentPath as path, and Firestore mapping skips unknown fields.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.melbetra.app.utils.exts.capitalizeWords

@IgnoreExtraProperties
@Serializable
data class DisplayUser(
    @SerialName("objectID") override var id: String? = null,
    @SerialName("path") override var documentPath: String? = null,
    var userId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var userName: String? = null,
    var image: Image? = null,
) : DisplayUserAdapter() {
    val fullName get() = "${firstName.capitalizeWords()} ${lastName.capitalizeWords()}"
    val handle get() = "@$userName"
}
