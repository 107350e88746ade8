/*
 * Renders a row of buttons inside a card from a snapshot map keyed by button type, and reports
 * every click back through a single callback that receives the clicked type. Entries are sorted by
 * their configured order, and each one becomes a spacer, a circular icon button or a rounded text
 * button with an optional leading icon. The caller owns the map, so it disables, relabels or
 * reorders buttons by changing entries, and the snapshot map makes the bar recompose.
 * ColoredIconButton and getContentColor share the colour rules for icon buttons, and the preview
 * shows a sample layout.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.application.prefs
import no.melbetra.app.theming.ui.MelbetraTheme

@Composable
fun ButtonBarCustom(
    containerModifier: Modifier = Modifier
        .fillMaxWidth(),
    containerColor: Color = colorResource(R.color.quantum_grey900),
    containerShape: RoundedCornerShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
    ),
    contentModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 24.dp),
    buttonStates: SnapshotStateMap<ButtonType, ButtonConfig>,
    onButtonClick: (ButtonType) -> Unit
) {

    // Buttons without an explicit order fall back to their enum position
    val sortedButtons = buttonStates.entries.sortedBy {
        // An order of 0 means unset, so the enum ordinal stands in; explicit orders and ordinals
        // share one scale. In the preview, SPACER (50), CLEAR (90) and POST (100) come after any
        // default entries whose ordinals are below 50. sortedBy is stable, so ties keep map
        // iteration order.
        if (it.value.order != 0) it.value.order else it.key.ordinal
    }

    // The default shape rounds only the top corners, which suits a bar docked at the bottom edge;
    // the default bottom padding of 24dp keeps buttons above the screen edge.
    Card(
        modifier = containerModifier,
        shape = containerShape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The row scope is needed for the weight modifier used by FILL buttons below.
        Row(
            modifier = contentModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            sortedButtons.forEach { (type, config) ->
                val isIconButton = ButtonType.isIconButton(type)
                // An explicit buttonSpec in the config wins; otherwise icon buttons size to their
                // content and every other type stretches.
                val buttonSpec = config.buttonSpec ?: if (isIconButton) ButtonSpec.WRAP else ButtonSpec.FILL

                // Both specs fix the height to the Material minimum button height, so icon and
                // text buttons line up in the centred row.
                val buttonModifier = when (buttonSpec) {
                    ButtonSpec.WRAP -> Modifier
                        .wrapContentWidth()
                        .height(ButtonDefaults.MinHeight)

                    // Every FILL entry gets weight 1, so leftover width is split equally: with two
                    // WRAP buttons and two FILL entries, each FILL entry gets half of what
                    // remains. A SPACER resolved to FILL absorbs free width and pushes later
                    // buttons toward the end.
                    ButtonSpec.FILL -> Modifier
                        .weight(1f)
                        .height(ButtonDefaults.MinHeight)
                }

                when (type) {
                    // A spacer only takes up room through its modifier and never reacts to clicks.
                    ButtonType.SPACER -> Spacer(modifier = buttonModifier)
                    else -> {
                        if (isIconButton) {
                            // The colours are built here from the type's resources so icon buttons
                            // in the bar use the same scheme as ColoredIconButton's default.
                            ColoredIconButton(
                                modifier = buttonModifier,
                                buttonType = type,
                                buttonState = config.buttonState,
                                onButtonClick = onButtonClick,
                                colors = IconButtonColors(
                                    containerColor = colorResource(id = type.buttonColorRes),
                                    contentColor = type.getContentColor(),
                                    disabledContainerColor = colorResource(id = R.color.transparent),
                                    disabledContentColor = colorResource(id = R.color.quantum_grey300)
                                )
                            )
                        } else {
                            // Only ENABLED makes the button clickable; any other state greys out
                            // its container.
                            val enabled = config.buttonState == ButtonState.ENABLED
                            val contentColor = type.getContentColor()
                            Button(
                                onClick = { onButtonClick(type) },
                                modifier = buttonModifier,
                                enabled = enabled,
                                shape = RoundedCornerShape(24.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = colorResource(id = type.buttonColorRes),
                                    contentColor = contentColor,
                                    disabledContainerColor = colorResource(id = R.color.quantum_grey300),
                                ),
                            ) {
                                // The icon is white whatever the content colour is, and the 8dp
                                // gap is added only when an icon precedes the label.
                                if (type.buttonIconResId != null) {
                                    Icon(
                                        painter = painterResource(id = type.buttonIconResId),
                                        contentDescription = null,
                                        modifier = Modifier.size(ButtonDefaults.IconSize),
                                        tint = Color.White
                                    )
                                    Spacer(Modifier.width(8.dp))
                                }
                                // A text resource id of 0 marks a type without a label. When a
                                // label exists, dynamicText from the config replaces the resource
                                // string.
                                if (type.buttonTextResId != 0) {
                                    val text = config.dynamicText ?: stringResource(type.buttonTextResId)
                                    // allCaps uppercases the whole label in the app locale;
                                    // otherwise only a lowercase first character is title-cased,
                                    // so "post image" becomes "Post image" and the rest is left
                                    // unchanged.
                                    Text(
                                        text = if (type.allCaps) text.uppercase(prefs.getAppLocale()) else text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(prefs.getAppLocale()) else it.toString() },
                                        style = MaterialTheme.typography.labelSmall,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Works on a nullable receiver: a null type or a type without a content colour resource both yield
 * white.
 */
@Composable
fun ButtonType?.getContentColor(): Color = this?.contentColorRes?.let { colorResource(it) }
    ?: Color.White

/**
 * The caller's colours control both the painted circle and the IconButton's own content colours,
 * so one colours object keeps the enabled and disabled looks consistent.
 */
@Composable
fun ColoredIconButton(
    modifier: Modifier = Modifier,
    buttonType: ButtonType,
    buttonState: ButtonState? = ButtonState.ENABLED,
    onButtonClick: (ButtonType) -> Unit,
    colors: IconButtonColors = IconButtonColors(
        containerColor = colorResource(id = buttonType.buttonColorRes),
        contentColor = buttonType.getContentColor(),
        disabledContainerColor = colorResource(id = R.color.transparent),
        disabledContentColor = colorResource(id = R.color.quantum_grey300)
    )
)
{
    // The circle is painted by this Box, not by the IconButton, choosing the container or disabled
    // container colour from the state. The caller's modifier is appended after clip, background
    // and size, so the circle stays a square of the minimum button height clipped round.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (buttonState == ButtonState.ENABLED) colors.containerColor else colors.disabledContainerColor)
            .size(ButtonDefaults.MinHeight)
            .then(modifier)
    ) {
        IconButton(
            onClick = { onButtonClick(buttonType) },
            enabled = buttonState == ButtonState.ENABLED,
            colors = colors
        ) {
            // Types drawn here must carry an icon resource, and their text resource serves as the
            // accessibility description.
            Icon(
                painter = painterResource(id = buttonType.buttonIconResId!!),
                contentDescription = stringResource(buttonType.buttonTextResId)
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewBottomButtonBar() {
    // remember keeps the same map across recompositions of the preview, and clicks only print the
    // type name.
    val buttonStates = remember {
        mutableStateMapOf(
            ButtonType.SELECT_IMAGE to ButtonConfig(),
            ButtonType.SELECT_LOCATION to ButtonConfig(),
            ButtonType.SELECT_CATCH to ButtonConfig(),
            ButtonType.SPACER to ButtonConfig(order = 50),
            ButtonType.CLEAR to ButtonConfig(buttonSpec = ButtonSpec.WRAP, order = 90),
            ButtonType.POST to ButtonConfig(buttonSpec = ButtonSpec.WRAP, order = 100)
        )
    }
    // The false argument is passed to the theme wrapper as it stands, and the bar is drawn with a
    // square, surface-variant container and plain 8dp padding instead of the defaults.
    MelbetraTheme(false) {
        ButtonBarCustom(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            containerShape = RoundedCornerShape(0.dp),
            contentModifier = Modifier.padding(8.dp),
            buttonStates = buttonStates,
            onButtonClick = { type -> println("Button clicked: ${type.name}") }
        )
    }
}
