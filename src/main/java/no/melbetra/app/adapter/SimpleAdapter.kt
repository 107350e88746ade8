/*
 * Binds a single layout for every row of Id items through data binding. Each holder gets the same
 * binding variable id and an optional handler object with its own variable id. update and change
 * replace the whole list and notify the RecyclerView through a DiffUtil result computed against
 * the old contents.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import no.melbetra.app.data.interfaces.Id

class SimpleAdapter<Model: Id, Binding: ViewDataBinding> (
    list: MutableList<Model>,
    private val layoutRes: Int,
    private val variableId: Int,
    private val handler: SimpleAdapterHandlers? = null,
    private val handlersVariableId: Int? = null
) : SimpleBaseAdapter<Model, Binding>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        ViewHolder<Model, Binding> {

        val binding = DataBindingUtil.inflate<Binding>(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        // handler and handlersVariableId are passed through as they are, and either may be null.
        return ViewHolder(binding, variableId, handler, handlersVariableId)
    }

    fun update(items: List<Model>) {
        // The diff is taken while list still holds the old items, because the callback reads list
        // directly.
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)
    }

    fun change(items: List<Model>) {
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)
    }

}
