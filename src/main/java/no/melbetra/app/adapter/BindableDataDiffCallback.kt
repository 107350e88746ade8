/*
 * Tells DiffUtil how an old and a new list of Id items relate. Rows are matched by id, and a
 * matched row counts as unchanged only when the two objects are equal. The adapters build it over
 * their live list and the incoming items, then dispatch the result.
 */
package no.melbetra.app.adapter

import androidx.recyclerview.widget.DiffUtil
import no.melbetra.app.data.interfaces.Id

class BindableDataDiffCallback<T : Id>(
    private val results: List<T>,
    private val newResults: ArrayList<T>
) : DiffUtil.Callback() {
    override fun getOldListSize() = results.size
    override fun getNewListSize() = newResults.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Kotlin == on nullable strings treats two null ids as equal, so rows without an id match
        // each other.
        return results[oldItemPosition].id == newResults[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val bindableDataOld = results[oldItemPosition]
        val bindableDataNew = newResults[newItemPosition]
        // This uses equals(), so for a class without an equals override, a new instance holding
        // the same data reports a change.
        return bindableDataOld == bindableDataNew
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
