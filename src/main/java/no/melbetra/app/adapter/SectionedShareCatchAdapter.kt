/*
 * Shows a mix of header and group rows in one list. Header rows are inflated from a fixed header
 * layout, and item rows from the layout passed in. The adapter keeps and mutates the caller's
 * list, and each edit method diffs the old contents against the new ones before swapping them.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import no.melbetra.app.BR
import no.melbetra.app.R

class SectionedShareCatchAdapter<Model: SectionedGroupItem, Binding: ViewDataBinding> (
    list: ArrayList<Model>,
    private val layoutRes: Int,
    private val variableId: Int,
    private val callback: (Model) -> Unit
) : SimpleBaseAdapter<Model, Binding>(list) {

    /**
     * Row type codes from getItemViewType that onCreateViewHolder branches on; any code other than
     * 0 gets the item layout.
     */
    private var viewTypeHeader = 0
    private val viewTypeItem = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BaseViewHolder<Model, Binding> {

        // Header holders get no click callback, so only item rows reach the callback.
        if (viewType == viewTypeHeader) {
            val binding = DataBindingUtil.inflate<Binding>(
                LayoutInflater.from(parent.context),
                R.layout.item_simple_header,
                parent,
                false
            )
            // Header layouts must declare a sectionedItem binding variable, whatever variableId
            // the caller passed.
            return ViewHolder(binding, BR.sectionedItem, null)
        }

        val binding = DataBindingUtil.inflate<Binding>(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        return ViewHolderClickCallback(binding, variableId, callback)
    }

    override fun getItemViewType(position: Int): Int {
        // The row type comes from the runtime subclass, so every Item row, checked or not, shares
        // type 1.
        return if (list[position] is SectionedGroupItem.Header) {
            viewTypeHeader
        } else {
            viewTypeItem
        }
    }

    fun update(items: List<Model>) {
        // The callback holds a reference to list, not a copy, so the diff must run before clear().
        // Otherwise the old and new sides would be the same contents and no change would be
        // dispatched.
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Same steps as update.
     */
    fun change(items: List<Model>) {
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, ArrayList(items)))
        list.clear()
        list.addAll(items)
        result.dispatchUpdatesTo(this)
    }

    /**
     * It copies first so the diff still sees the old contents. For example, 3 rows plus one gives
     * a single insert at position 3.
     */
    fun add(item: Model) {
        val newResults = ArrayList(list)
        newResults.add(item)
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, newResults))
        list.clear()
        list.addAll(newResults)
        result.dispatchUpdatesTo(this)
    }

    /**
     * ArrayList.remove drops only the first element equal to item. If nothing matches, the lists
     * stay equal and no update is dispatched.
     */
    fun remove(item: Model) {
        val newResults = ArrayList(list)
        newResults.remove(item)
        val result = DiffUtil.calculateDiff(BindableDataDiffCallback(list, newResults))
        list.clear()
        list.addAll(newResults)
        result.dispatchUpdatesTo(this)
    }

}
