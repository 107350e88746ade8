/*
 * Data-binding RecyclerView adapter whose rows come from a caller-supplied ArrayList instead of
 * ListAdapter's differ, with each row holder given a click callback. update() diffs the current
 * contents against the new items, replaces the backing list in place, then sends the computed row
 * changes to this adapter. The constructor's list object is shared, so outside changes to it alter
 * what getItemCount and getItem report without notifying the adapter.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.log.LogUtils

class SimpleListAdapterWithCallback<Model : Id, Binding : ViewDataBinding>(
    val list: ArrayList<Model>,
    private val layoutRes: Int, private val variableId: Int,
    private val callback: (Model) -> Unit
) : ListAdapter<Model, ViewHolderClickCallback<Model, Binding>>(
    object : DiffUtil.ItemCallback<Model>() {
        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
), Filterable {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderClickCallback<Model, Binding> {
        val binding: Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        // Every holder this adapter creates receives the same callback instance.
        return ViewHolderClickCallback(binding, variableId, callback)
    }

    override fun onBindViewHolder(holder: ViewHolderClickCallback<Model, Binding>, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    // Rows are read from list, which update() fills; the differ's list is never submitted.
    override fun getItemCount() = list.size

    // Overridden so that the getItem call in onBindViewHolder reads from list; a position outside
    // list throws IndexOutOfBoundsException.
    override fun getItem(position: Int): Model = list[position]

    fun update(items: List<Model>) {
        // The callback is given list itself as the old contents, so the diff must be computed
        // before list is cleared below.
        val diffCallback = BindableDataDiffCallback(list, ArrayList(items))

        // calculateDiff runs synchronously on the calling thread, so for long lists this call
        // blocks until the whole diff is done.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        list.clear()
        list.addAll(items)
        // Dispatch happens only after list holds the new items, so when RecyclerView rebinds the
        // notified positions, getItem already returns the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(SimpleListAdapter::class.java)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            }
        }
    }
}
