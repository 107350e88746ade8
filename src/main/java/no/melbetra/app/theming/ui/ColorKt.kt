/*
 * Defines the app's color palette as top-level Compose Color constants, grouped by hue with
 * numbered steps, plus warning colors built from them. Each value is a packed ARGB hex number with
 * the alpha byte first, and every palette entry here is fully opaque. The JvmName annotation fixes
 * the generated class name that Java callers see.
 */
@file:JvmName("ColorKt")

package no.melbetra.app.theming.ui

import androidx.compose.ui.graphics.Color

val Red200 = Color(0xFFF297A2)
val Red300 = Color(0xFFEA6D7E)
val Red500 = Color(0xFFFF2D54)
val Red700 = Color(0xFFDD0D3C)
val Red800 = Color(0xFFBA1A1A)
val Red900 = Color(0xFFC20029)

val Orange200 = Color(0xFFFFD9D2)
val Orange300 = Color(0xFFFFA38C)
val Orange400 = Color(0xFFFF8D6E)
val Orange500 = Color(0xFFFF7A5A)
val Orange600 = Color(0xFFFF6B4D)
val Orange700 = Color(0xFFFE6346)
val Orange800 = Color(0xFFFF4D36)
val Orange900 = Color(0xFFFF3E29)
val Accent = Color(0xFFFF5A3D)

val Blue200 = Color(0xFFDEF3FE)
val Blue300 = Color(0xFF0A97D9)
val Blue400 = Color(0xFF0088CC)
val Blue500 = Color(0xFF006FB0)
val Blue600 = Color(0xFF005899)
val Blue700 = Color(0xFF00437A)
val Blue800 = Color(0xFF003366)
val Blue900 = Color(0xFF292C43)
val BlueFAB = Color(0xFF31354B)

val Green200 = Color(0xFFB7E4D9)
val Green300 = Color(0xFF8CFF8C)
val Green400 = Color(0xFF6EFF6E)
val Green500 = Color(0xFF5AFF5A)
val Green600 = Color(0xFF4DFF4D)
val Green700 = Color(0xFF3D9E3D)
val Green800 = Color(0xFF50B08A)
val Green900 = Color(0xFF2E8C2E)

val Yellow200 = Color(0xFFFFF9C4)
val Yellow300 = Color(0xFFFFF0C6)
val Yellow400 = Color(0xFFFFF176)
val Yellow500 = Color(0xFFFFEE58)
val Yellow600 = Color(0xFFFFEB3B)
val Yellow700 = Color(0xFFFDD835)
val Yellow800 = Color(0xFFF5B700)
val Yellow900 = Color(0xFFF9A825)

val Gray200 = Color(0xFFE0E0E0)
val Gray300 = Color(0xFFBDBDBD)
val Gray400 = Color(0xFF9E9E9E)
val Gray500 = Color(0xFF757575)
val Gray600 = Color(0xFF616161)
val Gray700 = Color(0xFF424242)
val Gray800 = Color(0xFF212121)
val Gray900 = Color(0xFF000000)

val warning = Color(0xFFFED20D)
/**
 * Resolves to Gray900, which is opaque black.
 */
val onWarning = Gray900
val onWarningIndicatorSelected = onWarning
/**
 * Copies the selected indicator color with alpha set to 0.40, so it follows onWarning if that
 * changes.
 */
val onWarningIndicatorUnselected = onWarningIndicatorSelected.copy(alpha = 0.40f)
