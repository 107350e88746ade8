/*
 * Observable base whose subclasses define identity and content comparison against another item,
 * which may be null.
 */
package no.melbetra.app.adapter.autocomplete.model

import androidx.databinding.BaseObservable
import no.melbetra.app.data.interfaces.Id

abstract class ComparableItem<T> : BaseObservable(), Id {
    abstract fun isSame(other: T?): Boolean
    abstract fun isContentSame(other: T?): Boolean
}
