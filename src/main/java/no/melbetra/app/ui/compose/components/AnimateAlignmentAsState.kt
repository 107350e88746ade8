/*
 * Animates a change of alignment by animating the horizontal and vertical bias on their own and
 * rebuilding a BiasAlignment from their current values on each frame.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment

@Composable
fun animateAlignmentAsState(targetAlignment: Alignment): State<Alignment> {
    // Only BiasAlignment targets are accepted; any other Alignment fails this cast with a
    // ClassCastException.
    val targetBiasAlignment = targetAlignment as BiasAlignment

    val horizontalBias by animateFloatAsState(targetValue = targetBiasAlignment.horizontalBias)
    val verticalBias by animateFloatAsState(targetValue = targetBiasAlignment.verticalBias)

    // The remember has no keys because derivedStateOf reads both animated values and recomputes
    // whenever either one changes.
    return remember {
        derivedStateOf {
            BiasAlignment(
                horizontalBias = horizontalBias,
                verticalBias = verticalBias,
            )
        }
    }
}
