/*
 * Robolectric UI tests that render two icon-button composables in the app theme on a bare
 * ComponentActivity. Each test finds its button by a localized content description and taps it
 * through the Compose test rule. The first test counts how often the options callback runs, and
 * the second checks that the sheet's title is gone after the close button is tapped.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.catches.SortOption
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Icon buttons show their icon: a post's options, the sort sheet's close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconButtonsTest {

    /**
     * The empty rule launches nothing itself; it queries whatever content the tests set on the
     * activity built below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new test instance for each test, so every test gets its own set-up activity to
     * call setContent on.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun aPostRowShowsItsOptionsButton() {
        var options = 0
        activity.setContent {
            MelbetraTheme(false) {
                PostActions(isLiked = false, likesCount = 0, commentsCount = 0, onLikeClicked = {}, onOptionsClicked = { options++ })
            }
        }
        compose.onNodeWithContentDescription(activity.getString(R.string.post_options_title)).performClick()
        // Exactly one tap must give exactly one callback, so a missed or doubled callback fails
        // the test.
        assertEquals(1, options)
    }

    @Test
    fun theSortSheetsCloseButtonClosesIt() {
        activity.setContent {
            MelbetraTheme(false) {
                SortListButtonWithBottomSheet(sortOptions = SortOption.entries, sheetTitle = "Sort", showSheet = true, onOptionSelected = {})
            }
        }
        compose.onNodeWithContentDescription(activity.getString(R.string.close)).performClick()
        // The dismissal must settle before the title's absence is checked; without the wait, the
        // title could still be found.
        compose.waitForIdle()
        compose.onNodeWithText("Sort").assertDoesNotExist()
    }
}
