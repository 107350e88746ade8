/*
 * The two states ButtonConfig.buttonState takes; new configs start as ENABLED.
 */
package no.melbetra.app.ui.compose.components

enum class ButtonState {
    ENABLED,
    DISABLED
}
