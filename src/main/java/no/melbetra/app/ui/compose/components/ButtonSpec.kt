/*
 * The two values ButtonConfig.buttonSpec may hold; it defaults to null, meaning neither.
 */
package no.melbetra.app.ui.compose.components

enum class ButtonSpec {
    WRAP,
    FILL
}
