/*
 * Exercises the community group features under Robolectric against a local backend. Most tests
 * build one view model directly, drive a single action, then poll with waitFor until the stored
 * documents or the model's state show the outcome. The tests configured with MelbeTraApplication
 * instead launch the whole activity through startAtGroups and click through the real screens, so
 * navigation and rendering are covered too. Documents are compared as raw fields read through doc,
 * and lists such as members are compared in order. The top-level helpers at the end are public,
 * and any test in the package can use them for uncaught exceptions, looper pumping, counting
 * listeners, navigation and a picked image.
 */
package no.melbetra.app.ui.compose.community

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.algolia.search.client.ClientSearch
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.standin.Seed
import java.io.File
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import localbackend.LocalBackend
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.User
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.ui.compose.contest.create.ContestCreateViewModel
import no.melbetra.app.ui.compose.group.create.GroupCreateViewModel
import no.melbetra.app.ui.compose.group.details.GroupDetailsViewModel
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel
import no.melbetra.app.ui.compose.group.details.tabs.manage.ManageGroupViewModel
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.ui.scan.enterOnForm
import no.melbetra.app.premiumCustomer
import no.melbetra.app.unpaidStore
import no.melbetra.app.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 43-47: my groups and suggestions, editing, joining and leaving, administering, inviting; from the start, a group's contests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupsTest {

    /**
     * Runs after every test, failed ones included, so the backend a test started is always stopped
     * before the next test begins.
     */
    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * Sets an Algolia client on the application's static field before building the model, because
     * the model receives only the repository and data sources; every test that needs a
     * GroupViewModel goes through here.
     */
    private fun groupsModel(): GroupViewModel {
        MelbeTraApplication.algoliaClient = ClientSearch(ApplicationID("test"), APIKey("test"))
        return GroupViewModel(repository(), UserDataSource(db()), GroupsDataSource(db()))
    }

    /**
     * Takes the first value the data source emits for the id and unwraps its data; a missing group
     * throws a NullPointerException at the !! instead of returning null.
     */
    private fun group(id: String): Group = await { GroupsDataSource(db()).getGroup(id).first().data!! }

    /**
     * The raw members field of the group document, compared as an ordered list, so the order in
     * which users joined matters in every assertion that uses it.
     */
    private fun members(id: String) = doc("social/$id").get("members")

    @Test
    fun myGroupsAndPublicSuggestionsAreListed() {
        startCommunity()
        val model = groupsModel()
        model.init()
        // Waits for both lists because they fill independently, and checking only one could let
        // the assertions below race the other.
        waitFor("the groups") { model.state.value.groups.isNotEmpty() && model.state.value.suggestedGroups.isNotEmpty() }
        // Exact lists: an extra or duplicated group fails here, not only a missing one.
        assertEquals(listOf("Trout club"), model.state.value.groups.map { it.name })
        assertEquals(listOf("Pike people"), model.state.value.suggestedGroups.map { it.name })
    }

    @Test
    fun anOwnerRenamesTheGroup() {
        startCommunity()
        val model = GroupCreateViewModel("g1")
        // Waits until the model holds g1 before editing, so the rename applies to the loaded
        // group.
        waitFor("the group") { model.state.value.group != null }
        model.setName("Trout and char club")
        model.submit()
        // Ends the wait on either outcome, so a failed save is reported by the assertion below
        // instead of by waitFor timing out.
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
        // The joiner is appended after the existing member: g2 holds u2, so a successful join
        // reads u2 then u1.
        waitFor("the join") { members("g2") == listOf("u2", "u1") }

        // Switches to another member of g1 for the leave; once that member is gone, only u1
        // remains.
        signIn("per@example.com")
        val details = GroupDetailsViewModel("g1")
        waitFor("the group") { details.state.value.group != null }
        // The leave goes through the confirmation modal: promptLeaveGroup sets the modal, and
        // calling its onConfirm does what tapping the dialog's confirm button would.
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
        // single() also checks that exactly one request is pending.
        model.acceptRequest(model.state.value.requests.values.single())
        // The accepted requester u2 is appended after the existing u1 and u3.
        waitFor("the new member") { members("g1") == listOf("u1", "u3", "u2") }
        model.promoteAdmin("u3")
        // The admins field then holds exactly the promoted u3.
        waitFor("the new admin") { doc("social/g1").get("admins") == listOf("u3") }
    }

    /** Accepted, a join request stays off the admin's list, also when the new member changes their profile later. */
    @Test
    fun anAcceptedRequestStaysOffTheList() {
        startCommunity()
        val model = ManageGroupViewModel()
        model.setGroup(group("g1"))
        waitFor("the request") { model.state.value.requests.isNotEmpty() }
        model.acceptRequest(model.state.value.requests.values.single())
        // Waits for both the stored members and the model's emptied request map, so the profile
        // change below starts from a settled state.
        waitFor("the new member") { members("g1") == listOf("u1", "u3", "u2") && model.state.value.requests.isEmpty() }
        // Changes the former requester's profile, so any listener on that user document fires
        // again; the request map must not be rebuilt from that event.
        db().document("users/u2").update(mapOf<String, Any>("firstName" to "karin")).result
        // Pumps the main looper so those listener events reach the model before the assertion.
        deliverEvents()
        assertEquals(mapOf<Any, Any>(), model.state.value.requests)
    }

    /** Revoked, an invite stays off the admin's list, also when the user it went to changes their profile later. */
    @Test
    fun aRevokedInviteStaysOffTheList() {
        startCommunity()
        // run hands back what sendInvites returns, a future-like result the test polls with
        // isDone; the invite view model itself is not kept.
        val sent = InviteMembersViewModel(repository()).run {
            init("g1", SocialAdapter.Type.Group)
            updateUserInvite("u2", SocialAdapter.Role.Member, true)
            sendInvites()
        }
        waitFor("the invite") { sent.isDone }
        val model = ManageGroupViewModel()
        model.setGroup(group("g1"))
        waitFor("the invite listed") { model.state.value.invites.isNotEmpty() }
        model.onCancelInvite(model.state.value.invites.values.single())
        // The group's invites field must end as an empty list, and the model's invite map must be
        // empty too.
        waitFor("the revoke") { doc("social/g1").get("invites") == emptyList<Any>() && model.state.value.invites.isEmpty() }
        db().document("users/u2").update(mapOf<String, Any>("firstName" to "karin")).result
        deliverEvents()
        assertEquals(mapOf<Any, Any>(), model.state.value.invites)
    }

    /** The admin tab shown again sets the group once more: one set of listeners stays, the admins', the members' and the blocklist's. */
    @Test
    fun theAdminTabShownAgainKeepsOneSetOfListeners() {
        startCommunity()
        val model = ManageGroupViewModel()
        val group = group("g1")
        // Sets the same group twice and waits for the lists each time, as happens when the admin
        // tab is shown again.
        repeat(2) {
            model.setGroup(group)
            waitFor("the lists") { model.state.value.requests.isNotEmpty() && model.state.value.members.isNotEmpty() }
        }
        // Counts leaf coroutines under the model's job. One set of listeners gives three; if the
        // second setGroup added its listeners without cancelling the first set, the count would
        // reach six.
        waitFor("three listeners") { model.coroutineContext.job.listeners() == 3 }
    }

    @Test
    fun aMemberPromotedByADoubleTapIsNoCrash() {
        startCommunity()
        val model = ManageGroupViewModel()
        model.setGroup(group("g1"))
        waitFor("the members") { model.state.value.members.isNotEmpty() }
        // uncaught collects every exception no handler took while the block ran; an empty list
        // means neither promotion would have ended the app.
        assertEquals(listOf<Throwable>(), uncaught {
            repeat(2) { model.promoteAdmin("u3") } // the second answer comes when per has left the members
            // Ends the wait once the view model's scope has no child jobs left, that is, once both
            // promotions have finished.
            waitFor("the promotion") { model.viewModelScope.coroutineContext.job.children.none() }
        })
    }

    @Test
    fun aMemberAskingToJoinIsToldSoAndNoRequestIsSent() {
        startCommunity("per@example.com")
        val model = groupsModel()
        model.setCurrentGroup(group("g1"))
        model.promptGroupRequest()
        model.modalState.value.onConfirm()
        // No wait is needed: the toast is expected as soon as onConfirm returns.
        assertEquals("You've already requested to join this group.", model.state.value.toastMessage.text)
        // The stored requests still hold the single earlier entry, so no second request was
        // written.
        assertEquals(1, (doc("social/g1").get("requests") as List<*>).size)
    }

    @Test
    fun anInviteIsDeclinedThenAccepted() {
        // Sends one invite from g1 to u2 as the group's owner and checks that the send reported
        // true. It is called twice, so the accept below works on a fresh invite after the decline
        // removed the first.
        fun invite() {
            signIn("ola@example.com")
            val model = InviteMembersViewModel(repository())
            model.init("g1", SocialAdapter.Type.Group)
            model.updateUserInvite("u2", SocialAdapter.Role.Member, true)
            val sent = model.sendInvites()
            waitFor("the invite") { sent.isDone }
            assertTrue(sent.get())
        }
        // Reads u2's stored profile and takes its only group invite; single() fails if the decline
        // left one behind or the second send added a duplicate.
        fun pendingInvite() = await { UserDataSource(db()).getUser("u2").first().data!! }.social.groupInvites.single()

        startCommunity()
        invite()
        // The decline and the accept are both made as the invited user.
        signIn("kari@example.com")
        groupsModel().onDeclineInvite(pendingInvite())
        // Declining must empty u2's groupInvites without adding u2 to g1's members.
        waitFor("the decline") { doc("users/u2").get("social.groupInvites") == emptyList<Any>() }
        assertFalse("u2" in members("g1") as List<*>)

        invite()
        signIn("kari@example.com")
        // onAcceptInvite returns a future-like result; both its value being true and u2 appearing
        // among the members are checked.
        val accepted = groupsModel().onAcceptInvite(pendingInvite())
        waitFor("the accept") { accepted.isDone }
        assertTrue(accepted.get())
        assertTrue("u2" in members("g1") as List<*>)
    }

    @Test
    fun aSearchForUsersThatFindsNobodyClearsTheEarlierResults() {
        startCommunity()
        val model = InviteMembersViewModel(repository())
        model.init("g1", SocialAdapter.Type.Group)
        model.searchForUsers("kari")
        waitFor("kari") { model.state.value.searchResults.isNotEmpty() }
        // A second search with no matches must replace the earlier results with an empty list, not
        // leave them in place.
        model.searchForUsers("nobody")
        waitFor("no results") { model.state.value.searchResults.isEmpty() }
    }

    @Test
    @Config(application = MelbeTraApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnerDeclinesAJoinRequestInvitesTwoUsersFoundBySearchAndDeletesTheGroup() {
        val activity = startAtGroups()
        // Opens the group, its admin tab and the requests list, then declines the only request;
        // each click finds its target by the visible text.
        StartApp.click("Trout club")
        StartApp.click(activity.getString(R.string.group_details_tab_admin))
        StartApp.click(activity.getString(R.string.title_requests))
        StartApp.click(activity.getString(R.string.decline))
        // Declining leaves requests as an empty list and keeps u2 out of the members.
        waitFor("the decline") { doc("social/g1").get("requests") == emptyList<Any>() }
        assertFalse("u2" in members("g1") as List<*>)

        // the invite sheet: the owner searches for kari, ticks her, then for lise, ticks her, and sends the invites
        StartApp.click(activity.getString(R.string.title_send_invites))
        // For each user, types the name into the search field, waits for the handle to appear in
        // the topmost window (the sheet), then ticks the first toggleable node as the found user.
        for ((name, handle) in listOf("kari" to "@karib", "lise" to "@lises")) {
            enterOnForm(activity.getString(R.string.label_search_for_users), name)
            StartApp.until("$name found") { handle in StartApp.texts(StartApp.windows().last()) }
            // Runs the toggle's click action directly on the node; settle lets the selection
            // recompose before the next search starts.
            StartApp.semantics().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
            StartApp.settle()
        }
        StartApp.click("Send invites") // the sheet's button
        // Maps a stored list of maps to the values under key; a missing or non-list field gives
        // null, which fails the comparison instead of throwing.
        fun invites(path: String, field: String, key: String) = (doc(path).get(field) as? List<*>)?.map { (it as Map<*, *>)[key] }
        // Invites are checked from both sides: the group holds receiverIds u2 and u4 in that
        // order, and each user's social.invites holds g1 as its only socialId.
        StartApp.until("the invites, on the group and on each user") {
            invites("social/g1", "invites", "receiverId") == listOf("u2", "u4") &&
                listOf("u2", "u4").all { invites("users/$it", "social.invites", "socialId") == listOf("g1") }
        }

        // the owner deletes the group: its details leave for the groups list
        StartApp.click(activity.getString(R.string.dialog_community_group_delete_title))
        // Confirms the delete dialog; the test then waits for the groups destination and checks
        // that the document is gone.
        StartApp.click(activity.getString(R.string.dialog_community_group_delete_confirm))
        StartApp.until("the groups list") { navController(activity).currentDestination?.id == R.id.navigation_groups }
        assertFalse(doc("social/g1").exists())
    }

    @Test
    @Config(application = MelbeTraApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCreatedGroupOpensOnItsDetails() {
        val activity = startAtGroups()
        StartApp.click("Map") // the create button's icon is described so
        // What the user types and picks, into the form's view model.
        val form = ViewModelProvider(navHost(activity).childFragmentManager.primaryNavigationFragment!!)[GroupCreateViewModel::class.java]
        // The form is filled through its view model rather than by typing, and pickedImage
        // supplies a file uri holding a real JPEG.
        form.setName("Char club")
        form.setDescription("For char")
        form.setImageUri(pickedImage())
        // Lets the form recompose with these values before the submit button is clicked.
        StartApp.settle()
        StartApp.click(activity.getString(R.string.group_create_submit_button))
        StartApp.until("the new group's details") { navController(activity).currentDestination?.id == R.id.navigation_group_details }
        StartApp.settle()
        // The new group's id is read from the details destination's groupId argument, because the
        // test does not know it in advance.
        val groupId = navController(activity).currentBackStackEntry!!.arguments!!.getString("groupId")!!
        assertEquals("Char club", doc("social/$groupId").getString("name"))
        assertTrue("Char club" in StartApp.texts(activity))
    }

    /** From the app's start: the group's owner creates its contest from the group's details. */
    @Test
    @Config(application = MelbeTraApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aContestCreatedFromAGroupsDetailsOpensOnItsDetails() {
        val activity = startAtGroups()
        val nav = navController(activity)
        StartApp.click("Trout club")
        StartApp.click(activity.getString(R.string.community_group_details_tab_contests))
        // Waits for the create action's title to show on the contests tab before clicking it.
        StartApp.until("the owner's action") { activity.getString(R.string.community_contest_create_title) in StartApp.texts(activity) }
        StartApp.click(activity.getString(R.string.community_contest_create_title))
        // What the user fills in and picks (all species, by weight), into the form's view model.
        val from = Date().time
        ViewModelProvider(navHost(activity).childFragmentManager.primaryNavigationFragment!!)[ContestCreateViewModel::class.java]
            .submitContest(pickedImage(), "Club perch", "Most perch", from, from + 86_400_000, true, false, emptyList(), true, false, false)
        StartApp.until("the contest's details") { nav.currentDestination?.id == R.id.navigation_compose_contest }
        StartApp.settle()
        val contestId = nav.currentBackStackEntry!!.arguments!!.getString("contestId")!!
        // The stored contest carries groupId g1, the group it was created from.
        assertEquals("g1", doc("contests/$contestId").getString("groupId"))
        assertTrue("Club perch" in StartApp.texts(activity))

        // Registering a catch from the details: ContestStartTest.
        // Back from the details leaves the contest for the group, not for the filled form.
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
        // Back lands on the group details, so the create form was not left between them on the
        // back stack.
        assertEquals(R.id.navigation_group_details, nav.currentDestination?.id)
    }
}

/**
 * From the app's start, signed in as the community seed's ola (owner of g1, premium), on the Groups tab. Where its search field
 * took the focus as the tab opened (it asks for it), Back leaves the search for the lists, as a user does.
 */
fun startAtGroups(): MainActivity {
    // Loads the community seed with two edits made before the app starts: u1 gets a fixed created
    // timestamp, and the first auth account is marked signedIn, so the app opens already signed
    // in.
    Seed.load(JSONObject(GroupsTest::class.java.getResource("/seed/community.json")!!.readText()).apply {
        getJSONObject("firestore").getJSONObject("users/u1").put("created", JSONObject().put("__timestamp", "2024-05-01T00:00:00Z"))
        getJSONArray("auth").getJSONObject(0).put("signedIn", true)
    }.toString())
    unpaidStore().purchase = premiumCustomer() // else the map sends the user to the purchase screen, over the tab
    val activity = StartApp.launch() as MainActivity
    // Setting the selected item switches to the Groups destination, as a tap on the tab would.
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_groups
    StartApp.settle()
    // Takes the GroupViewModel from the fragment now shown, so the wait below watches the same
    // instance the screen uses.
    val groups = ViewModelProvider(navHost(activity).childFragmentManager.primaryNavigationFragment!!)[GroupViewModel::class.java]
    StartApp.until("the groups") { groups.state.value.groups.isNotEmpty() && groups.state.value.suggestedGroups.isNotEmpty() }
    StartApp.settle()
    if ("Trout club" !in StartApp.texts(activity)) {
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.settle()
    }
    return activity
}

/** What nothing caught while the block ran: on a device, each would have ended the app. */
fun uncaught(block: () -> Unit): List<Throwable> {
    val caught = mutableListOf<Throwable>()
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    // Appends every uncaught exception, from any thread, under a lock, since several threads may
    // report at the same time.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(caught) { caught += e } }
    // Restores the previous handler even if the block throws, so later tests keep the usual
    // behaviour.
    try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
    return caught
}

/** Runs the main looper for a while, where the Firestore stand-in delivers its events to the listeners. */
fun deliverEvents() = repeat(50) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}

/** The listeners running under the job: the coroutines without children of their own. */
fun Job.listeners(): Int = children.sumOf { if (it.children.any()) it.listeners() else 1 }

/**
 * Finds the app's NavHostFragment by its container id; the cast throws if a different fragment
 * sits in that container.
 */
fun navHost(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment

fun navController(activity: MainActivity) = navHost(activity).navController

/** A small JPEG, as the image pickers hand on. */
fun pickedImage(): Uri = Uri.fromFile(File.createTempFile("picked", ".jpg").apply {
    // Writes a 4 × 4 bitmap as a JPEG at quality 90 into a new temp file, so code that decodes the
    // picked image receives real JPEG bytes.
    outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
})
