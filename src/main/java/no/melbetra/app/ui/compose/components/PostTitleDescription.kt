/*
 * Shows a post's title and description as trimmed text, skipping any that is null or blank. The
 * title is drawn only when showTitle is set, and the description goes to ExpandableText inside
 * lists or to a padded full Text elsewhere.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PostTitleDescription(
    title: String?,
    description: String?,
    isInList: Boolean = false,
    showTitle: Boolean = false
) {
    // Trimming first means a whitespace-only title such as "  " becomes empty and is not shown.
    title?.trim()?.let { titleParam ->
        if (showTitle && titleParam.isNotEmpty()) {
            Text(
                text = titleParam,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    description?.trim()?.let { descriptionParam ->
        if (descriptionParam.isNotEmpty()) {
            if (isInList) {
                ExpandableText(descriptionParam, 5)
            } else {
                Text(
                    text = descriptionParam,
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 4.dp
                    ),
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}
