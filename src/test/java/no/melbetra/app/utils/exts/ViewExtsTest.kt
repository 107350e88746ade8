/*
 * Checks that showKeyboard on an activity opens the soft keyboard for an editable view, as read
 * back from Robolectric's input method shadow.
 */
package no.melbetra.app.utils.exts

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewExtsTest {

    @Test
    fun showKeyboardShowsTheKeyboardForAnEditableView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The field is attached and focused first, since the input method serves a focused view in
        // the window.
        val input = EditText(activity).also { activity.setContentView(it); it.requestFocus() }
        activity.showKeyboard(input)
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }
}
