/*
 * Reads and updates catch documents kept in the "catches" subcollection under each user document
 * in Firestore. getUserCatches turns a live snapshot listener into a Flow of DataResponseState
 * lists, and keeps the listener in the shared subscriptions list until the collector cancels. The
 * two suspend lookups fetch a single document, by id under the signed-in user or by full path, and
 * return null after logging an error. updateCatch splits a document path, checks it against the
 * catch's own id, clears two species fields and writes through the injected MelbetraRepository,
 * sending loading, success or error states.
 */
package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Catch
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.firestore.awaitGetResult
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

class CatchDataSource @Inject constructor(
    private val api: MelbetraRepository,
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions,
) {
    /**
     * Get catches
     */
    fun getUserCatches(userId: String): Flow<DataResponseState<ArrayList<Catch>>> = callbackFlow {
        // Building the query is wrapped so that a failure closes the flow with the exception and
        // no listener is attached, since the later steps then see a null query.
        val collection: Query? = try {
            FirebaseFirestore.getInstance().collection("users/$userId/$COLLECTION")
                .orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        // Each snapshot replaces the whole list. A Firestore error is sent as an error state but
        // the listener stays attached, and a null snapshot without an error is ignored.
        val listenerRegistration = collection?.addSnapshotListener { querySnap, error ->
            if (error != null) {
                LOGE(TAG, error.message.toString(), error)
                this.trySend(DataResponseState.error(error.message.toString()))
                return@addSnapshotListener
            }
            if (querySnap == null)
                return@addSnapshotListener

            try {
                val docRef = ArrayList<Catch>()
                // A document whose toObject yields null is skipped. An exception while mapping any
                // document drops the whole snapshot, and the catch below only logs it.
                querySnap.documents.forEach { ds ->

                    val c = ds?.toObject(Catch::class.java)?.also { item ->
                        item.id = ds.id
                        // The id and full path come from the snapshot, not from stored fields, so
                        // callers can pass them on to getCatchByPath or updateCatch.
                        item.documentPath = ds.reference.path
                    }

                    c?.let {
                        docRef.add(it)
                    }
                }
                // A new ArrayList is sent, so the emitted list is not the one built here.
                this.trySend(DataResponseState.success(ArrayList(docRef)))
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
            }
        }

        // The registration, null when building the query failed, is also kept in the shared
        // application list while the flow is open.
        subscriptions.add(listenerRegistration)

        // On cancel the listener is removed, and its entry leaves the shared list.
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }


    suspend fun getUserCatchById(id: String, path: String? = null): Catch? {
        LOGD(TAG, "catch selected - patch: $path id: $id")
        val uid: String = firebaseAuth.currentUser?.uid ?: ""
        val query =
            FirebaseFirestore.getInstance().document("users/$uid/$COLLECTION/$id")
        // Source.DEFAULT lets Firestore try the server and fall back to its cache. Errors are
        // logged and turned into null.
        return when (val result = query.awaitGetResult<Catch>(Source.DEFAULT)) {
            is Result.Success -> {
                (result.value)
            }
            is Result.Error -> {
                LOGE(TAG, result.exception.message.toString(), result.exception)
                null
            }
        }
    }

    suspend fun getCatchByPath(path: String): Catch? {
        LOGD(TAG, "catch selected - patch: $path ")
        // The path must name a document, with an even number of segments, such as
        // users/u1/catches/c1.
        val query = FirebaseFirestore.getInstance().document(path)
        return when (val result = query.awaitGetResult<Catch>(Source.DEFAULT)) {
            is Result.Success -> {
                (result.value)
            }
            is Result.Error -> {
                LOGE(TAG, result.exception.message.toString(), result.exception)
                null
            }
        }
    }

    /**
     * Update Catch
     */
    fun updateCatch(
        catchPath: String,
        catchLog: Catch?,
    ): Flow<DataResponseState<Catch>> = callbackFlow {
        // For "users/u1/catches/c1", docId is "c1" and docPath is "users/u1/catches".
        val docId: String = catchPath.split("/").last()
        val docPath: String = catchPath.split("/").dropLast(1).joinToString("/")

        // This rejects any path whose parent part contains the id text anywhere, such as
        // "users/c1x/catches/c1". Such a call gets one error state, and then the flow closes.
        if (docPath.contains(docId)) {
            this.trySend(DataResponseState.error("catch update path is wrong"))
            close()
            return@callbackFlow
        }

        catchLog?.let {
            // The write happens only when the last path segment equals the catch id. Otherwise, or
            // when catchLog is null, nothing is sent and the flow waits for cancellation.
            if (docId != it.id) return@let
            try {
                this.trySend(DataResponseState.loading())

                // Keep the first four species properties and clear the fifth and sixth before saving
                it.species = it.species?.let { species ->
                    species.copy(
                        species.component1(),
                        species.component2(),
                        species.component3(),
                        species.component4(),
                        null,
                        null,
                    )
                }

                // Any exception from this write sends an error state and closes the flow with that
                // exception.
                api.updateCatch(docId, it)
                LOGD(TAG, "Catch successfully updated in Firestore with ID: $docId on Path: $docPath")
                this.trySend(DataResponseState.success(it))
            } catch (e: Throwable) {
                LOGE(TAG, e.message.toString(), e)
                this.trySend(DataResponseState.error(e.message.toString()))
                close(e)
            }
        }

        // After success the flow stays open until the collector cancels, and there is nothing to
        // release.
        awaitClose { }
    }

    companion object {
        val TAG: String = makeLogTag(CatchDataSource::class.java)
        /**
         * Both the list query and the id lookup build their paths from this subcollection name.
         */
        private const val COLLECTION = "catches"
    }
}
