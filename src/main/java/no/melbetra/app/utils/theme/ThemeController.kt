/*
 * Keeps AppCompat's default night mode in step with the stored theme preference. start collects
 * the mode from the preferences flow in the process lifecycle scope, skips repeats and applies
 * each change, while apply sets a mode at once.
 */
package no.melbetra.app.utils.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class ThemeController @Inject constructor(private val repo: ThemePrefsRepository) {
    private var job: Job? = null

    fun start() {
        // Repeated start calls return here, so only one collector runs.
        if (job != null) return
        job = ProcessLifecycleOwner.get().lifecycleScope.launch {
            repo.prefsFlow
                .map { it.mode }
                .distinctUntilChanged()
                .collect { mode -> AppCompatDelegate.setDefaultNightMode(mode.toNightModeInt()) }
        }
    }
    fun apply(mode: ThemeMode) = AppCompatDelegate.setDefaultNightMode(mode.toNightModeInt())
}
