/*
 * Drives the contest view models and a few contest composables against a local backend seeded from
 * contest.json, signed in as a chosen user. Most tests begin with start. It initialises app state
 * and Firebase, attaches a MelbeTraApplication to the test context by reflection, makes it the
 * static instance, starts the backend and publishes the signed-in User with its contest ties.
 * details then waits until contest c1 has fully loaded. Assertions read stored documents back
 * through db and doc, and they poll with waitFor because the models load and write asynchronously.
 * The backend is stopped after every test.
 */
package no.melbetra.app.ui.compose.contest

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import localbackend.LocalBackend
import no.melbetra.app.R
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.data.models.Post
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.api.unreachableUrl
import no.melbetra.app.firestore.datasource.community.ContestDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.initFirebaseApp
import no.melbetra.app.ui.compose.community.await
import no.melbetra.app.ui.compose.community.composeInNavHost
import no.melbetra.app.ui.compose.community.db
import no.melbetra.app.ui.compose.community.deliverEvents
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.listeners
import no.melbetra.app.ui.compose.community.repository
import no.melbetra.app.ui.compose.community.uncaught
import no.melbetra.app.ui.compose.community.tabs.contest.ContestTabViewModel
import no.melbetra.app.ui.compose.contest.create.ContestCreateViewModel
import no.melbetra.app.ui.compose.contest.details.ContestDetailsViewModel
import no.melbetra.app.ui.compose.contest.details.components.ContestDuration
import no.melbetra.app.ui.compose.contest.details.tabs.ContestLeaderboardTabView
import no.melbetra.app.ui.compose.contest.details.tabs.manage.ContestManageViewModel
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 49-51: listing, viewing (leaderboard), registering in, creating and managing contests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContestTest {

    /**
     * The rule launches no activity; tests that compose content on an activity they build query
     * that content through it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test seeds afresh, and stopping the backend here keeps one test's writes from reaching
     * the next.
     */
    @After
    fun tearDown() = LocalBackend.stop()

    companion object {
        /** The backend's free port is chosen before an application reads BuildConfig. */
        @JvmStatic
        @BeforeClass
        fun backendPort() {
            // A value already given to the JVM is kept, and this runs once for the class, before
            // any test's application exists.
            if (System.getProperty("melbetra.backend") == null) System.setProperty("melbetra.backend", unreachableUrl())
        }
    }

    /** The contest seed on the local backend, signed in as u1 (ola, owner of c1) or [uid]. */
    private fun start(uid: String = "u1", email: String = "ola@example.com") {
        initAppState()
        initFirebaseApp()
        val app = MelbeTraApplication().also {
            // attachBaseContext is protected on ContextWrapper, so reflection is used to give the
            // hand-made application the test's context as its base.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }
                .invoke(it, ApplicationProvider.getApplicationContext())
        }
        // Sets the static instance field, so code that reads MelbeTraApplication.instance gets
        // this application; the toast checks below use it.
        MelbeTraApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        startLocalBackend(ContestTest::class.java.getResource("/seed/contest.json")!!.readText(), signInAs = email)
        // The published User carries the contest ties read from the seeded user document, so the
        // models see the same memberships the backend stores.
        MelbeTraApplication.userData.value = User().apply { id = uid; social = User.Social(contests = contestTies(uid)) }
    }

    /**
     * Reads the user's document once and returns its social contest ties; the !! fails the test if
     * the seed lacks that user.
     */
    private fun contestTies(uid: String) = await { no.melbetra.app.firestore.datasource.user.UserDataSource(db()).getUser(uid).first().data!! }.social.contests

    /**
     * Blocks on the first emission of the contest flow; the !! fails the test when the contest is
     * missing.
     */
    private fun contest(id: String) = await { ContestDataSource().getContest(id).first()!! }

    /**
     * Loads contest c1 and waits until the state holds the contest, three registrations and two
     * participants. Tests that add registrations or manage participants start from these counts.
     */
    private fun details(): ContestDetailsViewModel = ContestDetailsViewModel().apply {
        init(null, "c1")
        waitFor("the contest, its registrations and participants") {
            state.value.contest != null && state.value.contestCatches.size == 3 && state.value.participants.size == 2
        }
    }

    /** A "fragment" navigator that only records, so graph destinations can be reached without hosting fragments. */
    @Navigator.Name("fragment")
    private class RecordingNavigator : Navigator<NavDestination>() {
        /**
         * The base Navigator's default navigation returns the destination unchanged, so entries
         * land on the back stack without any fragment being created.
         */
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun publicContestsAreListed() {
        start()
        val model = ContestTabViewModel()
        // The test waits for a non-empty list because the contests arrive after the model is
        // created.
        waitFor("the contests") { model.contestUserState.value.data?.isNotEmpty() == true }
        // The contests collection holds two documents, as the creation test's final count shows,
        // yet only this one title is expected.
        assertEquals(listOf("Summer pike"), model.contestUserState.value.data!!.map { it.title })
    }

    @Test
    fun theDetailsShowTheContestItsRegistrationsParticipantsAndSpecies() {
        start()
        // The species load after the contest, so a second wait follows details' own wait.
        val state = details().apply { waitFor("the species") { state.value.contestSpecies.isNotEmpty() } }.state.value
        assertEquals("Summer pike", state.contest!!.title)
        // start signs in as u1, the owner of c1, so the state marks the current user as owner.
        assertTrue(state.currentUserIsOwner)
        // The owner first, then the participants.
        assertEquals(listOf("u1", "u2"), state.participants.map { it.id })
        assertEquals(listOf("s1"), state.contestSpecies.map { it.id })
    }

    @Test
    fun theLeaderboardShowsEachParticipantsBestCatchBestFirst() {
        start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The leaderboard composable is given no model; the test relies on it using this
        // activity-scoped instance, which has already loaded three registrations.
        val model = ViewModelProvider(activity)[ContestDetailsViewModel::class.java]
        model.init(null, "c1")
        waitFor("the registrations") { model.state.value.contest != null && model.state.value.contestCatches.size == 3 }
        activity.setContent { ContestLeaderboardTabView(mutableStateOf(null), NavController(activity)) }

        compose.waitForIdle()
        // Collects every text node that contains @, the user handles, in the order they appear.
        val handles = compose.onAllNodesWithText("@", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        // Three registrations give two rows, one per participant, with the higher-ranked row
        // first.
        assertEquals(listOf("@karih", "@olan"), handles)
        compose.onNodeWithText(60.0.lengthToString()).assertExists()
        compose.onNodeWithText(50.0.lengthToString()).assertExists()
        // The 40 registration is not shown because its participant has a better catch, which is
        // shown instead.
        compose.onAllNodesWithText(40.0.lengthToString()).assertCountEquals(0)
    }

    /** The rules' time left: 29 days is still counted in weeks, 362 days in months. */
    @Test
    fun theTimeLeftIsCountedInWeeksBelowAMonthAndInMonthsBelowAYear() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Each end date is one hour past a whole number of days, so it is still beyond 29 and 362
        // days after the time that passes before composition.
        val now = Date().time
        activity.setContent {
            Column {
                ContestDuration(Date(now + 29 * 86_400_000L + 3_600_000L))
                ContestDuration(Date(now + 362 * 86_400_000L + 3_600_000L))
            }
        }
        // getQuantityString picks the plural form for the count and fills the count in, so the
        // expected texts are 4 weeks and 12 months.
        compose.onNodeWithText(activity.resources.getQuantityString(R.plurals.weeks_plural, 4, 4)).assertExists()
        compose.onNodeWithText(activity.resources.getQuantityString(R.plurals.months_plural, 12, 12)).assertExists()
    }

    /** The app's own application (the bottom sheets' theme reads its settings through the Hilt graph); the map draws natively. */
    @Test
    @Config(application = MelbeTraApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun registeringACatchOpensTheScanForTheContestAndTheCatchIsListed() {
        // Signs in as u2, a participant rather than the owner; the final check expects that user
        // on the new registration.
        start("u2", "kari@example.com")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A bare NavController over the app's main graph. The recording navigator is registered
        // under the fragment name so that fragment destinations can be reached, and the start
        // destination is moved to the contest graph.
        val controller = NavController(activity).apply {
            navigatorProvider.addNavigator(RecordingNavigator())
            graph = navInflater.inflate(R.navigation.main_nav_graph).apply { setStartDestination(R.id.contest_nav_graph) }
        }
        val view = composeInNavHost(activity, controller)
        view.setContent { ContestNavigationScreen(null, "c1") }

        // Polls for up to 5 seconds for the title before the first Register catch node is tapped.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Summer pike").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Register catch")[0].performClick()
        // The tap must have navigated to the scan destination and passed the contest id as its
        // contestId argument.
        assertEquals(R.id.navigation_scan, controller.currentDestination?.id)
        assertEquals("c1", controller.currentBackStackEntry?.arguments?.getString("contestId"))

        // The scan flow ends by posting the catch to the contest, where the registrations show it.
        val model = details()
        val post = Post(description = "second pike")
        // The catch is posted through the repository directly; response.data is used at the end as
        // the id of the new registration document.
        val response = await { repository().createCatchContest("c1", post) }
        // Four registrations means the seeded three plus this one, and the model receives it
        // without any further call on it.
        waitFor("the new registration") { model.state.value.contestCatches.size == 4 }
        assertEquals("u2", (doc("contests/c1/contest_catches/${response.data}").get("user") as Map<*, *>)["userId"])
    }

    @Test
    fun anOwnerCreatesAContestOfChosenSpecies() {
        start()
        val model = ContestCreateViewModel()
        model.init(null)
        waitFor("the species") { model.state.value.species.isNotEmpty() }
        model.toggleSelectedSpecies(model.state.value.species.single())
        // The image is a real 4 by 4 JPEG; the stored image URL is checked to be non-empty at the
        // end.
        val image = File.createTempFile("contest", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Dividing and then multiplying by 1000 drops the milliseconds, so the Date read back
        // compares equal to Date(from).
        val from = Date().time / 1000 * 1000 // the API sends whole seconds
        // The flags are passed by position; the assertions below show that this combination stores
        // a custom species choice and a weight-class contest without a length class.
        model.submitContest(Uri.fromFile(image), "Autumn perch", "Most perch", from, from + 86_400_000, false, true,
            model.state.value.selectedSpecies, true, false, false)
        // Waiting for either outcome lets a failure end the wait at once, and the next assertion
        // then reports it.
        waitFor("the submission") { model.state.value.submissionSuccess || model.state.value.submissionFailed }
        assertTrue(model.state.value.submissionSuccess)

        val created = contest(model.state.value.contestId!!)
        assertEquals("Autumn perch", created.title)
        // s1 is the only species offered, and it was picked above by toggling the single entry.
        assertEquals(listOf("s1"), created.classes)
        assertEquals("u1", created.owner)
        assertTrue(created.weightClass && !created.lengthClass)
        assertEquals(Date(from), created.duration.from)
        assertTrue(created.image.url!!.isNotEmpty())
    }

    @Test
    fun aContestIsNotCreatedWithoutSpeciesNorInAGroupTheUserDoesNotRun() {
        start()
        val model = ContestCreateViewModel()
        model.init("g9")
        waitFor("the species") { model.state.value.species.isNotEmpty() }
        val image = File.createTempFile("contest", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val from = Date().time
        // Neither all species nor a custom choice: nothing is sent.
        model.submitContest(Uri.fromFile(image), "None", "x", from, from + 1, false, true, emptyList(), true, true, false)
        // Checked right after the call: the model refuses this submission before anything starts.
        assertFalse(model.state.value.submitting)
        // All species, but in a group that does not exist: the server refuses.
        model.submitContest(Uri.fromFile(image), "Group one", "x", from, from + 1, true, false, emptyList(), true, true, false)
        waitFor("the failure") { model.state.value.submissionFailed }
        assertFalse(model.state.value.submissionSuccess)
        // The contests collection still holds its two seeded contests, so neither refused
        // submission stored anything.
        assertEquals(2, db().collection("contests").get().result.size())
    }

    @Test
    fun theOwnerManagesRequestsBlocklistAdminsAndEndsAndDeletesTheContest() {
        start()
        // details() waits for the contest and its participants, and the manage model is then
        // initialised with both.
        val contest = details().state.value
        val model = ContestManageViewModel()
        model.init(contest.contest!!, contest.participants)
        // The pending request and the blocklist both arrive from the backend after init.
        waitFor("the request and the blocklist") { model.state.value.requests.isNotEmpty() && model.state.value.usersBlocklist.users.isNotEmpty() }

        // single() picks the one seeded request and fails the test if there is any other number of
        // requests.
        model.acceptRequest(model.state.value.requests.values.single())
        // Accepting appends the requester u3 after the existing participants u1 and u2.
        waitFor("the new participant") { doc("contests/c1").get("participants") == listOf("u1", "u2", "u3") }
        waitFor("the answer") { model.state.value.requests.isEmpty() }
        assertTrue(model.state.value.requests.isEmpty())

        model.unblockUser("u4")
        waitFor("the unblock") { model.state.value.usersBlocklist.users.isEmpty() }
        // The blocklist document remains, with an empty users list.
        assertEquals(emptyList<Any>(), doc("contests/c1/blocklist/000_users_blocklist").get("users"))

        model.promoteAdmin("u2")
        waitFor("the new admin") { doc("contests/c1").get("admins") == listOf("u2") }
        waitFor("the admin list") { model.state.value.admins.any { it.id == "u2" } }

        model.promptEndContest()
        // Each prompt only stages a confirmation modal; calling its onConfirm carries out the
        // action, just as a tap on confirm would.
        model.modalState.value.onConfirm()
        // Both the stored flag and the model's own copy of the contest must show the end.
        waitFor("the end") { doc("contests/c1").getBoolean("isArchived") == true && model.state.value.contest!!.isArchived }
        model.promptReopenContest()
        model.modalState.value.onConfirm()
        waitFor("the reopening") { doc("contests/c1").getBoolean("isArchived") == false }

        model.promptDeleteContest()
        model.modalState.value.onConfirm()
        waitFor("the deletion") { model.state.value.isDeleted }
        assertFalse(doc("contests/c1").exists())
        // Deletion also removes the participant's tie to c1 from their user document.
        assertNull(doc("users/u2").get("social.contests.c1"))
    }

    @Test
    fun aParticipantPromotedByADoubleTapIsNoCrash() {
        val model = ownersAdminTab()
        waitFor("the participants") { model.state.value.participants.any { it.id == "u2" } }
        // Comparing with an empty list puts any throwable reported by uncaught into the failure
        // message.
        assertEquals(listOf<Throwable>(), uncaught {
            model.runToEnd { repeat(2) { model.promoteAdmin("u2") } } // the second answer comes when kari is no participant any more
        })
        // After two promotions, u2 is listed as admin exactly once.
        assertEquals(listOf("u2"), model.state.value.admins.map { it.id })
    }

    /** Accepted, a request stays off the list: when the server's changes to its sender arrive, and when the sender changes later. */
    @Test
    fun anAcceptedRequestStaysOffTheList() {
        val model = ownersAdminTab()
        waitFor("the request") { model.state.value.requests.isNotEmpty() }
        model.acceptRequest(model.state.value.requests.values.single())
        waitFor("the answer") { model.state.value.requests.isEmpty() }
        // The sender's document changes after the acceptance; deliverEvents runs before the check,
        // so any resulting update has reached the model.
        db().document("users/u3").update(mapOf<String, Any>("firstName" to "peder")).result
        deliverEvents()
        assertEquals(mapOf<Any, Any>(), model.state.value.requests)
    }

    /** The owner accepts a request while the server is still busy: the tap returns at once, the answer follows. */
    @Test
    fun answeringARequestDoesNotHoldTheScreenWhileTheServerWorks() {
        val model = ownersAdminTab()
        waitFor("the request") { model.state.value.requests.isNotEmpty() }
        val busy = CountDownLatch(1)
        val tapReturned = CountDownLatch(1)
        var screenHeld = false
        // The thread holds the lock on LocalBackend until the tap returns or 3 seconds pass, and
        // screenHeld becomes true only if the timeout comes first.
        val server = thread { synchronized(LocalBackend) { busy.countDown(); screenHeld = !tapReturned.await(3, TimeUnit.SECONDS) } }
        // Waits until the thread owns the lock, so the tap below happens while the backend is
        // locked.
        busy.await()
        model.acceptRequest(model.state.value.requests.values.single())
        // The latch is released right after the tap returns. Had acceptRequest blocked on the
        // backend's lock, it could not have returned, and the thread's await would have timed out.
        tapReturned.countDown()
        server.join()
        assertFalse(screenHeld)
        // Once the thread releases the lock, the acceptance completes and u3 joins the
        // participants.
        waitFor("the answer") { model.state.value.requests.isEmpty() && doc("contests/c1").get("participants") == listOf("u1", "u2", "u3") }
    }

    /** The admin tab reads the contest again and inits once more: one listener stays, the blocklist's. */
    @Test
    fun theAdminTabReadingTheContestAgainKeepsOneSetOfListeners() {
        start()
        val contest = details().state.value
        val model = ContestManageViewModel()
        model.init(contest.contest!!, contest.participants)
        waitFor("the request and the blocklist") { model.state.value.requests.isNotEmpty() && model.state.value.usersBlocklist.users.isNotEmpty() }
        // Changing the description makes the copy unequal to the original, so the wait below can
        // tell when the second init has taken effect.
        val readAgain = contest.contest!!.copy(description = "Biggest pike wins, read again")
        model.init(readAgain, contest.participants)
        waitFor("the contest read again") { model.state.value.contest == readAgain }
        // Any events the second init triggers are delivered before the listeners are counted.
        deliverEvents()
        assertEquals(1, model.coroutineContext.job.listeners())
    }

    /** A request answered on another screen leaves the list once the admin tab reads the contest again. */
    @Test
    fun aRequestAnsweredElsewhereLeavesTheListWhenTheContestIsReadAgain() {
        start()
        val contest = details().state.value
        // Two separate models on the same contest, so that one can answer the request while the
        // other still lists it.
        val (model, elsewhere) = List(2) { ContestManageViewModel().apply { init(contest.contest!!, contest.participants) } }
        waitFor("the request on both") { model.state.value.requests.isNotEmpty() && elsewhere.state.value.requests.isNotEmpty() }
        elsewhere.declineRequest(elsewhere.state.value.requests.values.single())
        waitFor("the decline") { doc("contests/c1").get("requests") == emptyList<Any>() }
        // The first model receives the contest freshly read from the backend, whose requests list
        // is now empty.
        model.init(contest("c1"), contest.participants)
        waitFor("the request gone") { model.state.value.requests.isEmpty() }
    }

    /** A pending invite is listed once, also after the invited user's document changes. */
    @Test
    fun aPendingInviteIsListedOnceAfterTheInvitedUserChanges() {
        start()
        val contest = details().state.value
        // The invite is added only to the model's copy of the contest, not to the stored contest.
        val invite = Invitation.Invite(inviteId = "i1", socialId = "c1", senderId = "u1", receiverId = "u3")
        val model = ContestManageViewModel()
        model.init(contest.contest!!.copy(invites = listOf(invite)), contest.participants)
        waitFor("the invite") { model.state.value.invites.isNotEmpty() }
        db().document("users/u3").update(mapOf<String, Any>("firstName" to "peder")).result
        deliverEvents()
        // After the user's update is delivered, the list holds exactly one invite, equal to the
        // one given.
        assertEquals(listOf(invite), model.state.value.invites.values.toList())
    }

    /** The contest's admin tab as its owner opens it. */
    private fun ownersAdminTab(): ContestManageViewModel {
        start()
        val contest = details().state.value
        return ContestManageViewModel().apply { init(contest.contest!!, contest.participants) }
    }

    /** Runs [block], then waits until the coroutines it started in the model's scope have ended (or failed that scope). */
    private fun ContestManageViewModel.runToEnd(block: () -> Unit) {
        // A snapshot of the job's children taken before the block, so that only coroutines the
        // block launches are waited for.
        val running = coroutineContext.job.children.toSet()
        block()
        // The wait also ends when the job stops being active, which covers a failure that cancels
        // the model's scope.
        waitFor("the calls") { !coroutineContext.job.isActive || coroutineContext.job.children.none { it !in running } }
    }

    /** The participants tab's menu: the owner makes a participant admin; ownership is not handed on there. */
    @Test
    fun theOwnerPromotesAParticipantButHandsOnNoOwnership() {
        start()
        val model = details()
        // The promotion is written to the stored contest first, and the success toast follows.
        model.updateContestUserRole("u2", SocialAdapter.Role.Admin)
        waitFor("the new admin") { doc("contests/c1").get("admins") == listOf("u2") }
        // the server's answer, which follows the stored change
        waitFor("its toast") { model.state.value.toastMessage.text == MelbeTraApplication.instance.getString(R.string.toast_social_user_role_updated) }
        model.updateContestUserRole("u2", SocialAdapter.Role.Owner)
        // Checked immediately: the owner role is refused with an error toast set before the call
        // returns, and the stored owner stays u1.
        assertEquals(MelbeTraApplication.instance.getString(R.string.toast_error_unable_to_update_user_role), model.state.value.toastMessage.text)
        assertEquals("u1", doc("contests/c1").getString("owner"))
    }

    @Test
    fun anEndedContestIsNotReopenedAndAnAdminCannotDeleteIt() {
        start("u2", "kari@example.com")
        // Built only in memory: archived, with u2 as admin and an end date at epoch zero, so the
        // duration is over; nothing here is written to the backend.
        val ended = contest("c1").apply { isArchived = true; admins = listOf("u2"); duration.to = Date(0) }
        val model = ContestManageViewModel()
        model.init(ended, emptyList())
        model.promptReopenContest()
        model.modalState.value.onConfirm()
        model.promptDeleteContest()
        model.modalState.value.onConfirm()
        // Neither call changes the stored contest: reopening is refused here, deletion by the server.
        Thread.sleep(500)
        // The seeded contest must still exist and must not be archived, as it was before.
        waitFor("the contest to stay") { doc("contests/c1").exists() && doc("contests/c1").getBoolean("isArchived") != true }
        assertFalse(model.state.value.isDeleted)
        assertTrue(model.state.value.contest!!.isArchived)
    }
}
