/*
 * After a one-second suspend, shows the badge only when the expanded flag is currently false.
 */
package no.melbetra.app.ui.compose.map.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class BadgeVisibilityUpdater(
    private val badgeVisible: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>
) {
    suspend fun update() {
        delay(1000)
        badgeVisible.value = !expanded.value
    }

}
