/*
 * Firestore-mapped record pairing an achievement and its id with a progression count and a level
 * starting at 1.
 */
package no.melbetra.app.data

import com.google.firebase.firestore.Exclude

import no.melbetra.app.data.interfaces.Id

data class ProgressionAchievement (
    override var id: String? =  null,
    @get:Exclude
    override var documentPath: String? = null,
    var achievement: Achievement? = null,
    var progression: Int = 0,
    val level: Int = 1,
    var achievementId: String? = null

): Id
