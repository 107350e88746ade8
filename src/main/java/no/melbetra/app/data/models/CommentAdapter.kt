/*
 * Sealed serializable base that implements Id and carries an isValid flag, false by default, which
 * kotlinx serialization skips.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.IgnoreExtraProperties
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import no.melbetra.app.data.interfaces.Id

@Serializable
@IgnoreExtraProperties
sealed class CommentAdapter(
    @Transient
    var isValid: Boolean = false
) : Id
