/*
 * Models the kinds of entries a feed can hold as one sealed hierarchy, so callers can match on its
 * four variants: group lists, readable posts, writable posts and user lists. Each variant carries
 * an id and a document path; the path is excluded from Firestore mapping, and unknown stored
 * fields are ignored on read. A Post converts into a PostWriteable with the same values, swapping
 * its catch for the post-specific catch type.
 */
package no.melbetra.app.data

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date
import kotlinx.serialization.Serializable
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.DateSerializer
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.User

@Serializable
@IgnoreExtraProperties
sealed class Feed : Id {
    data class Groups(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var groups: List<Group> = emptyList(),
    ) : Feed()

    /**
     * A new Post starts with one default Image in images, so the list is not empty unless
     * replaced.
     */
    @Serializable
    @IgnoreExtraProperties
    data class Post(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var user: SimpleSocialUser? = null,
        var catch: Catch? = null,
        var description: String? = null,
        var title: String? = null,
        var createdBy: String? = null,
        var images: ArrayList<Image> = arrayListOf(Image()),
        var likes: ArrayList<String> = arrayListOf(),
        var comments: Int = 0,
        var groupId: String? = null,
        var stats: PostStats? = null,
        var editable: Boolean = false,
        var isPublic: Boolean? = null,
        @Serializable(DateSerializer::class)
        var created: Date? = null,
        @Serializable(DateSerializer::class)
        var updated: Date? = null,
    ) : Feed() {

        /**
         * With no signed-in user the uid is null, which no stored entry matches, so the result is
         * false.
         */
        fun liked(): Boolean {
            val currentUser = firebaseAuth.currentUser
            return likes.contains(currentUser?.uid)
        }

        /**
         * Arguments are positional and several share the type String?, so they must stay in
         * PostWriteable's constructor order or values land in the wrong fields. The images and
         * likes lists are passed by reference, so both objects share them.
         */
        fun toWritablePost(): PostWriteable =
            PostWriteable(
                id,
                documentPath,
                user,
                catch?.toPostCatch(),
                description,
                title,
                createdBy,
                images,
                likes,
                comments,
                groupId,
                stats,
                editable,
                isPublic,
                created,
                updated,
            )

        /**
         * Holds counts apart from the likes list and comments field; nothing here keeps them in
         * step.
         */
        @Serializable
        @IgnoreExtraProperties
        data class PostStats(
            var likes: Int = 0,
            var comments: Int = 0,
        )
    }

    /**
     * Mirrors Post field for field, except catch, which holds the post-specific catch type.
     */
    @Serializable
    @IgnoreExtraProperties
    data class PostWriteable(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var user: SimpleSocialUser? = null,
        var catch: Catch.PostCatch? = null,
        var description: String? = null,
        var title: String? = null,
        var createdBy: String? = null,
        var images: ArrayList<Image> = arrayListOf(Image()),
        var likes: ArrayList<String> = arrayListOf(),
        var comments: Int = 0,
        var groupId: String? = null,
        var stats: Post.PostStats? = null,
        var editable: Boolean = false,
        var isPublic: Boolean? = null,
        @Serializable(DateSerializer::class)
        var created: Date? = null,
        @Serializable(DateSerializer::class)
        var updated: Date? = null,
    ) : Feed()

    data class Users(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        var users: ArrayList<User> = arrayListOf()
    ) : Feed()
}
