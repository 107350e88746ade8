/*
 * Models a feed saved through Firestore and kotlinx serialization as one of two sealed variants,
 * holding either a list of groups or a list of users; each variant keeps its document path out of
 * Firestore writes.
 */
package no.melbetra.app.data.models

import com.bumptech.glide.load.Key
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id

@Serializable
@IgnoreExtraProperties
sealed class Feed: Id {
    /**
     * Builds a Glide cache key by feeding the id's bytes into the digest, so a null id adds
     * nothing and all such feeds share one key.
     */
    fun signature() = Key {
        id?.let { id -> it.update(id.toByteArray()) }
    }

    data class Groups(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var groups: ArrayList<Group> = ArrayList()
    ) : Feed()

    data class Users(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var users: ArrayList<User> = ArrayList()
    ) : Feed()

}
