/*
 * A Contest is a data model that Firestore maps and kotlinx.serialization serializes. It holds a
 * contest's membership lists, flags, location, duration and class filters. Its derived properties
 * check the signed-in user's role. isUserOwner, isUserAdmin and isUserParticipant read
 * MelbeTraApplication.userData. userSocialRole defaults to the firebaseAuth user's uid instead.
 * The nested Duration formats and tests the date range, and Writable is a separate flat shape with
 * from and to in place of a nested Duration.
 */
package no.melbetra.app.data.models

import android.content.Context
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import java.util.Date
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.databinding.dateTimeDateFormatDate
import no.melbetra.app.utils.log.LogUtils

/**
 * id and documentPath are excluded from Firestore getters and marked transient, so neither mapper
 * writes them. The "is" booleans carry explicit PropertyName keys because Firestore's bean mapping
 * would otherwise drop the "is" prefix. EncodeDefault makes kotlinx.serialization write these
 * flags even when they are false.
 */
@IgnoreExtraProperties
@Serializable
data class Contest(
    @get:Exclude @Transient override var id: String? = null,
    @get:Exclude @Transient override var documentPath: String? = null,

    var title: String? = null,
    var description: String? = null,
    var image: Image = Image(),
    var priority: Int? = null,

    var groupId: String? = null,
    var owner: String? = null,
    var admins: List<String> = emptyList(),
    var participants: List<String> = emptyList(),
    var invites: List<Invitation.Invite> = emptyList(),
    var requests: List<Invitation.Request> = emptyList(),

    @EncodeDefault
    var allowHistoric: Boolean = false,
    @EncodeDefault
    @get:PropertyName("isArchived")
    @set:PropertyName("isArchived")
    var isArchived: Boolean = false,
    @EncodeDefault
    @get:PropertyName("isPublic")
    @set:PropertyName("isPublic")
    var isPublic: Boolean = false,
    @EncodeDefault
    @get:PropertyName("isVerified")
    @set:PropertyName("isVerified")
    var isVerified: Boolean = false,

    var location: Location? = null,
    var duration: Duration = Duration(),
    var classes: List<String> = emptyList(),

    var weightClass: Boolean = false,
    var lengthClass: Boolean = false,

    @Serializable(with = DateSerializer::class)
    var created: Date? = null,
    @Serializable(with = DateSerializer::class)
    var updated: Date? = null,
) : Id {

    /**
     * Sets only the group and the date range, leaving every other property at its default.
     */
    constructor(groupId: String?, from: Date, to: Date) : this (
        groupId = groupId,
        duration = Duration(from, to)
    )

    /**
     * Same as the group variant, but groupId stays null.
     */
    constructor(from: Date, to: Date) : this (
        duration = Duration(from, to)
    )

    /**
     * Each "[lb]" marker in the stored text becomes a line break, and a null description becomes
     * an empty string.
     */
    val formattedDescription
        get() = description?.replace("[lb]", "\n") ?: ""

    /**
     * An empty list means the contest is open to every class and shows the localized label. For
     * example, ["Pike", "Perch"] shows as "Pike, Perch".
     */
    fun getClassesString(context: Context) = when {
        classes.isEmpty() -> context.getString(R.string.contest_all_classes)
        else -> classes.joinToString(", ")
    }

    val isUserOwner: Boolean
        get() = owner == MelbeTraApplication.userData.value?.id

    /**
     * The owner counts as an admin even when the owner's id is not in admins.
     */
    val isUserAdmin: Boolean
        get() = owner == MelbeTraApplication.userData.value?.id
                || admins.contains(MelbeTraApplication.userData.value?.id)

    val isUserParticipant: Boolean
        get() = participants.contains(MelbeTraApplication.userData.value?.id)

    /**
     * Owner wins over Admin, and Admin wins over Participant. An owner who is also listed as a
     * participant gets Owner, and an admin who participates gets Admin. A user in none of the
     * lists, or a null userId, gets null.
     */
    fun userSocialRole(userId: String? = firebaseAuth.currentUser?.uid): SocialAdapter.Role? {
        if (userId == null) return null
        val isParticipant = participants.contains(userId)
        val isAdmin = admins.contains(userId)
        val isOwner = owner == userId
        return when {
            isParticipant && !isAdmin && !isOwner -> SocialAdapter.Role.Participant
            isAdmin && !isOwner -> SocialAdapter.Role.Admin
            isOwner -> SocialAdapter.Role.Owner
            else -> null
        }
    }

    @Serializable
    data class Duration(
        @Serializable(with = DateSerializer::class)
        var from: Date? = null,
        @Serializable(with = DateSerializer::class)
        var to: Date? = null,
    ) {
        /**
         * Any exception thrown while formatting is logged, and an empty string is returned.
         */
        fun toDurationString(): String = try {
            val dateString =  "${from?.let { dateTimeDateFormatDate.format(it) }} - ${to?.let { dateTimeDateFormatDate.format(it) }}"
            LogUtils.LOGD("app_Duration", "Duration text: $dateString")
            dateString
        }
        catch (e: Exception) {
            LogUtils.LOGD("app_Duration", e.message.toString(), e)
            ""
        }

        /**
         * A missing end date counts as not ended. Otherwise the end date is compared with the
         * device's current time.
         */
        fun hasEnded(): Boolean = to?.let {
            Date().after(it)
        } ?: false
    }

    /**
     * Owner, invites, requests, archive state and timestamps are absent here. Title, description,
     * from, to and classes are required.
     */
    @Serializable
    data class Writable(
        var title: String,
        var description: String,
        var groupId: String?,

        @EncodeDefault
        @get:PropertyName("isPublic")
        @set:PropertyName("isPublic")
        var isPublic: Boolean = false,

        var image: Image = Image(),
        var priority: Int = 0,
        var admins: List<String> = emptyList(),
        var participants: List<String> = emptyList(),

        @EncodeDefault
        var allowHistoric: Boolean = false,
        @EncodeDefault
        @get:PropertyName("isVerified")
        @set:PropertyName("isVerified")
        var isVerified: Boolean = false,

        @Serializable(with = DateSerializer::class)
        var from: Date,
        @Serializable(with = DateSerializer::class)
        var to: Date,

        var location: Location? = null,

        var classes: List<String>,
        var weightClass: Boolean = false,
        var lengthClass: Boolean = false,
    )
}
