/*
 * Reads and writes the signed-in user's waypoint documents in Firestore under
 * users/<uid>/waypoints. The live list is a callbackFlow around a snapshot listener whose
 * registration is kept in a shared subscriptions list and removed when collection stops. The
 * single reads suspend on a one-shot get, and any exception becomes null after it is logged.
 * Create, delete and update each return a callbackFlow that first emits a loading state, then one
 * success or error state from the task listeners, and stays open until the collector cancels.
 */
package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.WaypointData
import no.melbetra.app.utils.coroutine.Result
import no.melbetra.app.utils.coroutine.firestore.awaitGet
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * Both constructor values default to shared instances, and any listener registration made here is
 * added to the given list, which by default is the application-wide one.
 */
class WaypointDataSource(
    internal val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {
    /**
     * Each snapshot emits the whole list again, newest first by the created field, and each
     * element gets its document id and full path copied in so that update and delete calls can
     * address it later.
     */
    fun getUserWaypoints(userId: String): Flow<DataResponseState<ArrayList<WaypointData>>> = callbackFlow {
        // If building the query throws, the flow is closed with that exception and no listener is
        // attached.
        val query = try {
            val path = "users/$userId/$COLLECTION"
            firestore.collection(path).orderBy("created", Query.Direction.DESCENDING)
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            close(e)
            null
        }

        val result = query?.addSnapshotListener { snapshots, error ->
            if (error != null) {
                LOGE(TAG, error.message.toString(), error)
                trySend(DataResponseState.error(error.message.toString()))
                return@addSnapshotListener
            }
            snapshots?.let {
                // An empty result emits an empty list, so collectors drop any waypoints they last
                // received.
                if (it.isEmpty) {
                    trySend(DataResponseState.success(ArrayList<WaypointData>()))
                    return@addSnapshotListener
                }
                // Documents that map to null are skipped, so the list can be shorter than the
                // snapshot. A mapping exception is only logged, and nothing is emitted for that
                // snapshot.
                try {
                    val waypoints = mutableListOf<WaypointData>()
                    it.documents.forEach { document ->
                        val waypoint = document?.toObject(WaypointData::class.java)
                        waypoint?.let { element ->
                            element.id = document.id
                            element.documentPath = document.reference.path
                            waypoints.add(element)
                        }
                    }
                    // The list is copied into an ArrayList to match the declared element type of
                    // the emitted state.
                    val list = ArrayList(waypoints)
                    trySend(DataResponseState.success(list))
                } catch (e: Throwable) {
                    LOGE(TAG, e.message.toString(), e)
                }
            }
        }
        // Null is added when the query could not be built. When the collector cancels, awaitClose
        // removes the listener and its entry.
        subscriptions.add(result)

        awaitClose {
            subscriptions.remove(result)
            result?.remove()
        }
    }

    /**
     * Reads users/<current uid>/waypoints/<id>, so the result depends on who is signed in. A
     * failed get is logged and returns null, so callers cannot tell a failure from a missing
     * value.
     */
    suspend fun getUserWaypointById(id: String, path: String? = null): WaypointData? {
        LOGD(TAG, "waypoint selected - patch: $path id: $id")

        val uid = firebaseAuth.currentUser?.uid ?: ""
        val documentReference = firestore.document("users/${uid}/$COLLECTION/$id")
        val result: Result<WaypointData> = try {
            Result.Success(documentReference.awaitGet(WaypointData::class.java, STABLE))
        } catch (e: Exception) {
            Result.Error(e)
        }
        return when (result) {
            is Result.Success -> {
                result.value
            }
            is Result.Error -> {
                LOGE(TAG, "${result.exception.message}", result.exception)
                null
            }
        }
    }

    /**
     * Works like getUserWaypointById, but it takes a full document path such as
     * users/abc/waypoints/w1 instead of building one from the current uid.
     */
    suspend fun getWaypointByPath(path: String): WaypointData? {
        LOGD(TAG, "Waypoint selected - patch: $path ")

        val documentReference = firestore.document(path)
        val result: Result<WaypointData> = try {
            Result.Success(documentReference.awaitGet(WaypointData::class.java, STABLE))
        } catch (e: Exception) {
            Result.Error(e)
        }
        return when (result) {
            is Result.Success -> {
                result.value
            }
            is Result.Error -> {
                LOGE(TAG, "${result.exception.message}", result.exception)
                null
            }
        }
    }

    /**
     * Adds the waypoint as a new document with a generated id. On success it emits a copy of the
     * input that carries that id and the new path, and the caller's object stays unchanged.
     */
    fun createWaypointData(waypoint: WaypointData): Flow<DataResponseState<WaypointData>> = callbackFlow {
        try {
            trySend(DataResponseState.loading())
            val uid = firebaseAuth.currentUser?.uid
            val path = "users/${uid}/$COLLECTION"

            val document = firestore.collection(path)
            // Each task listener sends at most once and none of them closes the flow, so the flow
            // ends only when the collector cancels while it waits in awaitClose.
            document.add(waypoint.createFirestoreData())
                .addOnSuccessListener { documentReference ->
                    LOGD(TAG, "Waypoint successfully added to Firestore with ID: ${documentReference.id}")
                    val new = waypoint.copy(id = documentReference.id, documentPath = documentReference.path)
                    trySend(DataResponseState.success(new))
                }
                .addOnCanceledListener {
                    LOGD(TAG, "waypoint add cancelled")
                    trySend(DataResponseState.error("cancelled"))
                }
                .addOnFailureListener { e ->
                    LOGE(TAG, "waypoint add failed", e)
                    trySend(DataResponseState.error("failed"))
                }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
        }
        awaitClose()
    }

    /**
     * waypointPath is a full document path, such as the documentPath that getUserWaypoints sets.
     * The flow emits loading, then either success(true) or an error.
     */
    fun deleteWaypointData(waypointPath: String): Flow<DataResponseState<Boolean>> = callbackFlow {
        try {
            trySend(DataResponseState.loading())

            val document = firestore.document(waypointPath)
            document.delete()
                .addOnSuccessListener {
                    LOGD(TAG, "Waypoint successfully deleted from Firestore with ID: $waypointPath")
                    trySend(DataResponseState.success(true))
                }
                .addOnCanceledListener {
                    LOGD(TAG, "waypoint delete cancelled")
                    trySend(DataResponseState.error("cancelled"))
                }
                .addOnFailureListener { e ->
                    LOGE(TAG, "waypoint delete failed", e)
                    trySend(DataResponseState.error("failed"))
                }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
        }
        awaitClose()
    }

    fun updateWaypointData(waypointPath: String, waypoint: WaypointData?): Flow<DataResponseState<WaypointData>> = callbackFlow {
        // last path segment is the document id, the rest is the collection path
        val id = waypointPath.split("/").last()
        val path = waypointPath.split("/").dropLast(1).joinToString("/")
        // Example: users/u1/waypoints/w1 gives id w1 and path users/u1/waypoints, which does not
        // contain w1, so the update goes ahead. users/w1/waypoints/w1 is rejected because the id
        // text also appears in the collection path, and the flow closes after one error.
        if (path.contains(id)) {
            trySend(DataResponseState.error("waypoint update path is wrong"))
            close()
            return@callbackFlow
        }
        try {
            // The write runs only when the id taken from the path equals waypoint.id. On a
            // mismatch or a null waypoint, nothing is emitted and the flow just waits in
            // awaitClose.
            if (id == waypoint?.id) {
                trySend(DataResponseState.loading())

                val data = waypoint.updateFireStoreData()
                val document = firestore.collection(path).document(id)
                // Firestore update changes only the given fields and fails if the document does
                // not exist, so this cannot create a waypoint.
                document.update(data)
                    .addOnSuccessListener {
                        LOGD(TAG, "Waypoint successfully updated in Firestore with ID: $waypoint on Path: $path")
                        trySend(DataResponseState.success(waypoint))
                    }
                    .addOnCanceledListener {
                        LOGD(TAG, "waypoint update cancelled")
                        trySend(DataResponseState.error("cancelled"))
                    }
                    .addOnFailureListener { e ->
                        LOGE(TAG, "waypoint update failed", e)
                        trySend(DataResponseState.error("failed"))
                    }
            }
        } catch (e: Throwable) {
            LOGE(TAG, e.message.toString(), e)
            trySend(DataResponseState.error(e.message.toString()))
            close(e)
        }
        awaitClose()
    }


    companion object {
        private const val COLLECTION = "waypoints"
        private val TAG: String = LogUtils.makeLogTag(WaypointDataSource::class.java)

        /**
         * Source.DEFAULT reads from the server when it can be reached and falls back to the local
         * cache otherwise.
         */
        private val STABLE = Source.DEFAULT
    }
}
