/*
 * Blocks the calling thread until the future completes, then returns its result.
 */
package no.melbetra.app.ui.compose.map

import java.util.concurrent.CompletableFuture

internal fun awaitInlandWaterResult(future: CompletableFuture<Boolean>): Boolean {
    return future.get()
}
