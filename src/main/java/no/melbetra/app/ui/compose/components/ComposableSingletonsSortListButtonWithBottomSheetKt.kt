/*
 * Holds two fixed composable lambdas, a drag handle bar and a close icon. Each is created once in
 * a private field and returned unchanged by an internal getter, so every read gives the same
 * lambda instance.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.melbetra.app.R
import no.melbetra.app.theming.ui.Gray500

internal object ComposableSingletonsSortListButtonWithBottomSheetKt {
    /**
     * Draws a gray bar 64 dp wide and 4 dp thick, 8 dp below the top. The 50 dp corner radius is
     * larger than half the bar's height, so the clip rounds both ends fully.
     */
    private val _dragHandle: @Composable () -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 8.dp)
                .width(64.dp)
                .clip(RoundedCornerShape(50.dp)),
            thickness = 4.dp,
            color = Gray500,
        )
    }

    /**
     * The content description is read from string resources at composition, so it follows the
     * current locale.
     */
    private val _closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.close),
        )
    }

    internal val dragHandle: @Composable () -> Unit
        get() = _dragHandle

    internal val closeIcon: @Composable () -> Unit
        get() = _closeIcon
}
