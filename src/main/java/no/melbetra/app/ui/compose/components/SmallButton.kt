/*
 * Renders a compact Material 3 button fixed at 30dp tall. Its row holds, in order, a start gap, an
 * optional 12dp leading icon, optional label text, optional caller content, an optional 12dp
 * trailing icon and an end gap. Content padding defaults to zero, so the spacers alone set the
 * horizontal insets. A preview shows it with text and a leading icon.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.utils.textStyle.color

/**
 * Defaults give a secondary-colored container and 4dp rounded corners. The interaction source is
 * remembered, so the same instance is kept across recompositions.
 */
@Composable
fun SmallButton(
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    text: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    shape: Shape = RoundedCornerShape(4.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: (@Composable RowScope.() -> Unit)? = null,
) {

    Button(
        onClick = onClick,
        modifier = modifier.height(30.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // Width with a leading icon only is 4 + 12 + 4 + text width + 8, which is 28dp beyond the
        // text.
        Spacer(Modifier.width(4.dp))
        if (leadingIcon != null) {
            // The label doubles as the icon's description; with no text it is null, which marks
            // the icon as decorative.
            Icon(painter = leadingIcon, contentDescription = text, modifier = Modifier.size(12.dp))
            Spacer(Modifier.width(4.dp))
        }
        text?.let {
            Text(
                text = text,
                style = MaterialTheme.typography.labelSmall.color(MaterialTheme.colorScheme.surface)
            )
        }

        // Caller content goes after the text and before the trailing icon, inside the button's row
        // scope.
        content?.invoke(this)

        // This gap is added only along with the icon, so without a trailing icon only the 8dp end
        // spacer follows.
        if (trailingIcon != null) {
            Spacer(Modifier.width(4.dp))
            Icon(painter = trailingIcon, contentDescription = text, modifier = Modifier.size(12.dp))
        }
        Spacer(Modifier.width(8.dp))
    }
}

@Composable
@Preview
fun SmallButtonPreview() {
    MelbetraTheme(false) {
        SmallButton(
            text = "Button",
            leadingIcon = painterResource(R.drawable.ic_add),
            onClick = { }
        )
    }
}
