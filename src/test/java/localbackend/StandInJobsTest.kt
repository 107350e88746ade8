/*
 * Runs four app jobs end to end under Robolectric on seeded data: signing up a new account through
 * to the onboarding, editing and then deleting a catch, searching groups, and starting the app
 * after the account was deleted. Each test loads its data with Seed first. It then either builds
 * view models by hand or launches the app through StartApp, and it waits with waitFor or
 * StartApp.until because the work finishes asynchronously. seed() merges extra documents into the
 * example file, and search() reaches the Compose text field through its semantics tree.
 */
package localbackend

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.standin.Seed
import com.mapbox.search.ApiType
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import java.io.File
import kotlin.io.path.createTempDirectory
import no.melbetra.app.MainActivity
import no.melbetra.app.R
import no.melbetra.app.StartApp
import no.melbetra.app.allViews
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Location
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.next
import no.melbetra.app.ui.account.AccountAction
import no.melbetra.app.ui.account.AccountViewModel
import no.melbetra.app.ui.auth.AuthActivity
import no.melbetra.app.ui.auth.AuthProviderType
import no.melbetra.app.ui.auth.AuthViewModel
import no.melbetra.app.ui.profile.catch_details.CatchDetailsAction
import no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The jobs that went wrong in the stand-ins: a new account's onboarding, an edited catch, group search, a deleted account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StandInJobsTest {

    /** The example seed, with the documents of extra (path -> fields) added. */
    private fun seed(extra: String = "{}") = Seed.load(JSONObject(File("../../seed/example.json").readText()).apply {
        // Each key of extra is a document path put into the seed's firestore object, so a path
        // already in the example file is replaced whole, not merged field by field.
        val added = JSONObject(extra)
        added.keys().forEach { getJSONObject("firestore").put(it, added.get(it)) }
    }.toString())

    /**
     * The NavController of the activity's nav host, so a test can inspect its back stack.
     */
    private fun nav(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

    @Test
    fun aNewAccountGoesOnToTheOnboarding() {
        // Empty data: no account exists yet, so the sign-up has to create one.
        Seed.load("{}")
        val auth = StartApp.launch() as AuthActivity
        val model = ViewModelProvider(auth)[AuthViewModel::class.java]
        model.setAuthProvider(AuthProviderType.PASSWORD)
        model.onEmailChanged("per@example.com")
        model.onPasswordChanged("secret9")
        model.onRepeatPasswordChanged("secret9")
        // The first signUpUser is followed by a wait until userState holds an email; only then are
        // the profile fields filled and signUpUser called a second time.
        model.signUpUser()
        waitFor("the new account") { model.userState.value.data?.email != null }
        // what the sign-up form's fields and pickers fill in
        model.userState.value.data!!.apply { firstName = "Per"; lastName = "Hansen" }
        model.updateYearOfBirth(20)
        model.setGenderList(auth.resources)
        // updateGender(0) picks the list's first entry, so the list must be filled before it is
        // called.
        waitFor("the gender list") { model.genderArray.value!!.isNotEmpty() }
        model.updateGender(0)
        model.signUpUser()

        // The wait ends once the auth activity has started another activity, which StartApp.follow
        // then returns and the test casts to MainActivity.
        waitFor("the main screen") { shadowOf(auth.application).peekNextStartedActivity() != null }
        val main = StartApp.follow() as MainActivity
        // the onboarding's first screen opened (for an unpaid user the map's premium gate may open above it)
        assertNotNull(nav(main).getBackStackEntry(R.id.navigation_onboarding_purposes))
    }

    @Test
    fun anEditedCatchOpensAndCanBeDeleted() {
        seed()
        // The view models below are built by hand with no activity launched, and the backend is
        // started explicitly before them.
        LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)
        // Unit preferences live in a fresh temporary directory, so settings from an earlier run
        // cannot leak in.
        val units = UnitPrefsRepository(PreferenceDataStoreFactory.create { File(createTempDirectory().toFile(), "units.preferences_pb") })
        val engine = SearchEngine.createSearchEngineWithBuiltInDataProviders(ApiType.GEOCODING, SearchEngineSettings())
        // open() builds a new view model for the same catch document on each call and waits until
        // its load leaves LOADING, so the second open reads what the first one saved.
        fun open() = CatchDetailsViewModel(api, CatchDataSource(api), LocationDataSource(FirebaseFirestore.getInstance(), engine),
            SavedStateHandle(mapOf("documentPath" to "users/u1/catches/c2")), units, UnitFormatter(app)).also { vm ->
            waitFor("the catch") { vm.catchState.value.status != Status.LOADING }
        }

        open().run {
            // Only the location is edited; the second open checks that its coordinates came back
            // unchanged from the save.
            updateValue(Location(name = "Mjøsa", position = Location.Position(GeoPoint(60.8, 10.7), "u4xsk")), LabelValueType.LOCATION)
            saveCatchEdits()
            // actionFlow.next() takes the next emitted action, which is compared by identity with
            // the success action.
            assertSame(CatchDetailsAction.CatchUpdatedSuccess, actionFlow.next())
        }
        open().run {
            assertEquals(GeoPoint(60.8, 10.7), catchState.value.data!!.location!!.position!!.coordinates)
            deleteCatch()
            assertSame(CatchDetailsAction.CatchDeleteSuccess, actionFlow.next())
        }
        // Reading the document straight from Firestore shows that deleteCatch removed it from
        // storage and not only from the view model's state.
        assertFalse(FirebaseFirestore.getInstance().document("users/u1/catches/c2").get().result.exists())
    }

    @Test
    fun theGroupsSearchListsHitsAndFindsAGroupByName() {
        // g1 is private, has an image and has u1 as its only member; g2 is public with no image,
        // so the query "pike" should leave only g2.
        seed("""{"social/g1": {"name": "Trout club", "description": "For trout", "isPublic": false, "owner": "u1", "members": ["u1"],
                  "image": {"url": "https://img.example/g1.jpg"}, "stats": {"members": 1}},
                 "social/g2": {"name": "Pike people", "description": "Open to all", "isPublic": true, "owner": "u9", "members": ["u9"],
                  "stats": {"members": 1}}}""")
        val activity = StartApp.launch() as MainActivity
        // Selecting the groups tab by its id opens the search screen, which then searches on its
        // own.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_groups
        StartApp.settle()
        // the opened search asks with an empty query: the hits (one without an image) list without a toast, private as they are
        StartApp.until("the empty search's hits") { StartApp.texts(activity).containsAll(listOf("Trout club", activity.getString(R.string.group_private))) }
        // No toast means the empty query's search reported nothing to the user.
        assertNull(ShadowToast.getTextOfLatestToast())

        search("pike")
        // The condition holds only once Trout club is gone, so a stale list that still shows both
        // groups keeps the wait going.
        StartApp.until("the search's hit") { StartApp.texts(activity).let { "Pike people" in it && "Trout club" !in it } }
        assertTrue(activity.getString(R.string.group_public) in StartApp.texts(activity))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeletedAccountsNextStartShowsTheSignInWelcome() {
        seed()
        LocalBackend.start()
        val model = AccountViewModel()
        // The deletion's success action is checked before the launch, so the next start sees the
        // account already gone.
        model.deleteUser("u1")
        assertTrue(model.getActionFlow().next() is AccountAction.DeleteUserSuccess)

        // The launch must land on the auth activity at its welcome destination, which shows the
        // deleted account left no session behind.
        val activity = StartApp.launch() as AuthActivity
        assertEquals(R.id.navigation_auth_welcome, activity.navController.currentDestination?.id)
    }

    /** Types the text into the screen's text field, as the keyboard does, then presses its search key. */
    private fun search(text: String) {
        // Flattens a semantics tree depth first, each node coming before its children.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Searches the Compose roots of every window for the first node with a SetText action. It
        // is looked up again after each settle because the tree can be rebuilt in between.
        fun field() = StartApp.windows().flatMap { it.allViews() }.filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.first { SemanticsActions.SetText in it.config }.config
        // SetText and then OnImeAction act as typing and pressing the keyboard's search key; a
        // settle follows each one so the search can run.
        field()[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        StartApp.settle()
        field()[SemanticsActions.OnImeAction].action!!.invoke()
        StartApp.settle()
    }
}
