/*
 * Sealed base for user types; Firestore never stores its isSelf flag.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import no.melbetra.app.data.interfaces.Id

sealed class UserAdapter : Id {
    @Exclude
    @JvmField
    var isSelf: Boolean = false
}
