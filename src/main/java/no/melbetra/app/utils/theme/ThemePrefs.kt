/*
 * Holds theme preferences; the mode defaults to following the system theme.
 */
package no.melbetra.app.utils.theme

data class ThemePrefs(val mode: ThemeMode = ThemeMode.SYSTEM)
