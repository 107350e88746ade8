/*
 * Wraps any content in a Material 3 rich tooltip anchored to it, with an optional title and
 * action, and shows a demo screen using it. TooltipPopup hands the caller's TooltipState to
 * TooltipBox, so whoever owns that state decides when the tooltip shows or hides.
 * AnchorWithTooltip creates one persistent state, shows the tooltip once on entry and dismisses it
 * through the same state from an action button.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The default state is persistent, so the tooltip stays until dismissed instead of timing out. A
 * caller that wants to open or close it from code must pass its own state, because the default one
 * is created here and not returned.
 */
@Composable
fun TooltipPopup(
    message: String,
    title: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    tooltipState: TooltipState = rememberTooltipState(isPersistent = true),
    content: @Composable () -> Unit,
) {
    // 8.dp is the gap between the anchor and the tooltip.
    val tooltipPositionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(8.dp)

    TooltipBox(
        positionProvider = tooltipPositionProvider,
        tooltip = {
            RichTooltip(
                title = title,
                action = action,
                caretSize = DpSize(16.dp, 8.dp),
                shape = TooltipDefaults.plainTooltipContainerShape,
                colors = TooltipDefaults.richTooltipColors(
                    containerColor = MaterialTheme.colorScheme.surfaceTint,
                    contentColor = MaterialTheme.colorScheme.inverseOnSurface,
                ),
            ) {
                Text(message)
            }
        },
        state = tooltipState,
    ) {
        content()
    }
}

@Composable
fun AnchorWithTooltip() {
    val tooltipState = rememberTooltipState(isPersistent = true)
    val coroutineScope = rememberCoroutineScope()

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            tooltipState.show()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        TooltipPopup(
            message = "Search and filter top waters!",
            title = { Text("Composable tooltip") },
            action = {
                TextButton(onClick = {
                    coroutineScope.launch {
                        // dismiss suspends, so it runs in the remembered scope rather than
                        // directly in the click callback.
                        tooltipState.dismiss()
                    }
                }) { Text("OK") }
            },
            tooltipState = tooltipState,
        ) {
            IconButton({}) {
                Icon(Icons.Filled.Search, "Extended floating action button.")
            }
        }
    }

}
