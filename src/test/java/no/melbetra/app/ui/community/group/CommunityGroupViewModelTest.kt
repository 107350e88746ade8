package no.melbetra.app.ui.community.group

import android.app.Application
import localbackend.LocalBackend
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.repository
import no.melbetra.app.ui.compose.community.startCommunity
import org.junit.After
import org.junit.Assert.assertEquals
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
}
