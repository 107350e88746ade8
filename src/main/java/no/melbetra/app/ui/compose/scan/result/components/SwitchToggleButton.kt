/*
 * A two-option switch for Compose: a Gray300 pill with a primary-colored highlight covering about
 * half its width, sitting at the end for true and at the start for false. Tapping the left half
 * reports false and tapping the right half reports true through onChange. The component keeps no
 * state of its own, so the caller must store the reported value and pass it back, as the preview
 * does. The label colors swap so that the selected label contrasts with the highlight.
 */
package no.melbetra.app.ui.compose.scan.result.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.Gray300
import no.melbetra.app.ui.compose.components.animateAlignmentAsState
import no.melbetra.app.utils.composable.noRippleClickable

@Composable
fun SwitchToggleButton(
    value: Boolean,
    leftLabel: String,
    rightLabel: String,
    onChange: (Boolean) -> Unit
) {
    // The value passed as the target is the right side for true and the left side for false; the
    // highlight's align below reads the returned state's value.
    val alignment = animateAlignmentAsState(
        targetAlignment = if (value) Alignment.CenterEnd else Alignment.CenterStart
    )
    // The highlight box comes before the label row, so the labels are drawn on top of it.
    Box(modifier = Modifier
        .clip(MaterialTheme.shapes.large)
        .fillMaxWidth()
        .height(48.dp)
        .background(Gray300)) {
        // Sliding highlight behind the selected label
        Box(
            modifier = Modifier
                .padding(4.dp)
                .clip(MaterialTheme.shapes.large)
                .fillMaxHeight()
                .fillMaxWidth(0.5f)
                .align(
                    alignment = alignment.value
                )
                .background(MaterialTheme.colorScheme.primary)
        )

        // Each child has weight 1f, so the two halves split the width equally and line up roughly
        // with the highlight's 0.5f width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            // This half always reports false, even when false is already selected.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(MaterialTheme.shapes.large)
                    .fillMaxHeight()
                    .weight(1f)
                    .noRippleClickable { onChange(false) },
                contentAlignment = Alignment.Center,
            ) {
                // When value is false, this label sits over the highlight and uses the surface
                // color; otherwise it uses onSurface on the gray track.
                Text(
                    text = leftLabel,
                    color = if(value) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.surface
                    ,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(MaterialTheme.shapes.large)
                    .fillMaxHeight()
                    .weight(1f)
                    .noRippleClickable { onChange(true) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = rightLabel,
                    color = if(!value) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.surface,
                    style = MaterialTheme.typography.titleSmall)
            }
        }
    }

}



@Composable
@Preview(showBackground = true)
fun ReleasedTogglePreview() {
    // This state lets taps in an interactive preview move the highlight.
    val state = remember { mutableStateOf(false) }
    MelbetraTheme {
        SwitchToggleButton(
            value = state.value,
            leftLabel = stringResource(id = R.string.scan_result_catch_keep),
            rightLabel = stringResource(id = R.string.scan_result_catch_release),
            onChange = { state.value = it }
        )
    }
}
