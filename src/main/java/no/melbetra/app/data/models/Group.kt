/*
 * Models a group record that is mapped both by Firestore and by kotlinx.serialization, holding
 * membership lists, invitations, stats and contests keyed by id. It also answers role and
 * membership questions for the signed-in Firebase user. id and documentPath are left out of both
 * mappings, so callers must set them after loading. Membership checks compare the current uid with
 * members, admins and owner, and isUserMember also consults the app's cached user data.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.adapters.SocialAdapter

/**
 * For isPublic, EncodeDefault makes serialization write true even when it is the default, and the
 * getter's PropertyName fixes the Firestore field name as isPublic.
 */
@IgnoreExtraProperties
@Serializable
data class Group(
    @Transient
    @get:Exclude
    override var id: String? = null,
    @Transient
    @get:Exclude
    override var documentPath: String? = null,
    var name: String? = null,
    var description: String? = null,
    var priority: Int = 0,
    @EncodeDefault
    @get:PropertyName("isPublic")
    val isPublic: Boolean = true,
    var image: Image = Image(),
    var owner: String? = null,
    var members: List<String> = emptyList(),
    var admins: List<String> = emptyList(),
    var tags: List<String> = emptyList(),
    var invites: List<Invitation.Invite> = emptyList(),
    var requests: List<Invitation.Request> = emptyList(),
    var location: Location? = null,
    var stats: Stats = Stats(),
    var contests: HashMap<String, Contest> = hashMapOf()
) : GroupAdapter() {

    @IgnoreExtraProperties
    @Serializable
    data class Stats(
        var comments: Int = 0,
        var likes: Int = 0,
        var members: Int = 0,
        var posts: Int = 0,
        var catches: Int = 0
    )

    @Serializable
    enum class Status(val t: String) {
        @PropertyName("public")
        Public("public"),

        @PropertyName("private")
        Private("private"),

        @PropertyName("hidden")
        Contest("contest"),

        @PropertyName("none")
        None("none")
    }

    enum class Type {
        FOR_USER,
        USER_GROUPS,
        SUGGESTED,
        DISCOVER,
        CONTEST
    }

    fun hasContests() = contests.isNotEmpty()

    val groupContests: ArrayList<Contest>
        get() {
            val result = arrayListOf<Contest>()
            // Each call writes the map key into that contest's id and into documentPath as
            // "contests/<key>", changing the stored Contest objects themselves. The returned list
            // is new each time, and its order is HashMap iteration order.
            contests.forEach { (key, value) ->
                value.id = key
                value.documentPath = "contests/${key}"
                result.add(value)
            }
            return result
        }

    /**
     * Each "[lb]" marker becomes a newline, and a null description gives "".
     */
    fun getFormattedDescription() = description?.replace("[lb]", "\n") ?: ""

    @Exclude
    fun isUserMember(): Boolean {
        // Falls back to objectID when id is unset, and returns false when there is no group id or
        // no signed-in user.
        val groupId = id ?: objectID ?: return false
        val userId = firebaseAuth.currentUser?.uid ?: return false

        // A uid missing from members still counts when the cached user data reports membership of
        // groupId.
        return members.contains(userId) ||
                (MelbeTraApplication.userData.value)?.isMemberOfGroup(groupId) ?: false
    }

    fun isUserOwner(): Boolean {
        return owner == firebaseAuth.currentUser?.uid
    }

    fun isUserAdmin(): Boolean {
        return firebaseAuth.currentUser?.let {
            admins.contains(it.uid)
        } ?: false
    }

    fun userSocialRole(userId: String? = firebaseAuth.currentUser?.uid) : SocialAdapter.Role? = userId?.let {
        val isMember = members.contains(userId)
        val isAdmin = admins.contains(userId)
        val isOwner = owner == userId

        // Owner outranks admin, and admin outranks member, so an owner also listed as admin gets
        // Owner. A uid in no list, or a null userId, gives null.
        if (isMember && !isAdmin && !isOwner) SocialAdapter.Role.Member
        else if (isAdmin && !isOwner) SocialAdapter.Role.Admin
        else if (isOwner) SocialAdapter.Role.Owner
        else null
    }

    fun isUserInvited(): Boolean = invites.any { it.receiverId == firebaseAuth.currentUser?.uid }

    fun hasUserRequested(): Boolean = requests.any { it.senderId == firebaseAuth.currentUser?.uid }

    /**
     * Unlike isUserMember, this counts admins, skips the owner unless listed, and ignores cached
     * user data.
     */
    fun hasUserJoined(): Boolean {
        firebaseAuth.currentUser?.let {
            return members.contains(it.uid) || admins.contains(it.uid)
        }
        return false
    }
}
