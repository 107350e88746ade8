/*
 * Wraps a whole char sequence in a single foreground colour span and resolves colour resources to
 * colour ints. Each tag is first set as a zero-length mark at position 0, the content is appended,
 * and the same tag is then reset to cover the full appended length.
 */
package no.melbetra.app.widget.fab_dial

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal fun CharSequence.color(@ColorInt color: Int): CharSequence {
    return applyTags(arrayOf(this), ForegroundColorSpan(color))
}

/**
 * Works with any number of content pieces and tags, all of which end up covering the joined text.
 */
private fun applyTags(content: Array<out CharSequence>, vararg tags: Any): CharSequence {
    val sb = SpannableStringBuilder()
    openTags(sb, tags)
    for (item in content) {
        sb.append(item)
    }
    closeTags(sb, tags)
    return sb
}

private fun openTags(text: Spannable, tags: Array<out Any>) {
    for (tag in tags) {
        text.setSpan(tag, 0, 0, Spannable.SPAN_MARK_MARK)
    }
}

private fun closeTags(text: Spannable, tags: Array<out Any>) {
    val length = text.length
    for (tag in tags) {
        // Empty content gets no span at all, because a zero-length exclusive span is rejected by
        // SpannableStringBuilder.
        if (length > 0) {
            text.setSpan(tag, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            text.removeSpan(tag)
        }
    }
}

@ColorInt
internal fun Context.colorAt(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
