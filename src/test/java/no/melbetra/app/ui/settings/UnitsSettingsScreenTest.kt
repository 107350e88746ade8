/*
 * Checks that choosing imperial on the units settings screen is stored and that the screen's
 * weight preview switches to imperial. The screen is joined to the view model's prefs and setters
 * as UnitsSettingsFragment does. Its DataStore lives in its own file, screen_unit_prefs. The
 * weight preview is found by the text the UnitFormatter gives for the same weight under the
 * currently stored prefs. It is looked up before and after the choice, so it must match the metric
 * text and then the imperial text.
 */
package no.melbetra.app.ui.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.melbetra.app.R
import no.melbetra.app.firestore.api.melbetra.MelbetraApiFactory
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.initAppState
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.units.UnitFormatter
import no.melbetra.app.utils.units.UnitPrefsRepository
import no.melbetra.app.utils.units.UnitSystem
import no.melbetra.app.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitsSettingsScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun choosingImperialOnTheScreenStoresItAndThePreviewFollows() {
        initAppState()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The file name is separate from the view-model test's unit_prefs, so the two tests do not
        // share stored choices.
        val repo = UnitPrefsRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("screen_unit_prefs") })
        val vm = UnitsSettingsViewModel(repo, CatchDataSource(MelbetraRepository(MelbetraApiFactory.melbetraApi)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // as UnitsSettingsFragment joins them
        activity.setContent {
            MelbetraTheme(darkTheme = false) {
                UnitsSettingsScreen(vm.prefs, vm::setSystem, vm::setInchResolution, vm::setWeightFormat, contentPadding = PaddingValues())
            }
        }
        // Each call reads the current stored prefs anew, so the expected preview follows whatever
        // is stored at that moment.
        val stored = { runBlocking { repo.prefsFlow.first() } }
        val formatter = UnitFormatter(app)
        // performScrollTo fails when no single node has the text, so this line asserts the metric
        // preview.
        compose.onNodeWithText(formatter.formatWeight(314.4 * 4, stored())).performScrollTo()

        compose.onNodeWithText(app.getString(R.string.settings_imperial)).performScrollTo().performClick()
        // The choice is written asynchronously; the preview check must wait until IMPERIAL is
        // stored.
        waitFor("imperial stored") { stored().system == UnitSystem.IMPERIAL }
        // The same weight formatted under the new prefs must now be on screen.
        compose.onNodeWithText(formatter.formatWeight(314.4 * 4, stored())).performScrollTo()
    }
}
