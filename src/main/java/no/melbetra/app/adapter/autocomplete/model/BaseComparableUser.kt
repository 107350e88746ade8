/*
 * Sealed base for user models that Firestore and kotlinx serialization map, carrying name parts,
 * username, image and creation time. It extends ComparableItem, so each subclass supplies the two
 * comparison checks, and it exposes a bindable name stored in a private field.
 */
package no.melbetra.app.adapter.autocomplete.model

import android.os.Parcelable
import androidx.databinding.Bindable
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import kotlinx.serialization.Serializable
import no.melbetra.app.data.models.DateSerializer
import no.melbetra.app.data.models.Image
import java.util.Date

/**
 * Firestore ignores document fields with no matching property and never stores selected; a null
 * created gets the server's time when written.
 */
@IgnoreExtraProperties
@kotlinx.serialization.Serializable
sealed class BaseComparableUser<Model>(
    private var _name: String? = null,
    open var firstName: String? = null,
    open var lastName: String? = null,
    open var fullName: String? = null,
    open var userName: String? = null,
    open var image: Image = Image(),
    @get:Exclude @set:Exclude var selected: Boolean = false,
    @ServerTimestamp
    @Serializable(with = DateSerializer::class)
    val created: Date? = null
) : ComparableItem<Model>(), Parcelable {
    @get:Bindable
    open var name: String?
        get() = _name
        set(value) {
            _name = value
        }
}
