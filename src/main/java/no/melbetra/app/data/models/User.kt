/*
 * Holds a user's profile, social ties, stats, gamification levels, devices and role flags as one
 * document model that both Firestore and kotlinx.serialization map. Nested data classes mirror the
 * document's maps, and their defaults let a document with missing fields still load. The role
 * checks read only the roles map, and the membership checks read only the social maps.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Calendar
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.serializers.CatchStatSerializer
import no.melbetra.app.model.LEVELS
import no.melbetra.app.utils.exts.capitalizeWords

/**
 * The users/{uid} document. id and documentPath come from the document, never from its fields.
 */
@IgnoreExtraProperties
@Serializable
data class User(
    var firstName: String? = null,
    var lastName: String? = null,
    var userName: String? = null,
    var email: String? = null,
    var image: Image? = null,
    var yearOfBirth: Int? = null,
    var location: Location? = null,
    var profile: Profile? = null,
    var social: Social = Social(),
    var stats: Stats = Stats(),
    var catchLevels: CatchLevels? = null,
    var catchInterests: CatchInterests? = null,
    var devices: HashMap<String, Device> = hashMapOf(),
    var roles: Map<String, Boolean> = emptyMap(),
    @Serializable(with = DateSerializer::class)
    var created: Date? = null,
    @Transient
    @get:Exclude
    override var id: String? = null,
    @Transient
    @get:Exclude
    override var documentPath: String? = null,
) : UserAdapter() {

    @get:Exclude
    val fullName get() = "${firstName.capitalizeWords()} ${lastName.capitalizeWords()}"

    /**
     * Old enough to have an account: born at least LEGAL_AGE years before the current year.
     */
    @Exclude
    fun isUserLegal(): Boolean =
        yearOfBirth?.let { Calendar.getInstance().get(Calendar.YEAR) - it >= LEGAL_AGE } ?: false

    /**
     * A missing premium key counts as no premium, since only an explicit true matches.
     */
    fun hasPremium(): Boolean = roles[ROLE_PREMIUM] == true

    @Exclude
    fun isGOD(): Boolean = roles[ROLE_GODMODE] == true

    @get:Exclude
    val isAdmin: Boolean get() = roles[ROLE_ADMIN] == true

    @get:Exclude
    val isDev: Boolean get() = roles[ROLE_DEV] == true

    /**
     * True only when a single badge has level "00" together with the citizen scientist title; a
     * null catchLevels gives false.
     */
    fun hasCitizenScientist(): Boolean =
        catchLevels?.hasBadge(CatchLevels.FIRST_LEVEL, LEVELS.CITIZEN_SCIENTIST.title) == true

    /**
     * Membership is the presence of the group id as a key, whatever its role or status; a null id
     * is never a member.
     */
    fun isMemberOfGroup(groupId: String?): Boolean = groupId != null && social.groups.containsKey(groupId)

    /**
     * The contest entry's role must be Owner; a missing entry or a null role gives false.
     */
    fun isOwnerOfContest(contestId: String?): Boolean = contestId != null && social.contests[contestId]?.role == SocialAdapter.Role.Owner

    /**
     * The user's document id fills both id and userId of the display copy.
     */
    fun toDisplayUser() = DisplayUser(
        id = id,
        documentPath = documentPath,
        userId = id,
        firstName = firstName,
        lastName = lastName,
        userName = userName,
        image = image
    )

    @IgnoreExtraProperties
    @Serializable
    data class Profile(
        var aboutme: String? = null,
        var homepage: String? = null,
        var imageUrl: String? = null,
        var gender: String? = null,
        var homewaters: SimpleLocation? = null,
        var interests: List<String>? = null,
        var purposes: List<String>? = null,
    ) {
        companion object {
            fun empty() = Profile()
        }
    }

    /**
     * A place by name, with the position it had when chosen.
     */
    @IgnoreExtraProperties
    @Serializable
    data class SimpleLocation(
        var name: String? = null,
        var position: Location.Position? = null,
    ) {
        fun toLocation() = Location(name = name, position = position)

        companion object {
            // A null location gives null rather than an empty place. Only name and position carry
            // over, and toLocation rebuilds a Location from just those two.
            fun fromLocation(location: Location?): SimpleLocation? =
                location?.let { SimpleLocation(it.name, it.position) }
        }
    }

    /**
     * The user's ties to groups and contests (keyed by their ids), followers and pending joins.
     */
    @IgnoreExtraProperties
    @Serializable
    data class Social(
        var followers: List<String> = emptyList(),
        var following: List<String> = emptyList(),
        var groups: Map<String, Status> = emptyMap(),
        var contests: Map<String, Status> = emptyMap(),
        var invites: List<Invitation.Invite> = emptyList(),
        var groupInvites: List<Invitation.Invite> = emptyList(),
        var groupRequests: List<Invitation.Request> = emptyList(),
    ) {
        /**
         * The order follows the map's key order.
         */
        @get:Exclude
        val groupIds: List<String> get() = groups.keys.toList()

        /**
         * The ten groups joined most recently.
         */
        @get:Exclude
        val latest10Groups: List<String>
            get() = groups.toList().sortedWith(StatusCreatedComparator<String>()).take(10).map { it.first }

        /**
         * One membership entry per group or contest, which latest10Groups orders through
         * StatusCreatedComparator.
         */
        @IgnoreExtraProperties
        @Serializable
        data class Status(
            var role: SocialAdapter.Role? = null,
            var status: SocialAdapter.Status? = null,
            @Serializable(with = DateSerializer::class)
            var created: Date? = null,
        )
    }

    @IgnoreExtraProperties
    @Serializable
    data class Stats(
        var social: SocialStats = SocialStats(),
        var scoreboard: Scoreboard = Scoreboard(),
    ) {
        @IgnoreExtraProperties
        @Serializable
        data class SocialStats(var likes: Int = 0)

        @IgnoreExtraProperties
        @Serializable
        data class Scoreboard(var uniqueRegistrations: CatchStat? = null)

        /**
         * species holds either the species names (a list) or a count per species (a map).
         */
        @Serializable(with = CatchStatSerializer::class)
        data class CatchStat(var total: Int = 0, var species: Any? = null)
    }

    /**
     * The user's gamification progress; badges lists the levels reached so far.
     */
    @IgnoreExtraProperties
    @Serializable
    data class CatchLevels(
        var level: String? = null,
        var title: String? = null,
        var xp: Double = 0.0,
        var catches_count: Int = 0,
        var badges: MutableList<AchievedLevel> = mutableListOf(),
    ) {
        /**
         * Level and title must match on the same badge; a badge with the right title at another
         * level does not count.
         */
        fun hasBadge(level: String, title: String): Boolean =
            badges.any { it.level == level && it.title == title }

        /**
         * Appends without checking for an equal badge, so adding the same badge twice stores two
         * entries.
         */
        fun addBadge(badge: AchievedLevel) {
            badges.add(badge)
        }

        companion object {
            /**
             * Level codes are strings, so the first level is "00", not 0.
             */
            const val FIRST_LEVEL = "00"
        }
    }

    /**
     * The species the user likes to fish for, shown on the profile as favourites.
     */
    @IgnoreExtraProperties
    @Serializable
    data class CatchInterests(var species: List<Species> = emptyList())

    @IgnoreExtraProperties
    @Serializable
    data class AchievedLevel(
        var level: String? = null,
        var title: String? = null,
        @Serializable(with = DateSerializer::class)
        var achieved: Date? = null,
    )

    @IgnoreExtraProperties
    @Serializable
    data class Device(
        var fid: String? = null,
        var fcmDeviceId: String? = null,
        var deviceName: String? = null,
        var deviceModel: String? = null,
    )

    companion object {
        /**
         * isUserLegal compares year numbers only: in year Y, a birth year of Y-13 passes and Y-12
         * fails, whatever the birthday.
         */
        private const val LEGAL_AGE = 13
        private const val ROLE_PREMIUM = "premium"
        private const val ROLE_GODMODE = "GODMODE"
        private const val ROLE_ADMIN = "admin"
        private const val ROLE_DEV = "dev"
    }
}
