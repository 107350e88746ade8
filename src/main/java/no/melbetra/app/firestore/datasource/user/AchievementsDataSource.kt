/*
 * Streams a user's progress achievements from Firestore as a Flow, sending the whole list again
 * each time the users/{userId}/progress_achievements collection changes. Each snapshot's documents
 * are mapped to ProgressionAchievement objects, given their document id and path, and sent as a
 * success state. While the flow is collected, its listener registration sits in a shared
 * subscriptions list; when collection ends, it is taken out of that list and detached from
 * Firestore.
 */
package no.melbetra.app.firestore.datasource.user

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.ProgressionAchievement
import no.melbetra.app.utils.log.LogUtils

/**
 * Loads achievements for the user
 */
class AchievementsDataSource constructor(
    val subscriptions: MutableList<ListenerRegistration?> = MelbeTraApplication.subscriptions
) {
    companion object {
        private val TAG = LogUtils.makeLogTag(AchievementsDataSource::class.java)
    }

    private val COLLECTION_USERS = "users"
    private val COLLECTION_ACHIEVEMENTS = "progress_achievements"

    fun getUserAchievements(userId: String): Flow<DataResponseState<ArrayList<ProgressionAchievement>>> = callbackFlow {
        var collectionReference: CollectionReference?
        try {
            collectionReference = FirebaseFirestore.getInstance()
                    .collection(COLLECTION_USERS)
                    .document(userId)
                    .collection(COLLECTION_ACHIEVEMENTS)
        } catch (t: Throwable) {
            LogUtils.LOGE(TAG, t.message.toString(), t)
            // Closing the channel ends the flow with this error, and the null reference means no
            // snapshot listener is attached below.
            close(t)
            collectionReference = null
        }
        // An error closes the flow with that error. A null snapshot without an error is sent
        // like an empty collection: a success with an empty list.
        val listenerRegistration: ListenerRegistration? = collectionReference?.addSnapshotListener { value, exception ->
            if (exception != null) {
                LogUtils.LOGE(TAG, exception.message.toString(), exception)
                close(exception)
            } else if (value == null || value.isEmpty) {
                trySend(DataResponseState.success(ArrayList()))
            } else {
                try {
                    val achievements: ArrayList<ProgressionAchievement> = ArrayList()
                    for (documentSnapshot in value) {
                        documentSnapshot?.let {
                            val achievement = documentSnapshot.toObject(ProgressionAchievement::class.java)
                            // The id and path come from the snapshot rather than the document's
                            // fields, so they are set after mapping.
                            achievement.id = documentSnapshot.id
                            achievement.documentPath = documentSnapshot.reference.path
                            achievements.add(achievement)
                        }
                    }
                    trySend(DataResponseState.success(achievements))
                } catch (t: Throwable) {
                    // A mapping failure is only logged: nothing is sent for this snapshot, so
                    // collectors keep the last list and the listener stays attached.
                    LogUtils.LOGE(TAG, t.message.toString(), t)
                }
            }
        }
        // The default list is the application-wide MelbeTraApplication.subscriptions, so the
        // registration can also be seen outside this flow.
        subscriptions.add(listenerRegistration)
        // callbackFlow requires awaitClose; it suspends until the flow is cancelled or closed,
        // then removes the listener so it stops receiving snapshots.
        awaitClose {
            subscriptions.remove(listenerRegistration)
            listenerRegistration?.remove()
        }
    }
}
