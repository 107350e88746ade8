/*
 * Group record mapped both by Firestore and by kotlinx serialization. Both skip id and
 * documentPath. The visibility flag is named isPublic in Firestore and public in serialized form,
 * and a new group is public unless set otherwise.
 */
package no.melbetra.app.data.models

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@IgnoreExtraProperties
data class DisplayGroup(
    @Transient @get:Exclude
    override var id: String? = null,
    @Transient @get:Exclude override var documentPath: String? = null,

    var name: String? = null,
    var description: String? = null,

    @set:PropertyName("isPublic") @get:PropertyName("isPublic")
    @SerialName("public")
    var public: Boolean = true,

    val image: Image? = null,

    var owner: String? = null
) : GroupAdapter()
