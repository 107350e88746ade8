/*
 * Checks DecimalFormatter's cleanup with US and German symbols, and the cursor mapping of
 * DecimalInputVisualTransformation, as plain calls with no rendering.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import android.icu.text.DecimalFormatSymbols
import androidx.compose.ui.text.AnnotatedString
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecimalInputTest {

    private val us = DecimalFormatter(DecimalFormatSymbols(Locale.US))

    @Test
    fun cleanupKeepsDigitsAndOnlyTheFirstSeparatorThatFollowsADigit() {
        // In "1.2.3" the second dot is dropped; ".5" loses its dot because no digit comes before
        // it; a comma is not the US separator, so it goes.
        assertEquals("1.23", us.cleanup("1.2.3"))
        assertEquals("5", us.cleanup(".5"))
        assertEquals("34", us.cleanup("3a4"))
        assertEquals("125", us.cleanup("1,25"))
        // The separator is the locale's: with German symbols the comma stays and the dot goes
        val german = DecimalFormatter(DecimalFormatSymbols(Locale.GERMANY))
        assertEquals("1,5", german.cleanup("1,5"))
        assertEquals("15", german.cleanup("1.5"))
    }

    @Test
    fun cleanupEmptiesALoneNonDigitAndCollapsesAllZeros() {
        assertEquals("", us.cleanup("a"))
        assertEquals("", us.cleanup("."))
        // Several zeros collapse to a single zero, while a zero before the separator stays.
        assertEquals("0", us.cleanup("000"))
        assertEquals("0.5", us.cleanup("0.5"))
    }

    @Test
    fun visualTransformationShowsTheTextUnchangedWithTheCursorPinnedToTheEnd() {
        val shown = DecimalInputVisualTransformation().filter(AnnotatedString("12.5"))
        assertEquals("12.5", shown.text.text)
        // Every offset maps to 4, the length of "12.5", so the cursor always sits at the end
        // whatever position is asked for.
        assertEquals(4, shown.offsetMapping.originalToTransformed(0))
        assertEquals(4, shown.offsetMapping.originalToTransformed(2))
        assertEquals(4, shown.offsetMapping.transformedToOriginal(1))
    }
}
