/*
 * A fishing post model that Firestore and kotlinx.serialization both map, with extra stored fields
 * ignored. It also carries null-safe equality helpers and conversions to two slimmer payloads. Dto
 * is a request body built from the editable fields. Writable carries the document identity, the
 * user and a reduced catch. deepEquals compares nested values through each type's own isEqual
 * helper rather than relying on reference identity.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.exts.deepEquals
import java.util.Date

/**
 * Null-safe comparison of two Stats by their likes and comments counts: two nulls are equal, and
 * one null against a value is not.
 */
fun Post.Stats.Companion.isEqual(s1: Post.Stats?, s2: Post.Stats?): Boolean {
    if (s1 === s2) return true // Handle cases where both are null
    if (s1 == null || s2 == null) return false // Handle partial nulls
    if (s1.javaClass != s2.javaClass) return false // Ensure they are of the same type

    // Compare specific properties of the Stats class
    return s1.likes == s2.likes && s1.comments == s2.comments
}

@Serializable
@IgnoreExtraProperties
data class Post(
    var groupId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var images: List<Image> = listOf(Image()),
    var tags: List<String> = emptyList(),
    var likes: List<String> = emptyList(),
    var isContest: Boolean = false,
    var isPublic: Boolean = true,
    var priority: Int = 0,
    var `catch`: Catch? = null,
    var catchId: String? = null,
    var stats: Stats = Stats(),
    var user: DisplayUser? = null,
    var location: Location? = null,
    @EncodeDefault var shareLocation: Boolean = false,
    @Serializable(with = DateSerializer::class) var created: Date? = null,
    @Serializable(with = DateSerializer::class) var updated: Date? = null
) : PostAdapter(), Id {

    /**
     * True when the signed-in user's uid is in likes; with no signed-in user the uid is null and
     * no entry matches.
     */
    val isLiked: Boolean
        get() = likes.contains(firebaseAuth.currentUser?.uid)

    /**
     * Elvis binds tighter than ==, so the user's id is used, or userId when id is null, and that
     * value is compared with uid.
     */
    fun isOwner(uid: String?) = user?.id ?: user?.userId == uid

    /**
     * Compares every constructor property, delegating lists and nested models to their isEqual or
     * deepEquals helpers; a null argument is never equal.
     */
    fun deepEquals(post: Post?): Boolean {
        if (post == null) return false
        return groupId == post.groupId &&
                title == post.title &&
                description == post.description &&
                Image.isEqual(images, post.images) &&
                tags.deepEquals(post.tags) &&
                likes.deepEquals(post.likes) &&
                isContest == post.isContest &&
                isPublic == post.isPublic &&
                priority == post.priority &&
                Catch.isEqual(`catch`, post.`catch`) &&
                catchId == post.catchId &&
                Stats.isEqual(stats, post.stats) &&
                DisplayUser.isEqual(user, post.user) &&
                Location.isEqual(location, post.location) &&
                shareLocation == post.shareLocation &&
                created == post.created &&
                updated == post.updated
    }

    /**
     * Sends images only when the first one has a url; otherwise null, which Dto then leaves out of
     * the encoded output.
     */
    private fun Post.imagesForDto(): List<Image>? =
        if (images.isNotEmpty() && images.first().url != null) {
            images
        } else {
            null
        }

    /**
     * Only editable fields are included. catchId falls back to the embedded catch's id when unset,
     * and user, likes, stats and dates are omitted.
     */
    fun toDto(): Dto = Dto(
        groupId = groupId,
        catchId = catchId ?: `catch`?.id,
        title = title,
        description = description,
        isContest = isContest,
        isPublic = isPublic,
        location = location,
        images = imagesForDto(),
        tags = tags,
        sharedLocation = shareLocation,
        priority = priority
    )

    /**
     * Keeps id and documentPath from the supertypes and reduces the catch with toPostCatch. images
     * keeps its empty default, removeLocation and removeCatch stay null, and tags and priority are
     * not carried.
     */
    fun toWritable(): Writable = Writable(
        id = id,
        documentPath = documentPath,
        groupId = groupId,
        catchId = catchId,
        `catch` = `catch`?.toPostCatch(),
        description = description,
        title = title,
        isContest = isContest,
        isPublic = isPublic,
        user = user,
        location = location,
        shareLocation = shareLocation
    )

    /**
     * Aggregate counters; the empty companion exists so the top-level Stats.isEqual extension can
     * be called on the type.
     */
    @Serializable
    data class Stats(
        var likes: Int = 0,
        var comments: Int = 0
    ) {
        companion object
    }

    /**
     * Request payload where every field is nullable. EncodeDefault NEVER drops images when null
     * and tags when equal to the empty default.
     */
    @Serializable
    data class Dto(
        var groupId: String? = null,
        var catchId: String? = null,
        var title: String? = null,
        var description: String? = null,
        var isContest: Boolean? = null,
        var isPublic: Boolean? = null,
        var location: Location? = null,
        @EncodeDefault(EncodeDefault.Mode.NEVER) var images: List<Image>? = null,
        @EncodeDefault(EncodeDefault.Mode.NEVER) var tags: List<String>? = emptyList(),
        var sharedLocation: Boolean? = null,
        var priority: Int? = null,
    )

    /**
     * Write payload; the remove flags let a caller ask for the location or catch to be cleared
     * rather than left unchanged.
     */
    @Serializable
    data class Writable(
        var id: String? = null,
        var documentPath: String? = null,
        var groupId: String? = null,
        var catchId: String? = null,
        var `catch`: Catch.PostCatch? = null,
        var description: String? = null,
        var title: String? = null,
        var isContest: Boolean? = null,
        var isPublic: Boolean? = null,
        var user: DisplayUser? = null,
        var location: Location? = null,
        var shareLocation: Boolean? = null,
        var removeLocation: Boolean? = null,
        var removeCatch: Boolean? = null,
        var images: List<Image> = emptyList()
    )
}
