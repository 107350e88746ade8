/*
 * Binds one row with its item under variableId and the callback under the fixed BR.callback id on
 * every bind, so the layout can call it with the model.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding
import no.melbetra.app.BR

/**
 * Basic [BaseViewHolder] which will trigger callback with [Model]
 */
open class ViewHolderClickCallback<Model : Any, Binding : ViewDataBinding>(
    val binding: Binding,
    private val variableId: Int,
    private val callback: (data: Model) ->Unit
) : BaseViewHolder<Model, Binding>(binding) {

    override fun bind(item: Model, position: Int) {
        binding.setVariable(variableId, item)
        binding.setVariable(BR.callback, callback)
        binding.executePendingBindings()
    }
}
