/*
 * Bundles a button's state, spec, order and optional text; only buttonState is mutable.
 */
package no.melbetra.app.ui.compose.components

data class ButtonConfig(
    var buttonState: ButtonState = ButtonState.ENABLED,
    val buttonSpec: ButtonSpec? = null,
    val order: Int = 0,
    val dynamicText: String? = null
)
