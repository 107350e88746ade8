/*
 * Wraps content in a Box shifted sideways by an animated dp offset, and shakes it when trigger
 * takes a new non-null value. The remembered Animatable plays an 800 ms keyframe spec and settles
 * at 0, and then onComplete runs.
 */
package no.melbetra.app.utils.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ShakeAnimation(
    trigger: Boolean? = null,
    onComplete: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val shakeAnimationSpec = keyframes<Float> {
        durationMillis = 800
        // Cycle the offset through 4, 0 and -4 at every tenth of the duration
        for (i in 1..8) {
            // For example, i=1 gives -4 at 80 ms, i=2 gives 0 at 160 ms and i=3 gives 4 at 240 ms.
            // The last step, i=8, gives 0 at 640 ms.
            val x = when (i % 3) {
                0 -> 4f
                1 -> -4f
                else -> 0f
            }
            x at (durationMillis / 10) * i with FastOutLinearInEasing
        }
    }
    val offset = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // Keyed on trigger, so the effect runs again on each change, and a null value starts nothing.
    LaunchedEffect(trigger, block = {
        trigger?.let {
            scope.launch {
                offset.animateTo(
                    targetValue = 0f, // Rest position
                    animationSpec = shakeAnimationSpec
                )

                if (offset.value == 0f) {
                    onComplete?.invoke()
                }
            }
        }
    })

    Box(modifier = Modifier.offset(x = offset.value.dp, y = 0.dp)) {
        content()
    }
}
