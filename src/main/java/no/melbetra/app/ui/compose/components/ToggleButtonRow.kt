/*
 * Draws a centred row of equal-width outlined text buttons, with one shown as selected.
 * ToggleButtonRow keeps the selected index in remembered state, which the caller's
 * selectedTabIndex seeds and resets. The index also changes when a button is tapped, right after
 * that item's own onClick runs. Each button's corner shape comes from its position in the list.
 * ToggleButton turns the selected flag into container, content, border and text colours from
 * MaterialTheme.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun ToggleButtonRow(
    selectedTabIndex: Int = 0,
    buttons: List<ToggleButtonItem>,
) {
    // Local selection, so a tap highlights a button without the caller passing back a new
    // selectedTabIndex.
    val selectedItem = remember { mutableIntStateOf(0) }

    // Runs again only when selectedTabIndex changes, so a tap-chosen index stays until the caller
    // sends a different value. An index outside the list leaves no button highlighted.
    LaunchedEffect(selectedTabIndex) {
        selectedItem.intValue = selectedTabIndex
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // indexOf uses data-class equality, so items with the same text and the same onClick
        // lambda all resolve to the first match's index.
        buttons.forEach { item ->
            val index = buttons.indexOf(item)
            // Only the outer ends of the row get rounded corners
            val startTop = if (index == 0) 4.dp else 0.dp
            // With three buttons, index 0 rounds only its start corners, index 2 only its end
            // corners, and index 1 stays square. A single button rounds all four.
            val endTop = if (index == buttons.size - 1) 4.dp else 0.dp
            val startBottom = if (index == 0) 4.dp else 0.dp
            val endBottom = if (index == buttons.size - 1) 4.dp else 0.dp

            val shape = RoundedCornerShape(
                topStart = startTop,
                topEnd = endTop,
                bottomEnd = endBottom,
                bottomStart = startBottom,
            )
            // weight(1f) splits the row width evenly among all buttons.
            ToggleButton(
                modifier = Modifier.weight(1f),
                text = item.text,
                selected = selectedItem.intValue == buttons.indexOf(item),
                shape = shape,
                onClick = remember(item, buttons) {
                    {
                        // The caller's callback runs before the highlight moves to this button.
                        item.onClick()
                        selectedItem.intValue = buttons.indexOf(item)
                    }
                },
            )
        }
    }
}

@Composable
fun ToggleButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean = false,
    shape: Shape = RectangleShape,
    onClick: () -> Unit
) {
    // Only the selected button gets a tinted fill (primary at 25% alpha). The others show the
    // surface behind them.
    val containerColor = if (selected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.25f)
    } else {
        Color.Transparent
    }

    val contentColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    val buttonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    // Unselected borders use half-alpha onSurface, so they look dimmer than the selected primary
    // border.
    val borderColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    }

    TextButton(
        onClick,
        modifier,
        shape = shape,
        colors = buttonColors,
        border = BorderStroke(1.dp, borderColor),
    ) {
        // Set on the text style itself, so the label colour follows selection.
        val textColor = if (selected) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.labelSmall.copy(
                color = textColor,
            )
        )
    }
}
