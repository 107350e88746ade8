/*
 * Exposes stored theme preferences as a StateFlow and handles a mode change by first persisting it
 * in ThemePrefsRepository and then passing it to ThemeController.
 */
package no.melbetra.app.ui.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import no.melbetra.app.utils.theme.ThemeController
import no.melbetra.app.utils.theme.ThemeMode
import no.melbetra.app.utils.theme.ThemePrefs
import no.melbetra.app.utils.theme.ThemePrefsRepository

@HiltViewModel
class ThemeSettingsViewModel @Inject constructor(
    private val repo: ThemePrefsRepository,
    private val themeController: ThemeController,
) : ViewModel() {
    /**
     * Holds a default ThemePrefs() until the repository emits. It keeps collecting for 5 seconds
     * after the last subscriber leaves.
     */
    val prefs: StateFlow<ThemePrefs> = repo.prefsFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ThemePrefs())

    fun setMode(mode: ThemeMode): Job =
        viewModelScope.launch {
            repo.setMode(mode)
            // Applied only after repo.setMode returns. A failure there skips this step.
            themeController.apply(mode)
        }
}
