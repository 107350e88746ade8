/*
 * Passes field text through unchanged, keeping its span and paragraph styles. It supplies a
 * FixedCursorOffsetMapping built from the text length for both of its arguments.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class DecimalInputVisualTransformation() : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val filteredText = text.text
        val spanStyles = text.spanStyles
        val paragraphStyles = text.paragraphStyles

        return TransformedText(
            AnnotatedString(filteredText, spanStyles, paragraphStyles),
            FixedCursorOffsetMapping(filteredText.length, filteredText.length)
        )
    }
}
