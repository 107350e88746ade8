/*
 * Material 3 shape set where the corner radius shrinks from small to large, so small components
 * look the most rounded.
 */
@file:JvmName("ShapeKt")

package no.melbetra.app.theming.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val MelbetraShapes3 = Shapes(
    small = RoundedCornerShape(32.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(10.dp)
)
