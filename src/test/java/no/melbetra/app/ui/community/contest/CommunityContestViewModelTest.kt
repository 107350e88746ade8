/*
 * Checks CommunityContestViewModel's leaderboard for contest c1 against a backend seeded from
 * contest.json, and checks that changing the date range publishes a new contest state. For the
 * leaderboard test, a MelbeTraApplication is built by hand, given a base context by reflection,
 * stored in the class's static instance field, and passed to the model. The test then loads the
 * contest, its registrations and a series of filters in order, waiting on each published state
 * before checking it.
 */
package no.melbetra.app.ui.community.contest

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Species
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.api.unreachableUrl
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.ui.community.base.IFilterLeaderboard.Filter
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The view-based contest details screen's leaderboard tab: every registration of contest c1 ranked, as the tab asks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityContestViewModelTest {

    @After
    fun tearDown() = LocalBackend.stop()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backendPort() {
            // Set only when the property is absent, so a backend address passed to the run takes
            // precedence over the unreachable one.
            if (System.getProperty("melbetra.backend") == null) System.setProperty("melbetra.backend", unreachableUrl())
        }
    }

    /**
     * Waits for a SUCCESS state with exactly the expected number of rows. A board left over from
     * the previous filter is returned only if its row count happens to match.
     */
    private fun rows(model: CommunityContestViewModel, expected: Int): List<Leaderboard> {
        waitFor("the leaderboard") {
            model.groupMembersLeaderboardState.value.let { it.status == Status.SUCCESS && it.data?.size == expected }
        }
        return model.groupMembersLeaderboardState.value.data!!
    }

    @Test
    fun theLeaderboardTabRanksEveryRegistrationAndTheSortButtonReversesIt() {
        initAppState()
        initFirebaseApp()
        val app = MelbeTraApplication().also {
            // attachBaseContext is protected on ContextWrapper, so reflection is needed to give
            // the hand-built application a base context.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }
                .invoke(it, ApplicationProvider.getApplicationContext())
        }
        // The static field is set to the new application, so code that reads MelbeTraApplication's
        // instance gets this one.
        MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        // The backend is started only after the application is in place, and it signs ola in.
        startLocalBackend(javaClass.getResource("/seed/contest.json")!!.readText(), signInAs = "ola@example.com")
        val model = CommunityContestViewModel(app)
        model.fetchContest("c1", null)
        waitFor("the contest") { model.contestState.value.data?.title == "Summer pike" }
        model.getContestRegistrations()
        // Three registrations in total: ola's two catches and kari's one, matching the rows
        // checked below.
        waitFor("the registrations") { model.postState.value.data?.size == 3 }

        // The length button: longest first, one row per registered catch (ola's two catches both listed).
        model.filterLeaderboardContest(Filter.LENGTH, onCurrentSpecie = true)
        rows(model, 3).let { board ->
            assertEquals(listOf("karih", "olan", "olan"), board.map { it.user?.userName })
            // Positions follow row order, 1 to 3, with no ties among the lengths 60, 50 and 40.
            assertEquals(listOf(60.0, 50.0, 40.0), board.map { (it as Leaderboard.Length).catch!!.length })
            assertEquals(listOf(1, 2, 3), board.map { it.position })
        }

        // The sort button re-runs the chosen filter the other way round.
        model.updateLeaderboardSortDirectionToggle()
        // The ascending board has the same three rows, so rows alone could return the old
        // descending list. Waiting until the first length is 40.0 ensures the reversed board has
        // arrived.
        waitFor("the ascending order") {
            model.groupMembersLeaderboardState.value.data?.firstOrNull()?.let { (it as Leaderboard.Length).catch!!.length } == 40.0
        }
        assertEquals(listOf(40.0, 50.0, 60.0), rows(model, 3).map { (it as Leaderboard.Length).catch!!.length })

        // The total button for the chosen species: the most catches first (ola 2, kari 1), descending again.
        model.updateLeaderboardSortDirectionToggle()
        // The toggle above restores the descending order before the totals are asked for, so ola,
        // with 2 catches, ranks above kari, with 1.
        model.filterLeaderboardContest(Filter.VARIETY_TOP_3, species = Species(id = "s1"))
        waitFor("the totals") { model.groupMembersLeaderboardState.value.data?.firstOrNull() is Leaderboard.Total }
        assertEquals(listOf("olan" to 2, "karih" to 1), rows(model, 2).map { it.user?.userName to (it as Leaderboard.Total).catches.size })

        // The total button with no species (a contest without classes) ranks the same catches.
        model.filterLeaderboardContest(Filter.LENGTH)
        // Switching to LENGTH and waiting for its three rows first means the totals that follow
        // come from a new run, not from the board already shown.
        rows(model, 3)
        model.filterLeaderboardContest(Filter.VARIETY_TOP_3)
        waitFor("the totals") { model.groupMembersLeaderboardState.value.data?.firstOrNull() is Leaderboard.Total }
        assertEquals(listOf("olan" to 2, "karih" to 1), rows(model, 2).map { it.user?.userName to (it as Leaderboard.Total).catches.size })
    }

    @Test
    fun pickingNewDatesLeavesTheShownContestAsItWasAndPublishesANewState() {
        initAppState()
        val model = CommunityContestViewModel(ApplicationProvider.getApplicationContext())
        // The contest starts with a duration from Date(0) to Date(1). After updateDateRange(1000,
        // 2000), the state captured earlier still holds 0 to 1, so the model built a new contest
        // instead of changing the one that was shown.
        model.setContestData(Contest(Date(0), Date(1)), Group())
        val shown = model.contestState.value
        model.updateDateRange(1000, 2000)
        assertEquals(Contest.Duration(Date(0), Date(1)), shown.data!!.duration)
        assertEquals(Contest.Duration(Date(1000), Date(2000)), model.contestState.value.data!!.duration)
        assertNotEquals(shown, model.contestState.value)
    }
}
