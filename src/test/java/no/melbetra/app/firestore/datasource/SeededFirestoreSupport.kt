package no.melbetra.app.firestore.datasource

import android.os.Looper
import com.google.firebase.standin.Seed
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Resets the Firebase stand-ins to the seed file src/test/resources/seed/[name]. */
fun loadSeed(name: String) {
    Seed.load(Seed::class.java.getResource("/seed/$name")!!.readText())
}

/** Runs the call while the main looper delivers the stand-in's task and snapshot events. */
fun <T> onLooper(call: suspend () -> T): T {
    val result = CompletableFuture<T>()
    CoroutineScope(Dispatchers.Unconfined).launch {
        runCatching { call() }.fold({ result.complete(it) }, { result.completeExceptionally(it) })
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("no result once the main looper is idle", result.isDone)
    return result.get()
}

fun <T> Flow<T>.firstValue(): T = onLooper { first() }
