/*
 * Kotlin extensions that turn Firestore's callback-based document tasks into suspend calls and a
 * Flow. Reads map the snapshot into an `Id` type and copy the reference's id onto it. Writes (set,
 * set from a map, update, delete) suspend until the task's completion listener fires, then either
 * resume or throw the task's exception. Each `...Result` variant calls its throwing counterpart
 * and turns any caught `Exception` into `Result.Error`. `observeFlow` wraps a snapshot listener in
 * a conflated `callbackFlow` that ends when the document is missing or the listener fails.
 */
package no.melbetra.app.utils.coroutine.firestore

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.suspendCancellableCoroutine
import no.melbetra.app.data.interfaces.Id

/**
 * Suspends until the get task completes and either resumes with the mapped object or throws. The
 * object's `id` and `documentPath` are taken from this reference, not from the stored document
 * data.
 */
private suspend fun <T : Id> DocumentReference.awaitDocumentValue(
    type: Class<T>,
    source: Source = Source.DEFAULT
): T = suspendCancellableCoroutine { cancel ->
    get(source)
        .addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    // `toObject` yields null for a document that does not exist, so the null chain
                    // falls through to the elvis branch and the missing document is reported as an
                    // exception.
                    task.result?.toObject(type)
                        ?.also { it.id = id }
                        ?.also { it.documentPath = path }
                        ?.let {
                            cancel.resume(it)
                        } ?: cancel.resumeWithException(
                        Exception("Failed to get document from $path of type: $type - id: ${task.result.id}")
                    )
                } catch (error: Exception) {
                    // Reached when mapping the snapshot into `type` throws. The new exception
                    // carries only the original message, not the original exception as its cause.
                    cancel.resumeWithException(
                        Exception("Failed to get document with id: ${task.result.id} || ${error.message}")
                    )
                }
            } else {
                // Prefers the task's own exception so callers see the real Firestore failure. The
                // generic exception is only a fallback.
                val exception = task.exception ?: Exception(
                    "Failed to get document from $this of type: $type - id: ${task.result.id}"
                )

                cancel.resumeWithException(exception)
            }
        }
}

/**
 * Reified shortcut that supplies `T`'s class, so callers can write `ref.awaitGet<MyType>()`.
 */
suspend inline fun <reified T : Id> DocumentReference.awaitGet(source: Source = Source.DEFAULT): T {
    return awaitGet(T::class.java, source)
}

suspend fun <T : Id> DocumentReference.awaitGet(
    type: Class<T>,
    source: Source = Source.DEFAULT
): T =
    awaitDocumentValue(type, source)

/**
 * Uses `suspendCoroutine`, which is not cancellable, so the caller stays suspended until Firestore
 * reports the write as finished. Without `setOptions`, the plain `set` replaces the whole
 * document.
 */
suspend inline fun <T : Any> DocumentReference.awaitSet(data: T, setOptions: SetOptions? = null) {
    suspendCoroutine { continuation ->
        (if (setOptions == null) set(data) else set(data, setOptions))
            .addOnCompleteListener { result ->
                if (result.isSuccessful)
                    continuation.resume(Unit)
                else
                    continuation.resumeWithException(
                        result.exception ?: Exception("Failed to set $data to document $this")
                    )
            }
    }
}

/**
 * Only `Exception` is caught, so any other `Throwable` still propagates to the caller.
 */
suspend inline fun <T : Any> DocumentReference.awaitSetResult(
    data: T,
    setOptions: SetOptions? = null
): no.melbetra.app.utils.coroutine.Result<Unit> {
    return try {
        awaitSet(data, setOptions)
        no.melbetra.app.utils.coroutine.Result.Success(Unit)
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}

/**
 * Same flow as `awaitSet`, but takes a raw field map. That lets values be null or Firestore field
 * values, with no model class needed.
 */
suspend inline fun DocumentReference.awaitSetMap(
    data: Map<String, Any?>,
    setOptions: SetOptions? = null
) {
    suspendCoroutine { continuation ->
        (if (setOptions == null) set(data) else set(data, setOptions))
            .addOnCompleteListener { result ->
                if (result.isSuccessful)
                    continuation.resume(Unit)
                else
                    continuation.resumeWithException(
                        result.exception ?: Exception("Failed to set $data to document $this")
                    )
            }
    }
}

suspend inline fun DocumentReference.awaitSetMapResult(
    data: Map<String, Any?>,
    setOptions: SetOptions? = null
): no.melbetra.app.utils.coroutine.Result<Unit> {
    return try {
        awaitSetMap(data, setOptions)
        no.melbetra.app.utils.coroutine.Result.Success(Unit)
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}

/**
 * Firestore's `update` only changes the listed fields and fails if the document does not exist.
 * That failure arrives here through `result.exception`.
 */
suspend inline fun DocumentReference.awaitUpdate(data: Map<String, Any?>) {
    suspendCoroutine { continuation ->
        update(data)
            .addOnCompleteListener { result ->
                if (result.isSuccessful)
                    continuation.resume(Unit)
                else
                    continuation.resumeWithException(
                        result.exception
                            ?: Exception("Failed to update document $this with value $data")
                    )
            }
    }
}

suspend inline fun DocumentReference.awaitUpdateResult(data: Map<String, Any?>): no.melbetra.app.utils.coroutine.Result<Unit> {
    return try {
        awaitUpdate(data)
        no.melbetra.app.utils.coroutine.Result.Success(Unit)
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}

/**
 * The pairs are collected with `toMap`, so a repeated key keeps its last value. For example, `"a"
 * to 1, "a" to 2` updates `a` to 2.
 */
suspend fun DocumentReference.awaitUpdate(vararg fields: Pair<String, Any?>) {
    awaitUpdate(fields.toMap())
}

suspend fun DocumentReference.awaitUpdateResult(vararg fields: Pair<String, Any?>): no.melbetra.app.utils.coroutine.Result<Unit> {
    return try {
        awaitUpdate(*fields)
        no.melbetra.app.utils.coroutine.Result.Success(Unit)
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}

suspend inline fun DocumentReference.awaitDelete() {
    suspendCoroutine { continuation ->
        delete()
            .addOnCompleteListener { result ->
                if (result.isSuccessful)
                    continuation.resume(Unit)
                else
                    continuation.resumeWithException(
                        result.exception ?: Exception("Failed to delete document $this")
                    )
            }
    }
}

suspend inline fun DocumentReference.awaitDeleteResult(): no.melbetra.app.utils.coroutine.Result<Unit> {
    return try {
        awaitDelete()
        no.melbetra.app.utils.coroutine.Result.Success(Unit)
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}

/**
 * Unlike `awaitGet`, only `id` is set on each emitted object; `documentPath` is left untouched.
 */
fun <T : Id> DocumentReference.observeFlow(clazz: Class<T>): Flow<T> = observeFlow { snapshot ->
    snapshot.toObject(clazz)?.also { it.id = snapshot.id } as T
}

fun <T> DocumentReference.observeFlow(parser: (DocumentSnapshot) -> T): Flow<T> =
    callbackFlow {
        // Each snapshot is handled in one of three ways: an error closes the flow with that error,
        // an existing document is parsed and emitted, and a missing or deleted document completes
        // the flow normally.
        val listener = this@observeFlow.addSnapshotListener { snapshot, error ->
            // Listener failed
            if (error != null) {
                close(error)
                return@addSnapshotListener
            }

            // Doc exists
            if (snapshot != null && snapshot.exists()) {
                // Because of `conflate()`, a slow collector receives only the latest snapshot and
                // never blocks the listener.
                trySend(parser(snapshot))
                return@addSnapshotListener
            }

            // Doc does not exist
            close()
        }

        // Keeps the producer open until the flow is closed or the collector is cancelled, then
        // detaches the Firestore listener.
        awaitClose { listener.remove() }
    }.conflate()

/**
 * Reified result form of `awaitGet`. A missing document, a mapping failure or a failed read all
 * come back as `Result.Error`.
 */
suspend inline fun <reified T : Id> DocumentReference.awaitGetResult(source: Source = Source.DEFAULT): no.melbetra.app.utils.coroutine.Result<T> {
    return try {
        no.melbetra.app.utils.coroutine.Result.Success(awaitGet<T>(source))
    } catch (e: Exception) {
        no.melbetra.app.utils.coroutine.Result.Error(e)
    }
}
