/*
 * Reads species documents from the Firestore "species" collection and exposes them as Kotlin flows
 * built with callbackFlow. Each document is mapped to Species, and the document id and reference
 * path are copied onto the object after mapping. The two lookups by id do a single get and emit
 * once, while the other three attach snapshot listeners and emit a DataResponseState on every
 * change, removing the listener when the collector cancels. No flow completes by itself after a
 * successful emission, so the collector decides when to stop.
 */
package no.melbetra.app.firestore.datasource.species

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.models.Species
import no.melbetra.app.utils.coroutine.await
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGE

/**
 * Callers may pass their own FirebaseFirestore; otherwise the default instance is used.
 */
class SpeciesDataSource(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
) {

    companion object {
        private val TAG = LogUtils.makeLogTag(SpeciesDataSource::class.java)
        /**
         * Collection name shared by all five queries.
         */
        private const val SPECIES_COLLECTION = "species"
    }

    /**
     * One-shot fetch that emits a single value, which is null when toObject returns null, as it
     * does for a document that does not exist.
     */
    fun getSpeciesById(id: String): Flow<Species?> = callbackFlow {
        try {
            val species = firestore
                .collection(SPECIES_COLLECTION)
                .document(id)
                .get()
                .await().run {
                    toObject(Species::class.java).apply {
                        // this@run is the DocumentSnapshot, so id and path come from the snapshot
                        // rather than the mapped object.
                        this?.id = this@run.id
                        this?.documentPath = reference.path
                    }
                }
            trySend(species)
        } catch (exception: Throwable) {
            LOGE(TAG, exception.message.toString(), exception)
            // Closing with the exception makes collection fail with it, and awaitClose below then
            // returns at once.
            close(exception)
        }

        // Keeps the flow open after its only emission until the collector cancels; there is no
        // listener to remove.
        awaitClose { /* No-op */ }
    }

    /**
     * Matches on document id, so ids must be plain document ids. Documents that fail to map are
     * dropped, so the list can be shorter than ids, and its order follows the query result rather
     * than ids.
     */
    fun getSpeciesByIds(
        ids: List<String>
    ): Flow<List<Species>> = callbackFlow {
        try {
            val list = firestore
                .collection(SPECIES_COLLECTION)
                .whereIn(FieldPath.documentId(), ids)
                .get()
                .await().documents
                .mapNotNull { doc ->
                    doc.toObject(Species::class.java)?.apply {
                        this.id = doc.id
                        this.documentPath = doc.reference.path
                    }
                }
            trySend(list)
        } catch (exception: Throwable) {
            LOGE(TAG, exception.message.toString(), exception)
            close(exception)
        }

        awaitClose { /* No-op */ }
    }

    /**
     * Live listener over the whole collection that emits a fresh list on each snapshot.
     */
    fun getSpecies(): Flow<DataResponseState<ArrayList<Species>>> = callbackFlow {
        val storeRef = try {
            firestore
                .collection(SPECIES_COLLECTION)
        } catch (exception: Throwable) {
            LOGE(TAG, exception.message.toString(), exception)
            close(exception)
            // A null storeRef means no listener is registered, so awaitClose only waits for
            // cancellation.
            null
        }
        val subscriber = storeRef
            ?.addSnapshotListener { value, error ->
                try {
                    if (error != null) {
                        LOGE(TAG, error.message.toString(), error)
                        // Listener errors are emitted as an error state instead of closing the
                        // flow, so later snapshots can still arrive.
                        trySend(DataResponseState.error(error.message.toString()))
                        return@addSnapshotListener
                    }
                    // A null or empty snapshot yields success with an empty list, so this flow
                    // always emits a list on success.
                    if (value != null && !value.isEmpty) {
                        val species = ArrayList<Species>()
                        for (document in value.documents) {
                            val s = document.toObject(Species::class.java)
                            s?.id = document.id
                            s?.documentPath = document.reference.path
                            s?.let { species.add(it) }
                        }
                        trySend(DataResponseState.success(species))
                    } else {
                        trySend(DataResponseState.success(ArrayList()))
                    }
                } catch (exception: Throwable) {
                    // Mapping failures are only logged, and no state is emitted for that snapshot.
                    LOGE(TAG, exception.message.toString(), exception)
                }
            }
        awaitClose { subscriber?.remove() }
    }

    fun getSpeciesByLatinName(latinNames: List<String>): Flow<DataResponseState<List<Species>>> = callbackFlow {
        // Lists longer than 10 are rejected before any query; for example, 11 names give one error
        // state followed by completion.
        if (latinNames.size > 10) {
            trySend(DataResponseState.error("Max 10 items in whereIn query"))
            close()
            // Returning without reaching awaitClose works only because close() was already called,
            // since callbackFlow otherwise throws.
            return@callbackFlow
        }
        val storeRef = try {
            firestore
                .collection(SPECIES_COLLECTION)
                .whereIn("latinName", latinNames)
        } catch (exception: Throwable) {
            LOGE(TAG, exception.message.toString(), exception)
            close(exception)
            null
        }
        val subscriber = storeRef
            ?.addSnapshotListener { value, error ->
                if (error != null) {
                    LOGE(TAG, "error while getSpeciesByLatinName: ${error.message}", error)
                    trySend(DataResponseState.error("error while getSpeciesByLatinName: ${error.message}"))
                    return@addSnapshotListener
                }
                if (value != null && !value.isEmpty) {
                    try {
                        val species = value.documents.mapNotNull { document ->
                            document.toObject(Species::class.java)?.apply {
                                this.id = document.id
                                this.documentPath = document.reference.path
                            }
                        }
                        trySend(DataResponseState.success(species))
                    } catch (exception: Throwable) {
                        LOGE(TAG, "error while getSpeciesByLatinName: ${exception.message}", exception)
                        trySend(DataResponseState.error("error while getSpeciesByLatinName: ${exception.message}"))
                    }
                } else {
                    // An empty result is emitted as success with null, unlike getSpecies, which
                    // emits an empty list.
                    trySend(DataResponseState.success(null))
                }
            }
        awaitClose { subscriber?.remove() }
    }

    /**
     * Matches species whose properties.area array holds at least one of the given tags, with the
     * same 10-item guard and emission rules as getSpeciesByLatinName.
     */
    fun getSpeciesByAreaTags(areaTag: List<String>): Flow<DataResponseState<List<Species>>> = callbackFlow {
        if (areaTag.size > 10) {
            trySend(DataResponseState.error("Max 10 items in whereIn query"))
            close()
            return@callbackFlow
        }
        val storeRef = try {
            firestore
                .collection(SPECIES_COLLECTION)
                .whereArrayContainsAny("properties.area", areaTag)
        } catch (exception: Throwable) {
            LOGE(TAG, exception.message.toString(), exception)
            close(exception)
            null
        }
        val subscriber = storeRef
            ?.addSnapshotListener { value, error ->
                if (error != null) {
                    LOGE(TAG, "error while getSpeciesByAreaTags: ${error.message}", error)
                    trySend(DataResponseState.error("error while getSpeciesByAreaTags: ${error.message}"))
                    return@addSnapshotListener
                }
                if (value != null && !value.isEmpty) {
                    try {
                        val species = value.documents.mapNotNull { document ->
                            document.toObject(Species::class.java)?.apply {
                                this.id = document.id
                                this.documentPath = document.reference.path
                            }
                        }
                        trySend(DataResponseState.success(species))
                    } catch (exception: Throwable) {
                        LOGE(TAG, "error while getSpeciesByLatinName: ${exception.message}", exception)
                        trySend(DataResponseState.error("error while getSpeciesByLatinName: ${exception.message}"))
                    }
                } else {
                    // As in getSpeciesByLatinName, no matching species gives success with null
                    // rather than an empty list.
                    trySend(DataResponseState.success(null))
                }
            }
        awaitClose { subscriber?.remove() }
    }
}
