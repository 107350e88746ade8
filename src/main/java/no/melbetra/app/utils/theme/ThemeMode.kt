package no.melbetra.app.utils.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * SYSTEM follows the device setting and is the ThemePrefs default.
 */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

// Maps the theme mode to the matching AppCompatDelegate night mode
fun ThemeMode.toNightModeInt(): Int = when (this) {
    ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    ThemeMode.LIGHT  -> AppCompatDelegate.MODE_NIGHT_NO
    ThemeMode.DARK   -> AppCompatDelegate.MODE_NIGHT_YES
}
