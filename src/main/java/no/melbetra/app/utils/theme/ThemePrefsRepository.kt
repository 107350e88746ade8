/*
 * Stores the theme mode as a string in the theme_prefs DataStore and reads it back as ThemePrefs.
 * setMode writes the string, and prefsFlow emits a mapped value for each stored snapshot.
 */
package no.melbetra.app.utils.theme

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Its own file: "unit_prefs" belongs to the DataStore that AppModule provides.
private val Context.dataStore by preferencesDataStore(name = "theme_prefs")

class ThemePrefsRepository @Inject constructor(
    private val app: Application
) {
    private val KEY_MODE = stringPreferencesKey("theme_mode")

    // A missing key, or any value other than light or dark (including system), reads as SYSTEM.
    val prefsFlow: Flow<ThemePrefs> = app.dataStore.data.map { p ->
        when (p[KEY_MODE]) {
            "light" -> ThemePrefs(mode = ThemeMode.LIGHT)
            "dark"  -> ThemePrefs(mode = ThemeMode.DARK)
            else    -> ThemePrefs(mode = ThemeMode.SYSTEM)  // default: system
        }
    }

    suspend fun setMode(mode: ThemeMode) {
        // The edit is applied atomically, after which prefsFlow emits the new mode.
        app.dataStore.edit { prefs ->
            prefs[KEY_MODE] = when (mode) {
                ThemeMode.SYSTEM -> "system"
                ThemeMode.LIGHT  -> "light"
                ThemeMode.DARK   -> "dark"
            }
        }
    }
}
