/*
 * Fixed content alpha levels: full, 70 percent, and 38 percent for disabled.
 */
package no.melbetra.app.theming.ui

object CustomContentAlpha {
    const val high: Float = 1.00f
    const val medium: Float = 0.70f
    const val disabled: Float = 0.38f
}
