/*
 * Drives FilterItemsSearchBar with live search over three keys, first typing a query and then
 * clearing it. The callbacks are read back through captured variables.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import no.melbetra.app.theming.ui.MelbetraTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterItemsSearchBarTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedTextKeepsTheKeysThatContainItIgnoringCaseAndAnEmptyQueryClears() {
        // Two keys contain "sal" in some case, so "SAL" must keep Salmon and Sea salmon and drop
        // Trout.
        val items = mapOf("Salmon" to 1, "Trout" to 2, "Sea salmon" to 3)
        var found: Map<String, Int>? = null
        var cleared = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MelbetraTheme(false) {
                FilterItemsSearchBar(items = items, liveSearch = true, onSearch = { found = it }, onClear = { cleared++ })
            }
        }

        compose.onNode(hasSetTextAction()).performTextInput("SAL")
        // Advances the compose clock by a second, so a delayed live search runs before the check.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertEquals(setOf("Salmon", "Sea salmon"), found?.keys)

        // Compares against the count taken before the clear, since setting up or typing may
        // already have called onClear.
        val clearsBefore = cleared
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertTrue(cleared > clearsBefore)
    }
}
