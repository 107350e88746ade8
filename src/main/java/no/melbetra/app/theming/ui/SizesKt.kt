/*
 * The shared Sizes instance: squares of 8, 24 and 32 units.
 */
@file:JvmName("SizesKt")

package no.melbetra.app.theming.ui

import androidx.compose.ui.geometry.Size

val MelbetraSizes = Sizes(small = Size(8f, 8f), medium = Size(24f, 24f), large = Size(32f, 32f))
