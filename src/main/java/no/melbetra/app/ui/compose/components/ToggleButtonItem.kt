/*
 * Pairs a button label with the action to run when tapped.
 */
package no.melbetra.app.ui.compose.components

data class ToggleButtonItem(
    val text: String,
    val onClick: () -> Unit
)
