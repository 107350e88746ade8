package no.melbetra.app.ui.compose.map.waypoints

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Taps are detected and consumed with no action, so other pointer handlers see them as handled.
 */
internal object TapGestureInputHandler: PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {
            // Do nothing
        })
    }
}
