package no.melbetra.app.ui.community.group

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.isActive
import localbackend.LocalBackend
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.repository
import no.melbetra.app.ui.compose.community.startCommunity
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertEquals(1, (doc("social/g1").get("requests") as List<*>).size)
    }

    @Test
    fun leavingTheScreensStopsTheGroupsListeners() {
        startCommunity()
        val screens = ViewModelStore()
        val model = ViewModelProvider(screens, viewModelFactory { initializer { CommunityGroupViewModel(repository()) } })[CommunityGroupViewModel::class.java]
        model.getGroup("g1", null)
        waitFor("the group") { model.groupState.value.data != null }
        screens.clear()
        assertFalse(model.isActive)
    }
}
