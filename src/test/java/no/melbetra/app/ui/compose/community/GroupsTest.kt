package no.melbetra.app.ui.compose.community

import android.app.Application
import com.algolia.search.client.ClientSearch
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import kotlinx.coroutines.flow.first
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.group.create.GroupCreateViewModel
import no.melbetra.app.ui.compose.group.details.GroupDetailsViewModel
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel
import no.melbetra.app.ui.compose.group.details.tabs.manage.ManageGroupViewModel
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 43-47: my groups and suggestions, editing, joining and leaving, administering, inviting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupsTest {

    @After
    fun tearDown() = LocalBackend.stop()

    private fun groupsModel(): GroupViewModel {
        MelbeTraApplication.algoliaClient = ClientSearch(ApplicationID("test"), APIKey("test"))
        return GroupViewModel(repository(), UserDataSource(db()), GroupsDataSource(db()))
    }

    private fun group(id: String): Group = await { GroupsDataSource(db()).getGroup(id).first().data!! }

    private fun members(id: String) = doc("social/$id").get("members")

    @Test
    fun myGroupsAndPublicSuggestionsAreListed() {
        startCommunity()
        val model = groupsModel()
        model.init()
        waitFor("the groups") { model.state.value.groups.isNotEmpty() && model.state.value.suggestedGroups.isNotEmpty() }
        assertEquals(listOf("Trout club"), model.state.value.groups.map { it.name })
        assertEquals(listOf("Pike people"), model.state.value.suggestedGroups.map { it.name })
    }

    @Test
    fun anOwnerRenamesTheGroup() {
        startCommunity()
        val model = GroupCreateViewModel("g1")
        waitFor("the group") { model.state.value.group != null }
        model.setName("Trout and char club")
        model.submit()
        waitFor("the save") { model.state.value.submitSuccess || model.state.value.failedSubmit }
        assertTrue(model.state.value.submitSuccess)
        assertEquals("Trout and char club", doc("social/g1").getString("name"))
    }

    @Test
    fun aPublicGroupIsJoinedAndAMemberLeaves() {
        startCommunity()
        val joining = GroupDetailsViewModel("g2")
        waitFor("the group") { joining.state.value.group != null }
        joining.joinGroup()
        waitFor("the join") { members("g2") == listOf("u2", "u1") }

        signIn("per@example.com")
        val details = GroupDetailsViewModel("g1")
        waitFor("the group") { details.state.value.group != null }
        details.promptLeaveGroup()
        details.modalState.value.onConfirm()
        waitFor("the leave") { members("g1") == listOf("u1") }
    }

    @Test
    fun theOwnerAcceptsARequestAndPromotesAMember() {
        startCommunity()
        val model = ManageGroupViewModel()
        model.setGroup(group("g1"))
        waitFor("the request and members") { model.state.value.requests.isNotEmpty() && model.state.value.members.isNotEmpty() }
        model.acceptRequest(model.state.value.requests.values.single())
        waitFor("the new member") { members("g1") == listOf("u1", "u3", "u2") }
        model.promoteAdmin("u3")
        waitFor("the new admin") { doc("social/g1").get("admins") == listOf("u3") }
    }

    @Test
    fun aMemberAskingToJoinIsToldSoAndNoRequestIsSent() {
        startCommunity("per@example.com")
        val model = groupsModel()
        model.setCurrentGroup(group("g1"))
        model.promptGroupRequest()
        model.modalState.value.onConfirm()
        assertEquals("You've already requested to join this group.", model.state.value.toastMessage.text)
        assertEquals(1, (doc("social/g1").get("requests") as List<*>).size)
    }

    @Test
    fun anInviteIsDeclinedThenAccepted() {
        fun invite() {
            signIn("ola@example.com")
            val model = InviteMembersViewModel(repository())
            model.init("g1", SocialAdapter.Type.Group)
            model.updateUserInvite("u2", SocialAdapter.Role.Member, true)
            val sent = model.sendInvites()
            waitFor("the invite") { sent.isDone }
            assertTrue(sent.get())
        }
        fun pendingInvite() = await { UserDataSource(db()).getUser("u2").first().data!! }.social.groupInvites.single()

        startCommunity()
        invite()
        signIn("kari@example.com")
        groupsModel().onDeclineInvite(pendingInvite())
        waitFor("the decline") { doc("users/u2").get("social.groupInvites") == emptyList<Any>() }
        assertFalse("u2" in members("g1") as List<*>)

        invite()
        signIn("kari@example.com")
        val accepted = groupsModel().onAcceptInvite(pendingInvite())
        waitFor("the accept") { accepted.isDone }
        assertTrue(accepted.get())
        assertTrue("u2" in members("g1") as List<*>)
    }
}
