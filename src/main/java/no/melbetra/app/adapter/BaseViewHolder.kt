/*
 * Wraps a binding's root view as a RecyclerView holder; subclasses bind one item and its position.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<Model, Binding: ViewDataBinding>(
    binding: Binding
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: Model, position: Int)
}
