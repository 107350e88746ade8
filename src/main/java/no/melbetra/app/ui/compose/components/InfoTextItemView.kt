/*
 * Renders one label/value entry as Compose text, choosing the layout from the runtime type of the
 * ILabelValue passed in. Base and edit items show an optional resource title and then their value.
 * Value items show only the value, in the smaller bodySmall style. Header items show a padded
 * resource string. A value containing '|' becomes a two-line, end-aligned annotated text.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueItemBase
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueItemHeader
import no.melbetra.app.model.ValueItem

@Composable
fun InfoTextItem(modifier: Modifier = Modifier, item: ILabelValue) {
    // Branches on the runtime type; an item matching none of these four types produces no UI at
    // all.
    when (item) {
        is LabelValueItemBase, is LabelValueItemEdit -> {
            // The title appears only when type is non-null, and it is the only Text that receives
            // the caller's modifier; the value Texts below use a fresh Modifier.
            item.type?.let {
                Text(
                    text = stringResource(it.titleResInt),
                    modifier = modifier,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // A String value is used directly; otherwise valueString is used, and a null
            // valueString becomes "", which skips the text branch.
            val content = if (item.value is String) item.value as String else item.valueString ?: ""
            if (content.isNotEmpty()) {
                if (content.contains('|')) {
                    // "first|second" is shown as a medium-weight first line over a second line
                    val parts = content.split('|').map { it.trim() }
                    // Only parts[0] and parts[1] are drawn: "Oslo | 0150 | NO" shows "Oslo" over
                    // "0150" and drops the third part, while "a|" splits into ["a", ""] and leaves
                    // the second line empty.
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                            append(parts[0])
                        }
                        append("\n")
                        // The second line takes bodyMedium's own weight and size, so it can look
                        // lighter than the Medium-weight first line.
                        withStyle(style = SpanStyle(fontWeight = MaterialTheme.typography.bodyMedium.fontWeight, fontSize = MaterialTheme.typography.bodyMedium.fontSize)) {
                            append(parts[1])
                        }
                    }
                    // End alignment is set only for the split two-line case.
                    Text(
                        text = annotatedString,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                } else {
                    Text(
                        text = content,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                    )
                }
            } else if (item.valueResInt > 0) {
                // The string resource is a fallback, used only when the text content is empty and
                // valueResInt is positive; zero or a negative value shows nothing here.
                Text(
                    text = stringResource(item.valueResInt),
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                )
            }
        }

        is ValueItem -> {
            // Uses the same value selection as above, but this branch has no title and no resource
            // fallback, so empty content renders nothing.
            val content = if (item.value is String) item.value as String else item.valueString ?: ""
            if (content.isNotEmpty()) {
                if (content.contains('|')) {
                    // "first|second" is shown as a medium-weight first line over a second line
                    val parts = content.split('|').map { it.trim() }
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                            append(parts[0])
                        }
                        append("\n")
                        // The second line uses bodySmall, matching this branch's smaller base
                        // style.
                        withStyle(style = SpanStyle(fontWeight = MaterialTheme.typography.bodySmall.fontWeight, fontSize = MaterialTheme.typography.bodySmall.fontSize)) {
                            append(parts[1])
                        }
                    }
                    Text(
                        text = annotatedString,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium)
                    )
                } else {
                    Text(
                        text = content,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium)
                    )
                }
            }
        }

        is LabelValueItemHeader -> {
            // Headers read only valueResInt, with no positive check, and fill the available space
            // with 16dp padding on every side.
            Text(
                text = stringResource(item.valueResInt),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}
