/*
 * Immutable screen state holding one flag for the membership-request alert, hidden by default.
 */
package no.melbetra.app.ui.community.group

data class CommunityGroupState(
    val requestMembershipAlertIsShown: Boolean = false
)
