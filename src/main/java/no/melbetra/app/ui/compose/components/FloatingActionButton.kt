/*
 * Builds an expandable floating action button menu. A remembered isExpanded flag drives a dimming
 * scrim, a toggle button and a sliding column of caller-supplied items. The toggle button flips
 * the flag, and tapping the scrim clears it, so these are the only two writers of that state. The
 * items come from a ColumnScope lambda. FabIconButton lays out one such item as a clickable text
 * label next to a clickable circular icon.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.BlueFAB
import no.melbetra.app.utils.color.alpha
import no.melbetra.app.utils.composable.ScreenSize
import no.melbetra.app.utils.textStyle.color

@Composable
fun FloatingActionButton(
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The flag is remembered per composition, so the menu starts collapsed whenever this
    // composable enters the tree again.
    var isExpanded by remember { mutableStateOf(false) }

    val size = ScreenSize()
    // The value from ScreenSize is treated as dp and converted to whole pixels, because the slide
    // transitions below take their offsets in pixels. For example, 800 at density 2.0 gives 1600
    // px.
    val height = with(LocalDensity.current) { size.height().dp.roundToPx() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .offset(16.dp, 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The scrim fades in at once but fades out over 300 ms after a 100 ms delay, so it lingers
        // while the items slide away.
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn(),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 100,
                ),
            ),
        ) {
            // The scrim uses its own interaction source with indication = null, so a tap anywhere
            // on it collapses the menu without drawing a ripple over the whole screen.
            val source = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.onSurface
                            .alpha(0.4f),
                    )
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = { isExpanded = false },
                    ),
            )
        }

        // These arguments match the Material 3 FloatingActionButton rather than this function,
        // which only accepts content. Each press toggles the flag, and the button has no child
        // content.
        FloatingActionButton(
            onClick = { isExpanded = !isExpanded },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 16.dp, vertical = 84.dp),
            containerColor = BlueFAB,
        ) {
        }

        // Every change of the flag swaps the column. Both the entering and the leaving content are
        // offset by the pixel height over 300 ms, so the new content slides in from below and the
        // old content slides out downward.
        AnimatedContent(
            targetState = isExpanded,
            transitionSpec = {
                slideInVertically(animationSpec = tween(300)) { height } togetherWith
                        slideOutVertically(animationSpec = tween(300)) { height }
            },
            label = "fab_buttons",
        ) { isExpanded ->
            val offsetY = if (isExpanded) 0.dp else size.height().dp
            // The lambda's isExpanded is the target state and shadows the outer flag. When
            // collapsed, the column is pushed a full screen height down and its items overlap
            // through -1000 dp spacing. When expanded, the items are bottom-aligned and spaced 16
            // dp apart.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(y = offsetY)
                    .fillMaxSize()
                    .padding(16.dp)
                    .padding(bottom = 84.dp),
                verticalArrangement = Arrangement.spacedBy(if (!isExpanded) -1000.dp else 16.dp, Alignment.Bottom),
                horizontalAlignment = Alignment.End,
            ) {
                // Items keep their own click handlers, and nothing here collapses the menu after
                // an item is tapped.
                content()
            }
        }
    }
}

/**
 * The label chip and the icon both call the same onClick. The color parameter only tints the icon
 * and falls back to the theme's primary color when it is null.
 */
@Composable
fun FabIconButton(
    text: String,
    icon: Painter,
    color: Color? = null,
    contentDescription: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            modifier = Modifier
                .clip(MaterialTheme.shapes.large)
                .clickable { onClick() },
            shadowElevation = 8.dp,
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clip(MaterialTheme.shapes.small),
                style = MaterialTheme.typography.labelSmall.color(
                    color = MaterialTheme.colorScheme.primary,
                ),
            )
        }

        Surface(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onClick() },
            shadowElevation = 8.dp,
        ) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .padding(8.dp)
                    .size(24.dp),
                tint = color ?: MaterialTheme.colorScheme.primary,
            )
        }
    }
}


@Composable
@Preview
fun PreviewGroupFloatingActionButton() {
    // The preview renders the theme with empty content, so no button appears in it.
    MelbetraTheme(false) {}
}
