/*
 * Generic RecyclerView adapter that inflates one data-binding layout per row and hands each item,
 * with a binding variable id, to a ViewHolder. Rows reach it through ListAdapter.submitList, whose
 * differ treats items with the same id as the same row and compares their contents by hashCode.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.log.LogUtils

class SimpleListAdapter<Model : Id, Binding : ViewDataBinding>(
    private val layoutRes: Int, private val variableId: Int
) : ListAdapter<Model, ViewHolder<Model, Binding>>(
    object : DiffUtil.ItemCallback<Model>() {
        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            // Contents count as unchanged when hash codes match, so a field left out of Model's
            // hashCode never triggers a rebind on its own.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<Model, Binding> {
        // attachToRoot is false because RecyclerView attaches row views itself; parent is passed
        // only so the root's layout params resolve.
        val binding: Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        return ViewHolder(binding, variableId, null, null)
    }

    override fun onBindViewHolder(holder: ViewHolder<Model, Binding>, position: Int) {
        val item = getItem(position)
        // getItem reads the list last applied by the differ, so position refers to that list.
        holder.bind(item, position)
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(SimpleListAdapter::class.java)
    }
}
