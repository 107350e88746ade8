/*
 * Covers CommunityGroupViewModel on the community seed in four cases: a join tapped before
 * loading, clearing the store that owns the model, join and request attempts while offline, and
 * the variety leaderboard after a new post arrives. Models are built over repository() and
 * observed through groupState, postState, groupMembersLeaderboardState and actionFlow. Each
 * asynchronous result is awaited with waitFor.
 */
package no.melbetra.app.ui.community.group

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.util.Date
import kotlinx.coroutines.isActive
import localbackend.LocalBackend
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.next
import no.melbetra.app.ui.compose.community.db
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.repository
import no.melbetra.app.ui.compose.community.startCommunity
import no.melbetra.app.ui.compose.community.uncaught
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 48: the legacy group details screens' view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityGroupViewModelTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun aJoinTappedBeforeTheGroupHasLoadedSendsNothing() {
        startCommunity()
        CommunityGroupViewModel(repository()).joinOrSendRequest()
        // No group was loaded, so the requests list keeps its single seeded entry.
        assertEquals(1, (doc("social/g1").get("requests") as List<*>).size)
    }

    @Test
    fun leavingTheScreensStopsTheGroupsListeners() {
        startCommunity()
        val screens = ViewModelStore()
        // The model is created through a ViewModelProvider, so clearing the store calls onCleared
        // the way leaving the screens does.
        val model = ViewModelProvider(screens, viewModelFactory { initializer { CommunityGroupViewModel(repository()) } })[CommunityGroupViewModel::class.java]
        model.getGroup("g1", null)
        waitFor("the group") { model.groupState.value.data != null }
        screens.clear()
        // isActive reads the model's coroutine scope; false means the jobs the group started were
        // cancelled.
        assertFalse(model.isActive)
    }

    @Test
    fun aJoinOrRequestThatCannotBeSentIsToldAsAFailureNotACrash() {
        startCommunity()
        val request = CommunityGroupViewModel(repository()).apply { getGroup("g1", null) } // private, ola a member
        val join = CommunityGroupViewModel(repository()).apply { getGroup("g2", null) } // public, ola not a member
        waitFor("the groups") { request.groupState.value.data != null && join.groupState.value.data != null }
        // The public group's model emits RequestMembershipRequired once it loads. That action is
        // taken here, so the next() after the join reads the join's own result.
        assertTrue(join.actionFlow.next() is CommunityGroupAction.RequestMembershipRequired)
        LocalBackend.stop() // no network
        val told = mutableListOf<Any>()
        assertEquals(listOf<Throwable>(), uncaught {
            request.joinOrSendRequest()
            told += request.actionFlow.next()
            join.joinOrSendRequest()
            told += join.actionFlow.next()
        })
        // Both the request to the private group and the join of the public group come back as
        // UserGroupInvite with success false.
        assertEquals(listOf(false, false), told.map { (it as CommunityGroupAction.UserGroupInvite).success })
    }

    @Test
    fun theVarietyLeaderboardStaysChosenWhenAPostArrives() {
        startCommunity()
        val model = CommunityGroupViewModel(repository())
        model.getGroup("g1", null)
        waitFor("the group") { model.groupState.value.data != null }
        model.getPosts()
        waitFor("the posts") { model.postState.value.data?.size == 1 }
        model.getPostLeaderboard(Leaderboard.Type.VARIETY)
        // A second post by u1 is written straight to the store. The board growing to two rows
        // shows that the model reacted to it.
        db().document("social/g1/posts/gp2")
            .set(mapOf("user" to mapOf("userId" to "u1", "id" to "u1"), "groupId" to "g1", "created" to Date(), "description" to "pike"))
        waitFor("the new post's board") { model.groupMembersLeaderboardState.value.data?.size == 2 }
        // Every row still being Variety shows that the chosen leaderboard type was kept when the
        // board was rebuilt.
        assertTrue(model.groupMembersLeaderboardState.value.data!!.all { it is Leaderboard.Variety })
    }
}
