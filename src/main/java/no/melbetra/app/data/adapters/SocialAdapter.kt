/*
 * Describes social entities (groups, contests, users), the roles and statuses a user can hold in
 * them, and an unblock request. Each enum constant uses one lowercase string as its serialization
 * name, its Firestore property name and its t value, so JSON, Firestore and code spell it the same
 * way.
 */
package no.melbetra.app.data.adapters

import com.google.firebase.firestore.PropertyName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* Social
    - Unified class for Contests, Groups and Users */
class SocialAdapter {

    @Serializable
    enum class Type(var t: String) {

        @SerialName("group") @PropertyName("group") Group("group"),
        @SerialName("contest") @PropertyName("contest") Contest("contest"),
        @SerialName("user") @PropertyName("user") User("user");

        companion object {

            /**
             * Matching ignores case, and any other text, including an empty string, falls back to
             * User: "Contest" gives Contest, "team" gives User.
             */
            fun fromString(type: String): Type {
                return when (type.lowercase()) {
                    "group" -> Group
                    "contest" -> Contest
                    "user" -> User
                    else -> User
                }
            }

        }
    }

    @Serializable
    enum class Role(var t: String) {

        @SerialName("admin") @PropertyName("admin") Admin("admin"),
        @SerialName("member") @PropertyName("member") Member("member"),
        @SerialName("participant") @PropertyName("participant") Participant("participant"),
        @SerialName("owner") @PropertyName("owner") Owner("owner"),
        @SerialName("pending") @PropertyName("pending") Pending("pending");

        /**
         * Each check matches one constant only, so Owner.isAdmin() is false, and Pending has no
         * check.
         */
        fun isAdmin(): Boolean = this == Admin
        fun isMember(): Boolean = this == Member
        fun isParticipant(): Boolean  = this == Participant
        fun isOwner(): Boolean = this == Owner

    }

    @Serializable
    enum class Status(var t: String) {

        @SerialName("accepted") @PropertyName("accepted") Accepted("accepted"),
        @SerialName("declined") @PropertyName("declined") Declined("declined"),
        @SerialName("blocked") @PropertyName("blocked") Blocked("blocked"),
        @SerialName("pending") @PropertyName("pending") Pending("pending"),
        @SerialName("none") @PropertyName("none") None("none"),


    }

    /**
     * socialType serializes as "group", "contest" or "user", naming what socialId refers to.
     */
    @Serializable
    data class UnblockUser(
        val userId: String,
        val socialId: String,
        val socialType: Type
    )

}
