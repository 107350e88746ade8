/*
 * Groups three Size values, small, medium and large, into one scale.
 */
package no.melbetra.app.theming.ui

import androidx.compose.ui.geometry.Size

class Sizes(val small: Size, val medium: Size, val large: Size)
