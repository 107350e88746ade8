/*
 * Binds a single layout for every row of Id items and gives each holder a per-item callback.
 * Whole-list replacements also report the new items through an optional listener once the
 * RecyclerView has been notified. Single-item add and remove diff a copy of the list against the
 * current contents and then swap them in.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.DisplayUser

class SimpleAdapterWithChannel<Model: Id, Binding: ViewDataBinding> @JvmOverloads constructor(
    list: MutableList<Model>,
    private val layoutRes: Int,
    private val variableId: Int,
    private val callback: (Model) -> Unit,
    private val updatedListCallback: ((List<Model>) -> Unit)? = null
) : SimpleBaseAdapter<Model, Binding>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderClickCallback<Model, Binding> {
        val binding = DataBindingUtil.inflate<Binding>(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        return ViewHolderClickCallback(binding, variableId, callback)
    }

    fun update(items: List<Model>) {
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)

        // This runs after the diff is dispatched and receives the caller's items, not the
        // adapter's list.
        updatedListCallback?.invoke(items)
    }

    fun change(items: List<Model>) {
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)

        updatedListCallback?.invoke(items)
    }

    /**
     * Unlike update and change, this does not notify updatedListCallback.
     */
    fun add(item: Model) {
        val newResults = ArrayList(list)
        newResults.add(item)
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, newResults))
        list.clear()
        list.addAll(newResults)
        result.dispatchUpdatesTo(this)
    }

    fun remove(item: DisplayUser) {
        val newResults = ArrayList(list)
        // Rows are matched by id, not by equals, and every match is removed. A DisplayUser with a
        // null id removes all rows whose id is null.
        newResults.removeIf { it.id == item.id }
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, newResults))
        list.clear()
        list.addAll(newResults)
        result.dispatchUpdatesTo(this)
    }

}
