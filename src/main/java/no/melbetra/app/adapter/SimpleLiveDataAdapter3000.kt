/*
 * RecyclerView adapter that follows a LiveData list, submitting each value it observes to an
 * AsyncListDiffer. The differ computes the diff off the main thread and then notifies this
 * adapter. LiveData delivers values only while the given lifecycle owner is active. getItemCount,
 * onBindViewHolder and both lookup methods read the differ's current list, so they agree with the
 * last applied diff rather than the newest LiveData value. Rows inflate one data-binding layout
 * and get a ViewHolderActor carrying the optional action channel.
 */
package no.melbetra.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.SendChannel
import no.melbetra.app.data.Action
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.utils.log.LogUtils

class SimpleLiveDataAdapter3000<Model : Id, Binding : ViewDataBinding>(
    lifecycle: LifecycleOwner,
    private val dataset: MutableLiveData<List<Model>>,
    private val layoutRes: Int, private val variableId: Int,
    actor: SendChannel<Action>? = null
) : RecyclerView.Adapter<BaseViewHolder<Model, Binding>>() {
    private val actor: SendChannel<Action>? = actor
    private val DIFF_CALLBACK: DiffUtil.ItemCallback<Model> =
        object : DiffUtil.ItemCallback<Model>() {
            override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
                return oldItem.id == newItem.id
            }

            // Because this always returns false, every item that keeps its id is reported as
            // changed and rebound on each submission.
            override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return false
            }
        }

    /**
     * The differ delivers its results to this adapter as item change notifications on the main
     * thread.
     */
    private val mDiffer: AsyncListDiffer<Model> = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * Holders are added on each bind and removed when recycled; as a HashSet it never holds the
     * same holder twice.
     */
    private val mBoundViewHolders = HashSet<ViewHolderActor<Model, Binding>>()

    init {
        dataset.observe(lifecycle) {
            LogUtils.LOGD("app_", it.toString())
            // toList gives each emission a new list instance, which matters because the differ
            // ignores a resubmitted identical reference; a null value submits null, which clears
            // the list.
            mDiffer.submitList(it?.toList())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderActor<Model, Binding> {
        val binding: Binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )
        // All holders share the same channel, which stays null when none was passed in.
        return ViewHolderActor(binding, variableId, actor)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Model, Binding>, position: Int) {
        val o = mDiffer.currentList[position]
        holder.bind(o, position)
        // The cast holds because onCreateViewHolder only ever creates ViewHolderActor instances.
        mBoundViewHolders.add(holder as ViewHolderActor<Model, Binding>)
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onViewRecycled(holder: BaseViewHolder<Model, Binding>) {
        (mBoundViewHolders as MutableCollection<BaseViewHolder<Model, Binding>>).remove(holder)
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException instead of returning
     * null.
     */
    fun getItemAtPosition(position: Int): Model? {
        return mDiffer.currentList[position]
    }

    /**
     * Matching uses equals, not id, and the result is -1 when no element of the current list is
     * equal to model.
     */
    fun getItemPosition(model: Model): Int {
        return mDiffer.currentList.indexOf(model)
    }
}
