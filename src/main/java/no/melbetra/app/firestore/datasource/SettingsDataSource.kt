/*
 * Streams one fixed document of the Firestore settings collection as a Flow of DataResponseState.
 * Each snapshot is mapped into Settings, with its id and path filled in, and sent to the
 * collector. While the flow is collected, its listener registration sits in a shared subscriptions
 * list, which by default is the application's. The registration is removed from that list and
 * detached when the flow closes or collection stops. Lookup and listener errors close the flow,
 * but mapping failures are only logged.
 */
package no.melbetra.app.firestore.datasource

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.log.LogUtils

class SettingsDataSource(
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {

    /**
     * All parameters have defaults, so Firestore's toObject can build it. id and documentPath are
     * filled from the snapshot, not from document fields.
     */
    data class Settings(
        override var id: String? = null,
        override var documentPath: String? = null,
        var inService: Boolean = false
    ): Id

    companion object {
        private val TAG = LogUtils.makeLogTag(SettingsDataSource::class.java)
        private const val COLLECTION = "settings"
    }

    fun getAppSettings(): Flow<DataResponseState<Settings>> = callbackFlow {
        var document: DocumentReference? = null
        try {
            document = FirebaseFirestore.getInstance().collection(COLLECTION).document("alpha")
        } catch (t: Throwable) {
            LogUtils.LOGE(TAG, "${t.message}", t)
            // After close, document stays null, so registration is null. awaitClose then runs at
            // once, adding and removing null.
            close(t)
        }
        val registration = document?.addSnapshotListener { snapshot, error ->
            if (error != null) {
                LogUtils.LOGE(TAG, "${error.message}", error)
                close(error)
                return@addSnapshotListener
            }
            if (snapshot == null || !snapshot.exists()) return@addSnapshotListener
            // Missing documents emit nothing; the flow keeps waiting for later
            // snapshots.
            try {
                val settings = snapshot.toObject(Settings::class.java)?.apply {
                    id = snapshot.id
                    documentPath = snapshot.reference.path
                }
                // If toObject yields null, null is passed to success. The trySend result is
                // ignored.
                trySend(DataResponseState.success(settings))
            } catch (t: Throwable) {
                // The flow stays open, so later snapshots are still tried.
                LogUtils.LOGE(TAG, t.message.toString(), t)
            }
        }
        subscriptions.add(registration)
        // Suspends until cancel or close. Without it, callbackFlow fails when the builder block
        // returns.
        awaitClose {
            subscriptions.remove(registration)
            registration?.remove()
        }
    }
}
