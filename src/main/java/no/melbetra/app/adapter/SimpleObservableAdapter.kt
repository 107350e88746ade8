/*
 * Connects an ObservableList of Id models to a RecyclerView through data binding. Each row
 * inflates the same layoutRes and is wrapped in a ViewHolder that binds the item under variableId.
 * It also binds the handler under handlersVariableId, but only when both are given. A nested
 * callback is registered on the current list and turns each list change into the matching adapter
 * notification, holding the adapter only weakly. setItems swaps the list, moving that callback
 * from the old list to the new one and reporting a full removal followed by a full insertion.
 */
package no.melbetra.app.adapter

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.log.LogUtils

// RecyclerView adapter backed by an ObservableList; list changes are forwarded to the adapter on the main thread
class SimpleObservableAdapter<Model : Id, Binding : ViewDataBinding>(
    private var dataset: ObservableList<Model>?,
    @LayoutRes private val layoutRes: Int,
    private val variableId: Int,
    private val handler: SimpleAdapterHandlers? = null,
    private val handlersVariableId: Int? = null
) : RecyclerView.Adapter<BaseViewHolder<Model, Binding>>() {

    /**
     * One callback instance is kept so that the very same object can be removed from one list and
     * added to another, both by setItems and by the attach and detach hooks.
     */
    private val onListChangedCallback =
        WeakReferenceOnListChangedCallback(this)

    init {
        notifyItemRangeInserted(0, dataset?.size ?: 0)
        dataset?.addOnListChangedCallback(onListChangedCallback)
    }

    /**
     * Does nothing when the same collection is passed again or when no list is held yet. A plain
     * collection is copied into a new ObservableArrayList, so later edits to the caller's
     * collection are not seen. For example, replacing 5 items with a List of 3 reports removal of
     * positions 0..4, then insertion of 0..2. Passing null leaves the adapter empty with a count
     * of 0.
     */
    fun setItems(items: Collection<Model>?) {
        if (dataset !== items && dataset != null) {
            dataset?.removeOnListChangedCallback(onListChangedCallback)
            notifyItemRangeRemoved(0, dataset?.size ?: 0)
            dataset = items as? ObservableList<Model> ?: items?.let { ObservableArrayList<Model>().apply { addAll(it) } }
            notifyItemRangeInserted(0, dataset?.size ?: 0)
            dataset?.addOnListChangedCallback(onListChangedCallback)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        dataset?.addOnListChangedCallback(onListChangedCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unsubscribes on detach; attaching again subscribes once more.
        dataset?.removeOnListChangedCallback(onListChangedCallback)
    }

    /**
     * viewType is ignored, so every row gets the same layout and the same handler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Model, Binding> {
        val binding: Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), layoutRes, parent, false
        )
        return ViewHolder(binding, this.variableId, handler, handlersVariableId)
    }

    override fun getItemCount(): Int = dataset?.size ?: 0

    /**
     * The item is read by position from the current dataset. An empty or null dataset ends the
     * call without touching the holder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Model, Binding>, position: Int) {
        if (itemCount > 0) {
            val item: Model = dataset?.get(position) ?: return
            holder.bind(item, position)
        }
    }

    /**
     * Holds the adapter through a WeakReference so the list, which keeps this callback, does not
     * keep the adapter reachable. Once the adapter is collected, every callback does nothing.
     */
    class WeakReferenceOnListChangedCallback<Model : Id, Binding : ViewDataBinding>(
        bindingRecyclerViewAdapter: SimpleObservableAdapter<Model, Binding>
    ) : ObservableList.OnListChangedCallback<ObservableList<Model>>() {
        private val adapterReference: WeakReference<SimpleObservableAdapter<Model, Binding>> =
            WeakReference(bindingRecyclerViewAdapter)

        override fun onChanged(sender: ObservableList<Model>) {
            adapterReference.get()?.let {
                // ObservableList callbacks may arrive on any thread, while RecyclerView must be
                // notified on the main thread, so each notification is posted there and runs after
                // this callback returns, except a removal made on the main thread, reported at once.
                GlobalScope.launch(Dispatchers.Main) {
                    it.notifyDataSetChanged()
                }
            }
        }

        override fun onItemRangeChanged(
            sender: ObservableList<Model>,
            positionStart: Int,
            itemCount: Int
        ) {
            adapterReference.get()?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    it.notifyItemRangeChanged(positionStart, itemCount)
                }
            }
        }

        override fun onItemRangeInserted(
            sender: ObservableList<Model>,
            positionStart: Int,
            itemCount: Int
        ) {
            LogUtils.LOGD("app_", "inserted")
            adapterReference.get()?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    it.notifyItemRangeInserted(positionStart, itemCount)
                }
            }
        }

        override fun onItemRangeMoved(
            sender: ObservableList<Model>,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            adapterReference.get()?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    // Reports a single move from fromPosition to toPosition; the itemCount value
                    // is not passed on.
                    it.notifyItemMoved(fromPosition, toPosition)
                }
            }
        }

        override fun onItemRangeRemoved(
            sender: ObservableList<Model>,
            positionStart: Int,
            itemCount: Int
        ) {
            adapterReference.get()?.let {
                // On the main thread the removal is reported within this call, so RecyclerView
                // learns of it before any notification that is still waiting to be posted.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    it.notifyItemRangeRemoved(positionStart, itemCount)
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        it.notifyItemRangeRemoved(positionStart, itemCount)
                    }
                }
            }
        }
    }
}
