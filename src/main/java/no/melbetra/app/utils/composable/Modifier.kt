/*
 * Adds a click handler to a modifier chain that shows no press feedback. It does this by wrapping
 * the standard clickable inside composed, so that state can be remembered for each element.
 */
package no.melbetra.app.utils.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = this then composed(
    inspectorInfo = debugInspectorInfo {
        name = "noRippleClickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // Passing indication = null removes the ripple. The interaction source is remembered inside
    // the composed block, so each element keeps its own across recompositions.
    Modifier.clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() },
        enabled = enabled,
        onClickLabel = onClickLabel,
        onClick = onClick,
        role = role,
    )
}
