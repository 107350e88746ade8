/*
 * Draws a compact outlined chip as a Material 3 Button whose content is an optional leading icon,
 * optional label and optional trailing icon in one row. The innerHorizontalPadding value does
 * double duty: it sets the button's horizontal content padding and also picks the chip's shape, so
 * it should be chosen with both effects in mind. Border width and minimum height come from the
 * Material ChipDefaults, while the button, colors and theme come from Material 3.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ChipDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Core layout on Material Button with minimized inner padding
 */
@Composable
fun ChipIcon(
    modifier: Modifier = Modifier,
    label: String? = null,
    labelColor: Color = MaterialTheme.colorScheme.onSurface,
    labelTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
    leadingIcon: ImageVector? = null,
    leadingIconTint: Color = MaterialTheme.colorScheme.onSurface,
    trailingIcon: ImageVector? = null,
    trailingIconTint: Color = MaterialTheme.colorScheme.onSurface,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    contentDescription: String?,
    innerHorizontalPadding: Dp = 16.dp,
    onClick: () -> Unit
) {

    // Every chip gets this outline, drawn in the theme outline color whatever backgroundColor is
    // passed.
    val chipBorderStroke = BorderStroke(
        ChipDefaults.OutlinedBorderSize,
        MaterialTheme.colorScheme.outline
    )

    // The size modifier is chained after the caller's modifier, so caller constraints are applied
    // first. A padding of 8.dp takes the height-only branch and the width follows the content. A
    // padding of 0.dp, or a negative value, takes the square branch at ChipDefaults.MinHeight on
    // both sides.
    Button(
        onClick = onClick,
        modifier = modifier
            .then(
                when (innerHorizontalPadding > 0.dp) {
                    true -> Modifier.height(ChipDefaults.MinHeight) // WRAP WIDTH
                    else -> Modifier.size(ChipDefaults.MinHeight) // SQUARE
                }
            ),

        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        ),
        border = chipBorderStroke,
        contentPadding = PaddingValues(
            horizontal = innerHorizontalPadding
        )
    ) {
        // Items start at the left and are centered vertically, so icons and text share one center
        // line at the chip height.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (leadingIcon != null) {
                // Both icons receive the same contentDescription as the label-free description of
                // the chip.
                Icon(
                    imageVector = leadingIcon,
                    contentDescription = contentDescription,
                    tint = leadingIconTint
                )
            }

            // The Text is emitted only when label is non-null; inside the block the outer label is
            // read, not the receiver.
            label?.apply {
                Text(
                    text = label,
                    modifier = Modifier.padding(
                        // End padding only when no trailing icon follows
                        end = when (trailingIcon == null) {
                            // For example, with 8.dp padding and no trailing icon, the text gets
                            // 8.dp after it on top of the button's own 8.dp end padding.
                            true -> innerHorizontalPadding
                            else -> 0.dp
                        }
                    ),
                    color = labelColor,
                    textAlign = TextAlign.Center,
                    style = labelTextStyle
                )
            }

            trailingIcon?.apply {
                // Drawn last, directly after the label, with no spacing between them.
                Icon(
                    imageVector = trailingIcon,
                    contentDescription = contentDescription,
                    tint = trailingIconTint
                )
            }
        }
    }
}

@Composable
@Preview(
    showBackground = true
)
/**
 * Stacks four variants so both sizing branches can be compared.
 */
fun PreviewChipIcon() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ChipIcon(
            label = "Expand",
            leadingIcon = Icons.Outlined.ChevronLeft,
            trailingIcon = Icons.Outlined.ChevronRight,
            contentDescription = "Expand",
            innerHorizontalPadding = 8.dp
        ) {}

        ChipIcon(
            label = "Expand",
            leadingIcon = Icons.Outlined.ChevronRight,
            contentDescription = "Expand",
            innerHorizontalPadding = 8.dp
        ) {}

        // An icon-only chip with padding above zero still takes the wrap-width branch.
        ChipIcon(
            leadingIcon = Icons.Outlined.ChevronRight,
            contentDescription = "Expand",
            innerHorizontalPadding = 16.dp
        ) {}

        // A padding of 0.dp takes the square branch.
        ChipIcon(
            leadingIcon = Icons.Outlined.ChevronRight,
            contentDescription = "Expand",
            innerHorizontalPadding = 0.dp
        ) {}

    }
}
