/*
 * Binds one row whose layout can send Action values through a SendChannel. The item goes under
 * variableId and the channel, when given, under the generated BR.actor id, then pending bindings
 * run at once.
 */
package no.melbetra.app.adapter

import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.channels.SendChannel
import no.melbetra.app.BR
import no.melbetra.app.data.Action

/**
 * [BaseViewHolder] which will send [Action]s through actor
 */
open class ViewHolderActor<Model : Any, Binding : ViewDataBinding>(
    val binding: Binding,
    private val variableId: Int,
    private val actor: SendChannel<Action>? = null
) : BaseViewHolder<Model, Binding>(binding) {

    override fun bind(item: Model, position: Int) {
        binding.setVariable(variableId, item)
        if (actor != null) {
            binding.setVariable(BR.actor, actor)
        }
        binding.executePendingBindings()
    }
}
