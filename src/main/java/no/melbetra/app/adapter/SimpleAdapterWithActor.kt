/*
 * Binds a single layout for every row of Id items and hands each holder an optional coroutine
 * SendChannel of Action. Rows are built only through ViewHolderActor. update and change swap the
 * whole list after computing a DiffUtil result against the old contents, then dispatch it.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.channels.SendChannel
import no.melbetra.app.data.Action
import no.melbetra.app.data.interfaces.Id

class SimpleAdapterWithActor<Model: Id, Binding: ViewDataBinding> (
    list: MutableList<Model>,
    private val layoutRes: Int,
    private val variableId: Int,
    private val actor: SendChannel<Action>? = null
) : SimpleBaseAdapter<Model, Binding>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        ViewHolderActor<Model, Binding> {

        val binding = DataBindingUtil.inflate<Binding>(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        // The actor is passed as it is; it may be null.
        return ViewHolderActor(binding, variableId, actor)
    }

    fun update(items: List<Model>) {
        // The diff must be computed before clear(), since the callback reads the same list object.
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
