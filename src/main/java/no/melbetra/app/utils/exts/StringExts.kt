/*
 * Extension functions that prepare nullable strings for display or search. The casing helpers use
 * the locale from prefs. The cleaners collapse punctuation and whitespace, or strip characters
 * outside a fixed set. An HTML converter builds a Compose AnnotatedString. Most functions turn
 * null or empty input into an empty string, but decoded returns null instead.
 */
package no.melbetra.app.utils.exts

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import no.melbetra.app.application.prefs
import java.net.URLDecoder
import java.text.Normalizer

fun String?.capitalize(): String {
    return if (this == null) {
        ""
    } else {
        var text = this
        // Only the first character changes and the rest is kept as is, so "éLAN" becomes "ÉLAN".
        if (text.isNotEmpty()) {
            text =
                (if (text[0].isLowerCase()) text[0].titlecase(
                    prefs.getAppLocale()
                ) else text[0].toString()
                        ) + text.substring(1)
        }
        text
    }
}

fun String?.capitalizeWords(): String {
    return if (this == null) {
        ""
    } else {
        // Splitting on single spaces keeps empty words from double spaces, so the spacing
        // survives. Each word is lowercased first, so "mcDONALD" becomes "Mcdonald".
        this.split(" ").joinToString(" ") { word ->
            var text = word.lowercase(prefs.getAppLocale())
            if (text.isNotEmpty()) {
                text =
                    (if (text[0].isLowerCase()) text[0].titlecase(prefs.getAppLocale()) else text[0].toString()) + text.substring(
                        1
                    )
            }
            text
        }
    }
}

fun String?.decoded(): String? {
    this?.let {
        if (it.isNotEmpty()) {
            // URLDecoder turns "+" and "%20" into spaces and throws IllegalArgumentException on a
            // malformed percent sequence.
            return URLDecoder.decode(it, "UTF-8")
        }
    }
    return null
}

fun String?.removeExtras(): String {
    // The text is trimmed first, so "a,,,b.....c" becomes "a,b...c". The whitespace class excludes
    // newlines, so tabs and space runs become one space while line breaks stay. Three or more
    // newlines shrink to one blank line.
    return this.takeIf { !it.isNullOrEmpty() }?.let { text ->
        text.trim()
            .replace(Regex(",+"), ",")
            .replace(Regex("\\.{3,}"), "...")
            .replace(Regex("[^\\S\\n]+"), " ")
            .replace(Regex("\n{2,}"), "\n\n")
            .replace(Regex("^\n+"), "")
            .replace(Regex("(\n)+$"), "")
    } ?: ""
}

fun String?.isValidString(): Boolean {
    // An empty string returns false even though the pattern alone would accept it.
    return this?.takeIf { it.isNotEmpty() }?.matches(Regex("^[A-Za-z0-9 ,'-]*$")) ?: false
}

fun String?.cleanString(maxLength: Int = Int.MAX_VALUE): String {
    return this.takeIf { !it.isNullOrEmpty() }
        ?.replace(Regex("[^A-Za-z0-9 ,'-]"), "")
        ?.let {
            // Truncation happens after filtering, so maxLength counts only the kept characters:
            // "a#b!c" with 2 gives "ab".
            if (it.length > maxLength) it.substring(0, maxLength) else it
        } ?: ""
}

fun String.toAnnotatedString(): AnnotatedString {
    val spanned: Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

    return buildAnnotatedString {
        val text = spanned.toString()
        var index = 0

        // Each character gets at most one style. Only a bold StyleSpan adds weight, and italic,
        // link and other spans append with an empty SpanStyle.
        while (index < text.length) {
            val char = text[index]

            // Only the first span covering this character decides its style
            val spans = spanned.getSpans(index, index + 1, Any::class.java)

            if (spans.isNotEmpty()) {
                val span = spans[0]

                val style = when ((span as? StyleSpan)?.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    else -> SpanStyle()
                }

                withStyle(style) {
                    append(char)
                }
            } else {
                append(char)
            }

            index++
        }
    }
}

fun String?.normalize(): String {
    // NFD splits accented letters into a base and a mark, and the mark is dropped, so "Café!"
    // becomes "cafe". Letters with no decomposition, such as "ø", are removed by the last step, so
    // "Søk" becomes "sk".
    return this?.takeIf { it.isNotEmpty() }
        ?.let { original ->
            Normalizer.normalize(original, Normalizer.Form.NFD)
                .replace(Regex("\\p{M}"), "")
                .lowercase()
                .replace(Regex("[^a-z0-9 ]"), "")
        } ?: ""
}
