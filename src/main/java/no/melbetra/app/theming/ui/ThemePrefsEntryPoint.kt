package no.melbetra.app.theming.ui

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import no.melbetra.app.utils.theme.ThemePrefsRepository

/**
 * Lets MelbetraTheme, which is not injected, read the stored theme mode.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ThemePrefsEntryPoint {
    fun themePrefsRepository(): ThemePrefsRepository
}
