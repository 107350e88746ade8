/*
 * Renders the theme settings screen inside MelbetraTheme in light mode, on an activity the test
 * builds itself. It then checks that picking Dark is both stored and applied. The view model takes
 * the prefs repository and a ThemeController over the same repository. The screen reads the view
 * model's prefs and calls setMode on a click. After the click the test idles the main looper until
 * the repository holds DARK and AppCompat's default night mode is MODE_NIGHT_YES.
 */
package no.melbetra.app.ui.settings

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.theme.ThemeController
import no.melbetra.app.utils.theme.ThemeMode
import no.melbetra.app.utils.theme.ThemePrefsRepository
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeSettingsScreenTest {

    /**
     * An empty compose rule starts no activity of its own; it finds the content that the test sets
     * on the Robolectric activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The default night mode is process-wide static state, so resetting it keeps the dark mode set
     * here from leaking into later tests.
     */
    @After
    fun followSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun screenInTheAppThemeShowsTheModesAndStoresAndAppliesTheOnePicked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repo = ThemePrefsRepository(app)
        val viewModel = ThemeSettingsViewModel(repo, ThemeController(repo))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MelbetraTheme(false) {
                ThemeSettingsScreen(viewModel.prefs, viewModel::setMode, PaddingValues())
            }
        }

        compose.onNodeWithText(app.getString(R.string.settings_theme_hint)).assertIsDisplayed()
        // With nothing stored yet, the screen starts on the system mode.
        compose.onNodeWithText(app.getString(R.string.settings_theme_system)).assertIsSelected()
        compose.onNodeWithText(app.getString(R.string.settings_theme_light)).assertIsNotSelected()
        val dark = compose.onNodeWithText(app.getString(R.string.settings_theme_dark))
        dark.assertIsNotSelected().performClick()

        // The view model stores the mode first, then applies it; both finish on the main looper.
        val main = shadowOf(Looper.getMainLooper())
        // Robolectric leaves main-looper work queued until it is idled, so each poll runs it
        // first; runBlocking reads the repository's current value from its flow.
        compose.waitUntil(5_000) { main.idle(); runBlocking { repo.prefsFlow.first() }.mode == ThemeMode.DARK }
        compose.waitUntil(5_000) { main.idle(); AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        // The selection only moves once the stored prefs flow back into the screen.
        dark.assertIsSelected()
    }
}
