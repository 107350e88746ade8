/*
 * Checks CatchDetailsViewModel for one of the user's own catches, against a local backend seeded
 * from profile.json with the owner signed in. The view model gets the catch's document path
 * through its SavedStateHandle, along with a unit preference store and a geocoding search engine.
 * The helper waits until the catch has loaded or failed before a test goes on. Edits and deletes
 * are then checked through actionFlow and the stored document.
 */
package no.melbetra.app.ui.profile.catch_details

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.search.ApiType
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import localbackend.LocalBackend
import no.melbetra.app.data.Status
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.startLocalBackend
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.next
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A catch of one's own, opened from the profile: shown, edited and deleted through CatchDetailsViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatchDetailsViewModelTest {

    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun doc(path: String) = FirebaseFirestore.getInstance().document(path).get().result

    @Before
    fun setUp() {
        startLocalBackend(javaClass.getResource("/seed/profile.json")!!.readText(), signInAs = "ola@example.com")
        initAppState()
    }

    @After
    fun tearDown() = LocalBackend.stop()

    private fun viewModel(path: String): CatchDetailsViewModel {
        val api = MelbetraRepository(MelbetraApiFactory.melbetraApi)
        // Keeps the unit preferences in a DataStore file in the app's files, with a new DataStore
        // instance for each view model.
        val store = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("catch_unit_prefs") }
        val engine = SearchEngine.createSearchEngineWithBuiltInDataProviders(ApiType.GEOCODING, SearchEngineSettings())
        return CatchDetailsViewModel(api, CatchDataSource(api), LocationDataSource(FirebaseFirestore.getInstance(), engine),
            SavedStateHandle(mapOf("documentPath" to path)), UnitPrefsRepository(store), UnitFormatter(app)).also { vm ->
            waitFor("the catch") { vm.catchState.value.status != Status.LOADING }
        }
    }

    @Test
    fun catchIsShownThenItsEditedNoteIsSavedAndItCanBeDeleted() = viewModel("users/u1/catches/c2").run {
        assertEquals(3400.0, catchState.value.data!!.weight, 0.0)
        // The note is given with spaces at both ends, and it is stored trimmed.
        updateValue("  Stor gjedde ", LabelValueType.NOTE)
        updateValue(71.5, LabelValueType.LENGTH)
        saveCatchEdits()
        // assertSame passes, so each success action is a single shared instance.
        assertSame(CatchDetailsAction.CatchUpdatedSuccess, actionFlow.next())
        assertEquals("Stor gjedde", doc("users/u1/catches/c2").get("data.note"))
        // The length is stored as the same 71.5 that was given.
        assertEquals(71.5, doc("users/u1/catches/c2").getDouble("length")!!, 0.0)

        deleteCatch()
        assertSame(CatchDetailsAction.CatchDeleteSuccess, actionFlow.next())
        assertFalse(doc("users/u1/catches/c2").exists())
    }

    @Test
    fun missingCatchIsAnErrorAndDeletingItFails() = viewModel("users/u1/catches/gone").run {
        assertEquals(Status.ERROR, catchState.value.status)
        deleteCatch()
        assertEquals(6001, (actionFlow.next() as CatchDetailsAction.CatchUpdateError).error)
    }
}
