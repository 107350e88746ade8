/*
 * Defines a closed set of group actions that extend Action, so a when over GroupAction can cover
 * every case without an else branch. Most are stateless singleton objects; only AddUser,
 * RemoveUser, SaveGroupError and MemberRequest are classes that carry values.
 */
package no.melbetra.app.ui.community.group

import no.melbetra.app.adapter.autocomplete.model.SimpleUser
import no.melbetra.app.data.Action

sealed class GroupAction : Action() {

    object ChangeLocation : GroupAction()

    object SelectImage : GroupAction()

    /**
     * Carries both the ManagementType and the SimpleUser, so one action class serves every
     * management type.
     */
    class AddUser(val type: CommunityGroupEditViewModel.ManagementType, val user: SimpleUser) : GroupAction()

    class RemoveUser(val type: CommunityGroupEditViewModel.ManagementType, val user: SimpleUser) : GroupAction()

    object ManageUsers : GroupAction()

    object ManageAdmins : GroupAction()

    object ContestAdd : GroupAction()

    object ContestRemove : GroupAction()

    object SaveGroupProgress : GroupAction()

    object SaveGroupSuccess : GroupAction()

    class SaveGroupError(val code: Int) : GroupAction()

    object GroupDeleteSuccess : GroupAction()

    object MemberRevoked : GroupAction()

    object MemberInvited : GroupAction()

    object MemberInviteCancelled : GroupAction()

    class MemberRequest(val accepted: Boolean) : GroupAction()

    object MemberRevokedErrorServer : GroupAction()
}
