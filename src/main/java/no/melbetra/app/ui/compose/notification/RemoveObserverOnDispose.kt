/*
 * Returned from a DisposableEffect, so when the effect leaves composition or its keys change, the
 * lifecycle observer is detached from its owner.
 */
package no.melbetra.app.ui.compose.notification

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lambda class for handling lifecycle dispose.
 */
class RemoveObserverOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
