/*
 * Streams the Firestore 'gamification' collection as a Flow of parsed LevelCollection lists,
 * sending a new list on every snapshot Firestore delivers. getAllLevels wraps a snapshot listener
 * in a callbackFlow. Each listener registration is also added to the shared subscriptions list,
 * which defaults to the application's, so it can be tracked outside the flow. When the collector
 * stops, awaitClose takes the registration off that list and detaches it.
 */
package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.LevelCollection
import no.melbetra.app.utils.log.LogUtils

/**
 * Handles access to the 'gamification' collection in Firestore
 */
class GamificationDataSource(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {

    /** Fetch level collection from Firestore
     * @return Flow<DataResponseState<List<LevelCollection>>>
     */
    fun getAllLevels(): Flow<DataResponseState<List<LevelCollection>>> = callbackFlow {
        val reference = firestore.collection(COLLECTION_GAMIFICATION)

        // Firestore calls this on the initial load and after each change. An error closes the flow
        // with that exception, so collectors see a failure rather than a DataResponseState.
        val listener = reference.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LogUtils.LOGE(TAG, "Error fetching gamification levels: ${error.message}", error)
                close(error)
                return@addSnapshotListener
            }

            // A null or empty snapshot is sent as success with an empty list.
            if (snapshot == null || snapshot.isEmpty) {
                // Use the standard emptyList but properly typed
                trySend(DataResponseState.success(emptyList()))
                return@addSnapshotListener
            }

            try {
                // Documents for which fromFirestore returns null are dropped. If parsing throws,
                // the error is only logged, nothing is sent for that snapshot, and the flow stays
                // open.
                val levels = snapshot.documents.mapNotNull { doc ->
                    LevelCollection.fromFirestore(doc.data)
                }
                trySend(DataResponseState.success(levels))
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, "Error parsing levels: ${e.message}", e)
            }
        }

        subscriptions.add(listener)
        awaitClose {
            subscriptions.remove(listener)
            listener.remove()
        }
    }

    companion object {
        private const val COLLECTION_GAMIFICATION = "gamification"
        private val TAG = LogUtils.makeLogTag(GamificationDataSource::class.java)
    }
}
