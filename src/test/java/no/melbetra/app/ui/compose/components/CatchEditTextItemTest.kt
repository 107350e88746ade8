/*
 * Renders CatchEditTextItem for a ValueItem holding a note, clears its text field and presses
 * Submit. The test then checks both the value handed to onValueChange and the text still shown.
 * The field is found as the only node with a set-text action. Its text is read from the
 * EditableText semantics property, so the check sees what the field displays rather than what the
 * item holds.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import no.melbetra.app.model.ValueItem
import no.melbetra.app.theming.ui.MelbetraTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatchEditTextItemTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A note is emptied and submitted: the field stays empty and the empty value is handed on. */
    @Test
    fun aClearedNoteStaysEmptyAndIsSubmitted() {
        val item = ValueItem(value = "Big pike")
        var submitted: Any? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MelbetraTheme(false) {
                CatchEditTextItem(item, onValueChange = { value, _ -> submitted = value })
            }
        }
        val field = compose.onNode(hasSetTextAction())
        fun text() = field.fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        assertEquals("Big pike", text())
        // Drops any value reported while the item was set up, so the assertion below sees only
        // what the clear and the submit produced.
        submitted = null
        field.performTextClearance()
        // Lets the cleared text recompose before Submit is clicked.
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Submit").performClick()
        compose.waitForIdle()

        assertEquals("", submitted)
        assertEquals("", text())
    }
}
