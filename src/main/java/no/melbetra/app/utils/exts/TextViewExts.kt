/*
 * TextView helpers. One toggles between a clamped, ellipsized view and unlimited lines on each
 * tap. The other fills a string template with link labels and makes each label open its URL in a
 * custom tab.
 */
package no.melbetra.app.utils.exts

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.enableExpandableText(maxLines: Int = 3) {
    this.maxLines = maxLines
    ellipsize = TextUtils.TruncateAt.END

    // This replaces any click listener already set on the view.
    setOnClickListener {
        // Equality with the clamp value marks the collapsed state, and any other value restores
        // the clamp.
        this.maxLines = if (this.maxLines == maxLines) {
            Integer.MAX_VALUE
        } else {
            maxLines
        }
    }
}

fun TextView.setDynamicClickableSpans(
    textTemplateId: Int,
    vararg links: Pair<Int, String>
) {
    val context = context ?: return

    val templateText = context.getString(textTemplateId)
    val formatArgs = links.map { context.getString(it.first) }

    // Placeholders are filled in the order of links, so the template needs one argument slot per
    // pair.
    val formattedText = String.format(templateText, *formatArgs.toTypedArray())
    val spannable = SpannableString(formattedText)

    links.forEach { (textResId, url) ->
        val linkText = context.getString(textResId)
        // Only the first occurrence is linked, so a label that also appears earlier in the
        // template gets its span there.
        val start = formattedText.indexOf(linkText)

        if (start != -1) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        context.openUrlInCustomTab(url)
                    }
                },
                start,
                start + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    text = spannable
    // Without this movement method, taps never reach ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
