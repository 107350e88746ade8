/*
 * Binds one row by putting the item under variableId, plus the handler only when both it and its
 * variable id are given. It then runs pending bindings at once so the row shows current data.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding

/**
 * Basic [BaseViewHolder] used in [SimpleObservableAdapter]
 */
open class ViewHolder<Model : Any, Binding : ViewDataBinding>(
    val binding: Binding,
    private val variableId: Int,
    private val handler: SimpleAdapterHandlers? = null,
    private val handlerVariableId: Int? = null
) : BaseViewHolder<Model, Binding>(binding) {

    override fun bind(item: Model, position: Int) {
        binding.setVariable(variableId, item)
        if (handler != null && handlerVariableId != null) {
            binding.setVariable(handlerVariableId, handler)
        }
        binding.executePendingBindings()
    }
}
