/*
 * A closed set of events the group screen handles, built on the shared Action base. Singleton
 * objects mark outcomes that carry no data, while classes carry the group, view type or success
 * flag a handler needs.
 */
package no.melbetra.app.ui.community.group

import no.melbetra.app.data.Action
import no.melbetra.app.data.models.Group

sealed class CommunityGroupAction : Action() {
    class ContestGroupToggle(val type: CommunityGroupDetailsFragment.ViewType) : CommunityGroupAction()

    object DeleteGroupError : CommunityGroupAction()
    object DeleteGroupSuccess : CommunityGroupAction()
    class RequestMembershipRequired(val group: Group) : CommunityGroupAction()
    object RequestMembershipPending : CommunityGroupAction()

    class UserGroupInvite(val success: Boolean): CommunityGroupAction()
    class UserGroupRevoked(val success: Boolean): CommunityGroupAction()
}
