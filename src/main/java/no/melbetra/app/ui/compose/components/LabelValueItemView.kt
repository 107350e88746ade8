/*
 * Renders one entry of a label/value list, choosing the layout from the runtime subtype of the
 * ILabelValue it receives. Base and edit items become full-width padded blocks that can be tapped,
 * stacked in a column or a row depending on their type's vertical flag. Header items sit on an
 * elevated surface and take no taps. Any item kind can then get a gray divider below it.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.melbetra.app.model.ILabelValue
import no.melbetra.app.model.LabelValueItemBase
import no.melbetra.app.model.LabelValueItemEdit
import no.melbetra.app.model.LabelValueItemHeader
import no.melbetra.app.model.LabelValueType
import no.melbetra.app.theming.ui.Gray500

/**
 * The callback receives the item's type, which may be null, and is only wired to base and edit
 * items.
 */
@Composable
fun LabelValueItemView(
    item: ILabelValue,
    onClick: (LabelValueType?) -> Unit
) {
    // An ILabelValue of any other subtype draws nothing here, but can still get the divider below.
    when (item) {
        is LabelValueItemBase, is LabelValueItemEdit -> {
            // Clickable comes before padding, so the tap area includes the padded margin and not
            // just the text.
            var itemModifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = item.clickable,
                    onClick = { onClick(item.type) }
                )

            // The start inset is 24dp against 16dp on the other sides, so labels sit further from
            // the leading edge.
            itemModifier = itemModifier.padding(
                start = 24.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            // A null type or a false vertical flag falls through to the Row layout.
            if (item.type?.vertical == true) {
                Column(
                    modifier = itemModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    InfoTextItem(
                        Modifier.padding(bottom = 8.dp),
                        item
                    )
                }
            } else {
                Row(
                    modifier = itemModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) lets the text take all remaining row width instead of its own
                    // width.
                    InfoTextItem(
                        Modifier.weight(1f),
                        item
                    )
                }
            }
        }

        is LabelValueItemHeader -> {
            // Header rows get no padding or click handling, only tonal and shadow elevation.
            Surface(
                tonalElevation = 2.dp,
                shadowElevation = 2.dp,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    InfoTextItem(
                        Modifier.weight(1f),
                        item
                    )
                }
            }
        }
    }
    // The divider is drawn after the when, so it follows every item kind alike.
    if (item.showDivider) {
        HorizontalDivider(
            thickness = 1.dp,
            color = Gray500
        )
    }
}
