/*
 * Wraps Firestore queries for coroutines. One-shot reads suspend on the query's Task and map each
 * document to a type implementing Id, copying its snapshot id onto it. Live reads turn a snapshot
 * listener into a Flow that emits the full mapped list on every change and removes the listener
 * when collection stops.
 */
package no.melbetra.app.utils.coroutine.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.channels.awaitClose
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.await

suspend inline fun <reified T : Id> Query.awaitGet(source: Source = Source.DEFAULT): List<T> =
    get(source).awaitGet()

suspend inline fun <reified T : Id> Task<QuerySnapshot>.awaitGet(): List<T> = awaitGet(T::class.java)

/**
 * The documents of the finished query, in order, each with its id and path set; documents that
 * map to null are left out.
 */
suspend fun <T : Id> Task<QuerySnapshot>.awaitGet(type: Class<T>): List<T> =
    await().documents.mapNotNull { snapshot ->
        snapshot.toObject(type)?.also {
            it.id = snapshot.id
            it.documentPath = snapshot.reference.path
        }
    }

fun <T : Id> Query.observeFlow(
    clazz: Class<T>
): Flow<List<T>> {
    return observeFlow {
        // Only the id is copied here, not documentPath as in awaitGet.
        it.toObject(clazz)?.apply {
            this.id = it.id
        }!!
    }
}

fun <T> Query.observeFlow(
    parser: (DocumentSnapshot) -> T
): Flow<List<T>> {
    return callbackFlow {
        val sr =
            addSnapshotListener { snapshot, exception ->
                if (exception != null) {
                    // Closing with the exception makes the collector's flow throw it.
                    close(exception)
                    return@addSnapshotListener
                }
                if (snapshot == null) {
                    // A null snapshot without an error ends the flow normally.
                    close()
                    return@addSnapshotListener
                }
                val list = mutableListOf<T>()
                snapshot.iterator().forEach {
                    list.add(parser(it))
                }
                // Conflation keeps only the newest list when the collector lags.
                trySend(list)
            }
        // Suspends until the collector cancels, then detaches the listener so no further callbacks
        // arrive.
        awaitClose { sr.remove() }
    }.conflate()
}

suspend inline fun <reified T : Id> Query.awaitGetResult(source: Source = Source.DEFAULT): Result<List<T>> =
    try {
        Result.Success(get(source).awaitGet<T>())
    } catch (e: Exception) {
        Result.Error(e)
    }
