package no.melbetra.app.utils.coroutine

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await as awaitTask

/**
 * Suspends until the task completes and returns its result; a failed task throws its exception and
 * a cancelled one throws CancellationException.
 */
suspend fun <T> Task<T>.await(): T = awaitTask()
