/*
 * Shows a description as small-title text that switches between a collapsed view of at most
 * maxLinesCollapsed lines, ending in an ellipsis, and the full text, flipping on each tap.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun ExpandableText(
    description: String,
    maxLinesCollapsed: Int = 3,
) {
    // The state starts collapsed and is not keyed on description, so a new description keeps
    // whatever expanded state is current.
    var expanded by remember { mutableStateOf(false) }

    // Expanded, Int.MAX_VALUE lifts the line limit; collapsed with the default 3, a five-line
    // description shows three lines ending in an ellipsis.
    Text(
        text = description,
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clickable { expanded = !expanded },
        overflow = if (expanded) TextOverflow.Clip else TextOverflow.Ellipsis,
        maxLines = if (expanded) Int.MAX_VALUE else maxLinesCollapsed,
        style = MaterialTheme.typography.titleSmall,
    )
}
