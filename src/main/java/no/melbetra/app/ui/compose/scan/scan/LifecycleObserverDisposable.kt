/*
 * Wraps removal of a lifecycle observer as a DisposableEffectResult, so disposing the effect
 * detaches the observer from that owner's lifecycle.
 */
package no.melbetra.app.ui.compose.scan.scan

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
