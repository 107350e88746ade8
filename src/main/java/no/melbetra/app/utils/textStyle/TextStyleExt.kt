package no.melbetra.app.utils.textStyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

fun TextStyle.color(color: Color) = this.copy(color = color)

/**
 * Sets the alpha of the style's colour, like Color.alpha in utils.color.
 */
fun TextStyle.alpha(alpha: Float) = this.copy(color = this.color.copy(alpha = alpha))

fun TextStyle.bold() = this.copy(fontWeight = FontWeight.Bold)
