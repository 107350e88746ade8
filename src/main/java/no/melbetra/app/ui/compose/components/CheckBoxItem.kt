/*
 * A checkbox row for a labelled item. The caller owns the checked value and must feed the reported
 * value back for the box to change.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.model.ILabelValue

/**
 * A label row with a checkbox at its end; tapping the row or the box reports the flipped value.
 * Callers draw the divider themselves.
 */
@Composable
fun CheckBoxItem(
    item: ILabelValue,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
) {
    // The whole row is clickable and sends !checked, so a tap anywhere flips the value just as the
    // box does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChanged(!checked) }
            .padding(start = 24.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null type shows an empty label, and weight(1f) pushes the checkbox to the row's end.
        Text(
            text = item.type?.let { stringResource(it.titleResInt) } ?: "",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelMedium
        )
        // Passes the box's new value straight through, so the row and the box report the same
        // result.
        Checkbox(checked = checked, onCheckedChange = onCheckedChanged)
    }
}
