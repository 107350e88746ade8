package no.melbetra.app.ui.compose.contest

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.standin.Seed
import localbackend.LocalBackend
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.premiumCustomer
import no.melbetra.app.ui.compose.community.db
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.navController
import no.melbetra.app.ui.compose.community.navHost
import no.melbetra.app.ui.compose.groups.GroupViewModel
import no.melbetra.app.ui.scan.ScanResultViewModel
import no.melbetra.app.ui.scan.allowTheScan
import no.melbetra.app.ui.scan.enterOnForm
import no.melbetra.app.ui.scan.pickPhotoFromGallery
import no.melbetra.app.ui.scan.scrollFormTo
import no.melbetra.app.unpaidStore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Managing a group's contest and registering a catch into it from the app's start, as its owner (ola, premium) with two participants and their catches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelbeTraApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContestStartTest {

    @After
    fun tearDown() = LocalBackend.stop()

    @Test
    fun theOwnerEndsTheContestInItsAdminTabAndMayReopenIt() {
        val activity = openSummerPike(javaClass.getResource("/seed/contest-group.json")!!.readText())
        StartApp.click(activity.getString(R.string.contest_details_tab_admin_title))
        StartApp.click(activity.getString(R.string.manage_contest_screen_end_contest))
        StartApp.click(activity.getString(R.string.dialog_contest_end_confirm)) // the sheet's confirm

        StartApp.until("the contest ended") { doc("contests/c1").getBoolean("isArchived") == true }
        // opened again, the contest as the details read it back is ended: the owner may reopen it
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.click("Summer pike")
        StartApp.click(activity.getString(R.string.contest_details_tab_admin_title))
        StartApp.until("the contest shown as ended") { activity.getString(R.string.manage_contest_screen_reopen_contest) in StartApp.texts(activity) }
    }

    @Test
    fun aContestantRemovedByTheOwnerLeavesWithTheirRegistrations() {
        val activity = openSummerPike(javaClass.getResource("/seed/contest-group.json")!!.readText())
        StartApp.click(activity.getString(R.string.contest_details_tab_contestants_title))
        StartApp.until("the contestants") { "@perb" in StartApp.texts(activity) }
        // the last contestant's menu (per's, after kari by name), then the dialog's confirm
        StartApp.click(activity.getString(R.string.comment_menu_content_description))
        StartApp.click(activity.getString(R.string.contest_details_remove_participant))
        StartApp.click(activity.getString(R.string.contest_details_remove_participant))

        StartApp.until("per removed with his registration") {
            doc("contests/c1").get("participants") == listOf("u1", "u2") && db().collection("contests/c1/contest_catches").get().result.documents.map { it.id } == listOf("k1")
        }
    }

    // a user in Britain measures in metric units
    @Config(qualifiers = "en-rGB")
    @Test
    fun aCatchScannedFromTheContestsDetailsIsRegisteredInTheContest() {
        allowTheScan()
        val activity = openSummerPike(JSONObject(javaClass.getResource("/seed/contest-group.json")!!.readText()).apply {
            getJSONObject("firestore").put("species/s1", JSONObject("""{"latinName": "Salmo trutta", "localizedName": {"en": "brown trout"}}"""))
                .put("species/s2", JSONObject("""{"latinName": "Esox lucius", "localizedName": {"en": "pike"}}"""))
                .getJSONObject("contests/c1").put("classes", JSONArray(listOf("s2"))) // a pike contest
        }.toString())
        StartApp.click(activity.getString(R.string.contest_details_register_catch))

        // the scan, from a photo in the gallery: the user picks the species, enters the length and saves
        pickPhotoFromGallery(activity)
        StartApp.click(activity.getString(R.string.scan_result_pick_species))
        StartApp.click("Salmo trutta")
        enterOnForm(activity.getString(R.string.length), "81")
        StartApp.click(activity.getString(R.string.save))
        // a trout is no class of the contest: the user is told so, nothing is stored, and the user picks the pike
        val notAllowed = activity.getString(R.string.validation_error_contest_species_not_allowed)
        StartApp.until("the contest's rule told") { StartApp.windows().any { notAllowed in StartApp.texts(it) } }
        StartApp.click(activity.getString(R.string.ok))
        assertTrue(db().collection("users/u1/catches").get().result.isEmpty)
        StartApp.click(activity.getString(R.string.scan_result_pick_species))
        StartApp.click("Esox lucius")
        // the user looks over the form again, where the pike's weight is worked out from the length
        scrollFormTo { SemanticsActions.SetText in it.config }
        val form = ViewModelProvider(activity)[ScanResultViewModel::class.java]
        StartApp.until("the pike's weight") { form.editCatchState.value.weight > 0.0 }
        StartApp.click(activity.getString(R.string.save))

        fun registrations() = db().collection("contests/c1/contest_catches").get().result.documents
        StartApp.until("the registration") { registrations().size == 3 }
        val registration = registrations().single { it.id !in setOf("k1", "k2") }
        @Suppress("UNCHECKED_CAST") val catch = registration.get("catch") as Map<String, Any?>
        assertEquals(81.0, (catch["length"] as Number).toDouble(), 0.0)
        assertEquals("Esox lucius", (catch["species"] as Map<*, *>)["latinName"])
        assertEquals("u1", registration.getString("user.userId"))
        assertTrue(doc("users/u1/catches/${catch["id"]}").exists())
        // the scan posted the catch and closed its form; once the scan shows again, Back leaves it for the contest, whose
        // registrations list the catch (the form's own Back stays until its screen has gone)
        val nav = navController(activity)
        StartApp.until("the scan's form closed") {
            nav.currentDestination?.id != R.id.navigation_scan_result && activity.getString(R.string.image_selection_from_gallery) in StartApp.texts(activity)
        }
        activity.onBackPressedDispatcher.onBackPressed()
        StartApp.until("the contest's details") { nav.currentDestination?.id == R.id.navigation_compose_contest }
        StartApp.click(activity.getString(R.string.contest_details_tab_registrations_title))
        StartApp.until("the registration listed") { // the user scrolls down the list to its third registration
            StartApp.semantics().filter { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollToIndex in it.config }
                .forEach { it.config[SemanticsActions.ScrollToIndex].action!!(2) }
            "@olan" in StartApp.texts(activity)
        }
    }

    /** Seeded, the owner starts the app and opens the group's contest from the group's details. */
    private fun openSummerPike(seed: String): MainActivity {
        Seed.load(seed)
        unpaidStore().purchase = premiumCustomer() // else the map sends the user to the purchase screen, over the tab
        val activity = StartApp.launch() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_groups
        StartApp.settle()
        val groups = ViewModelProvider(navHost(activity).childFragmentManager.primaryNavigationFragment!!)[GroupViewModel::class.java]
        StartApp.until("the groups") { groups.state.value.groups.isNotEmpty() }
        StartApp.settle()
        if ("Trout club" !in StartApp.texts(activity)) { // the search field took the focus: Back leaves it for the lists
            activity.onBackPressedDispatcher.onBackPressed()
            StartApp.settle()
        }
        StartApp.click("Trout club")
        StartApp.click(activity.getString(R.string.community_group_details_tab_contests))
        StartApp.click("Summer pike")
        StartApp.until("the contest's details") { navController(activity).currentDestination?.id == R.id.navigation_compose_contest }
        return activity
    }
}
