/*
 * Runs a suspending block up to times attempts, swallowing IOException between tries, and lets the
 * last attempt's exception propagate.
 */
package no.melbetra.app.utils.exts

import kotlinx.coroutines.delay
import java.io.IOException

suspend fun <T> retryIO(
    times: Int = Int.MAX_VALUE,
    initialDelay: Long = 100L,
    maxDelay: Long = 1000L,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    repeat(times - 1) {
        try {
            return block()
        } catch (e: IOException) {
            // retried after the delay below
        }
        delay(currentDelay)
        // With the defaults, the waits run 100, 200, 400 and 800 ms, then stay at 1000 ms.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
