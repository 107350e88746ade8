/*
 * Draws one map layer choice as a full-width row with an image, a title and a description, an
 * optional info button, and either a checkbox or a locked button. The row tap, the locked button
 * and the checkbox all go through handleOnClick, which shares a remembered state with
 * ShakeAnimation. Unlocked rows call onClick directly. Locked rows change that state instead, and
 * ShakeAnimation's completion callback then calls onPremiumContentClick.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ShakeAnimation

@Composable
fun MapLayerOption(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    painter: Painter,
    text: String,
    description: String,
    isSelected: Boolean = false,
    locked: Boolean = false,
    showInfoIcon: Boolean = false,
    onInfoClick: () -> Unit = {},
    onPremiumContentClick: () -> Unit,
    onClick: () -> Unit,
) {
    // Starts as null so no value is passed as the trigger before the first press; each locked
    // press then sets a new value, for example null becomes true, then false, then true.
    val state = remember { mutableStateOf<Boolean?>(null) }

    ShakeAnimation(trigger = state.value,
        onComplete = {
            onPremiumContentClick.invoke()
        }) {

        Row(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .clickable {
                    handleOnClick(locked, onClick, state)
                }
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment
        ) {
            // The title text also serves as the image's accessibility description.
            Image(
                painter = painter,
                contentDescription = text,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.FillHeight
            )
            // Weight 1 gives the text column all leftover width, which pushes the trailing button
            // or checkbox to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = text,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = description,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            if (showInfoIcon) {
                IconButton(onClick = { onInfoClick() }) {
                }
            }

            // When locked, isSelected is not shown at all; a button takes the checkbox's place and
            // feeds the same shake path as a row tap.
            if (locked) {
                IconButton(onClick = {
                    handleOnClick(locked, onClick, state)
                }) {
                }
            } else {
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = { handleOnClick(locked, onClick, state) },
                    modifier = Modifier.align(Alignment.CenterVertically),
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorResource(id = R.color.orange_main),
                        uncheckedColor = MaterialTheme.colorScheme.onSurface.alpha(0.5f),
                        checkmarkColor = Color.White
                    )
                )
            }
        }
    }
}

// Locked options flip the shake state instead of triggering the click.
private fun handleOnClick(
    locked: Boolean,
    onClick: () -> Unit,
    state: MutableState<Boolean?>
) {
    if (locked) {
        // The null case only occurs on the first locked press; after that the value alternates, so
        // consecutive presses never repeat the previous value.
        state.value = if (state.value == null) {
            true
        } else {
            !state.value!!
        }
    } else {
        onClick()
    }
}
