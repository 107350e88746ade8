/*
 * Immutable snapshot of the catch picker screen, which PickCatchViewModel replaces as a whole
 * through copy on each change.
 */
package no.melbetra.app.ui.compose.components.catches

import no.melbetra.app.data.LevelProgress
import no.melbetra.app.data.models.Catch

data class PickCatchState(
    val catchList: List<Catch> = emptyList(),
    val failedFetch: Boolean = false,
    val level: LevelProgress? = null,
    val currentSortOption: SortOption = SortOption.LATEST,
)
