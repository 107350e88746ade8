/*
 * Reads seeded Firestore data through the app's data sources and checks the models they build.
 * Most reads go through firstValue or onLooper, which idle the main looper so the seeded tasks and
 * snapshot listeners can deliver. The listener test instead collects on an unconfined scope and
 * idles the looper itself, so it sees each emission. catchSource is shared by three tests and is
 * built on MelbetraApiFactory.melbetraApi.
 */
package no.melbetra.app.firestore.datasource

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.community.LeaderboardDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A run seeded from seed/user-species-catches.json reads a user, the species and that user's
 * catches through the app's data sources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeededDataSourcesTest {

    private val catchSource = CatchDataSource(MelbetraRepository(MelbetraApiFactory.melbetraApi))

    @Before
    fun seed() = loadSeed("user-species-catches.json")

    @Test
    fun readsTheUserTheSpeciesAndTheUsersCatches() {
        // getUser returns a flow; firstValue takes its first DataResponseState, and data is the
        // user model.
        val user = UserDataSource().getUser("u1").firstValue().data!!
        assertEquals("u1", user.id)
        assertEquals("users/u1", user.documentPath)
        assertEquals("ola", user.firstName)
        assertEquals("Mjøsa", user.profile?.homewaters?.name)
        assertEquals(SocialAdapter.Role.Admin, user.social.groups["g1"]?.role)
        assertTrue(user.isMemberOfGroup("g1"))
        assertEquals(150.5, user.catchLevels!!.xp, 0.0)
        assertTrue(user.hasCitizenScientist())
        assertTrue(user.hasPremium())
        assertEquals("Pixel", user.devices["d1"]?.deviceName)

        val species = SpeciesDataSource().getSpecies().firstValue().data!!
        assertEquals(setOf("Salmo trutta", "Esox lucius"), species.map { it.latinName }.toSet())
        // localizedName holds one name per language; only the English one is checked.
        assertEquals("brown trout", species.first { it.id == "s1" }.localizedName?.en)

        val catches = catchSource.getUserCatches("u1").firstValue().data!!
        // Newest first; u2's catch is not among them.
        assertEquals(listOf("c2", "c1"), catches.map { it.id })
        // documentPath is the full Firestore path, not just the id.
        assertEquals("users/u1/catches/c1", catches[1].documentPath)
        assertEquals("Salmo trutta", catches[1].species?.latinName)
        assertTrue(catches[1].released)
    }

    @Test
    fun deletingTheLastCatchEmptiesTheObservedListAndCancellingReleasesItsListener() {
        // The shared subscription count before collecting, so the test can show that the listener
        // it adds is gone after cancel.
        val shared = MelbeTraApplication.subscriptions.size
        val seen = mutableListOf<List<String?>?>()
        // Unconfined starts collecting at once on this thread; emissions arrive as the main looper
        // is idled.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            catchSource.getUserCatches("u1").collect { seen.add(it.data?.map { c -> c.id }) }
        }
        // Delivers the first snapshot, with both catches.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("c2", "c1"), seen.last())

        // Both deletes run before a single idle, so seen.last() shows the state after both of
        // them.
        FirebaseFirestore.getInstance().document("users/u1/catches/c1").delete()
        FirebaseFirestore.getInstance().document("users/u1/catches/c2").delete()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list rather than null: having no catches still reads as data.
        assertEquals(emptyList<String>(), seen.last())

        job.cancel()
        // Cancelling the collector must take its entry out of MelbeTraApplication.subscriptions,
        // bringing the count back to where it started.
        assertEquals(shared, MelbeTraApplication.subscriptions.size)
    }

    @Test
    fun aMissingCatchReadsAsNull() {
        // A missing document gives null rather than an exception; onLooper would rethrow an
        // exception.
        assertNull(onLooper { catchSource.getCatchByPath("users/u1/catches/none") })
    }

    @Test
    fun theVarietyBoardsListUsersInTheirRankOrderFromPositionOne() {
        // Builds a user document whose unique-registration total is n; users a, b and c get 2, 5
        // and 3.
        val total = { n: Int -> """{"stats": {"scoreboard": {"uniqueRegistrations": {"total": $n}}}}""" }
        Seed.load("""{"firestore": {"users/a": ${total(2)}, "users/b": ${total(5)}, "users/c": ${total(3)}}}""")
        val source = LeaderboardDataSource()
        // Casts each entry to Leaderboard.Variety, so an entry of any other kind fails the test.
        fun board(flow: Flow<DataResponseState<ArrayList<Leaderboard>>>) =
            flow.firstValue().data!!.map { (it as Leaderboard.Variety).let { v -> v.position to v.speciesCount } }
        // Position and list order agree: the most varied first on the most-variety and catch-variety boards, the least varied on the other.
        assertEquals(listOf(1 to 5, 2 to 3, 3 to 2), board(source.getLeaderboardGlobalVarietyMost()))
        // The least board puts the count of 2 at position 1, so there the lowest species count
        // ranks first.
        assertEquals(listOf(1 to 2, 2 to 3, 3 to 5), board(source.getLeaderboardGlobalVarietyLeast()))
        assertEquals(listOf(1 to 5, 2 to 3, 3 to 2), board(source.getLeaderboardCatchVariety()))
    }

    @Test
    fun theLongestCatchesBoardShowsEachCatchsLength() {
        val board = LeaderboardDataSource().getLeaderboardCatch().firstValue().data!!
        // Entry values are the catch lengths, longest first.
        assertEquals(listOf(70.0, 45.0, 30.0), board.map { it.value })
    }
}
