/*
 * The shared base for these adapters: it holds the mutable list that item counts and binding read
 * from. Subclasses create the holders and replace the list contents.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import no.melbetra.app.data.interfaces.Id

abstract class SimpleBaseAdapter<Model : Id, Binding : ViewDataBinding>(
    internal var list: MutableList<Model> = mutableListOf()
) : RecyclerView.Adapter<BaseViewHolder<Model, Binding>>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Model, Binding>, position: Int) {
        // It passes the adapter position along, so holders can use it as well as the item.
        holder.bind(list[position], position)
    }

}
