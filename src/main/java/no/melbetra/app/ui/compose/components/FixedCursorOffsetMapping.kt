package no.melbetra.app.ui.compose.components

import androidx.compose.ui.text.input.OffsetMapping

// Maps every offset to the end of the text, keeping the cursor fixed there.
internal class FixedCursorOffsetMapping(
    private val contentLength: Int,
    private val formattedContentLength: Int,
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = formattedContentLength

    /**
     * Wherever the user taps, the cursor maps back to the end of the original text.
     */
    override fun transformedToOriginal(offset: Int): Int = contentLength
}
