/*
 * Renders the item as a label/value row. A tap sets a remembered flag, and the next composition
 * opens DateTimePicker and passes the chosen Date on to the caller.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.util.Date
import no.melbetra.app.model.ILabelValue

@Composable
fun DateTimeItem(modifier: Modifier = Modifier,
                 item: ILabelValue,
                 pickDate: Boolean = true,
                 pickTime: Boolean = true,
                 onDateTimeSelected: (Date) -> Unit) {
    var showPicker by remember { mutableStateOf(false) }

    if (showPicker) {
        // A value that is null or not a Date yields null, so the pickers start at the current
        // time.
        val valueDate = item.value as? Date
        DateTimePicker(valueDate, pickDate, pickTime) { selectedTime ->
            onDateTimeSelected(selectedTime)
        }
        showPicker = false
    }

    LabelValueItemView(item) {
        showPicker = true
    }
}
