/*
 * Holds one tab's title, a visibility flag that defaults to true, and its composable content.
 */
package no.melbetra.app.ui.compose.community.components

import androidx.compose.runtime.Composable

data class TabItem(
    val title: String,
    val visible: Boolean = true,
    val content: @Composable () -> Unit
)
