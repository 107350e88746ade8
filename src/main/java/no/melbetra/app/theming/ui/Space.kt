/*
 * Spacing scale in dp from 4 to 64, where copy() overrides single steps.
 */
package no.melbetra.app.theming.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Space(
    val xs: Dp = 4.dp,
    val s: Dp = 8.dp,
    val m: Dp = 16.dp,
    val l: Dp = 24.dp,
    val xl: Dp = 32.dp,
    val xxl: Dp = 64.dp,
)
