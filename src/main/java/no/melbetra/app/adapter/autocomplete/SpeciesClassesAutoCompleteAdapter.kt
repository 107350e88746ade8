/*
 * Supplies species rows to an autocomplete dropdown from the list given at construction. getView
 * inflates a fresh row from the species-picker item layout and binds it through data binding to
 * one species and the shared callback. Count, items and ids all read mResultList, which starts as
 * that same list. getSuggestions runs the filter, and publishing its result only notifies the view
 * that the data changed or became invalid.
 */
package no.melbetra.app.adapter.autocomplete

import android.content.Context
import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import no.melbetra.app.R
import no.melbetra.app.data.models.Species
import no.melbetra.app.databinding.ItemSpeciesPickerClassesBinding
import no.melbetra.app.utils.log.LogUtils
import kotlin.coroutines.CoroutineContext

class SpeciesClassesAutoCompleteAdapter(
    context: Context,
    private val species: ArrayList<Species>,
    private val callback: (Species) -> Unit
) : BaseAdapter(), Filterable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the filter's worker thread and returns the full list and its size whatever
             * the term, so an empty species list gives count 0.
             */
            override fun performFiltering(
                constraint: CharSequence?
            ): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = species
                filterResults.count = species.size
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // A null result or a count of 0 marks the data invalid; otherwise the view redraws
                // its rows from mResultList.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

        }
    }

    /**
     * Refers to the same list object as species, so a change to one shows in the other; nullable,
     * hence the guards below.
     */
    private var mResultList: ArrayList<Species>? = species
    private val mContext: Context = context
    private val STYLE_BOLD: CharacterStyle = StyleSpan(Typeface.BOLD)
    private val STYLE_NORMAL: CharacterStyle = StyleSpan(Typeface.NORMAL)

    /**
     * Case-insensitive substring match that keeps list order: the term "ow" keeps both "Owls" and
     * "Crows". A null name throws at the !!.
     */
    private fun getPredictions(constraint: CharSequence): ArrayList<Species> {
        val mArrayList = ArrayList<Species>()

        for (i in species) {
            if (i.getName()!!.contains(constraint, true)) {
                mArrayList.add(i)
            }
        }
        return ArrayList(mArrayList)
    }


    inner class PredictionHolder(itemView: View, private val i: Int) :
        RecyclerView.ViewHolder(itemView) {
    }

    private fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder {
        val binding =
            ItemSpeciesPickerClassesBinding.inflate(LayoutInflater.from(mContext))
        var mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the row gets the parent's layout params without being added to
        // the parent.
        return PredictionHolder(
            mInflater.inflate(R.layout.item_species_picker_classes, parent, false),
            viewType
        )
    }

    private fun onBindViewHolder(
        mPredictionHolder: PredictionHolder,
        position: Int
    ) {
        // An out-of-range position makes ArrayList.get throw before the null-safe calls can apply.
        mResultList?.get(position)?.let { species ->
            DataBindingUtil.bind<ItemSpeciesPickerClassesBinding>(mPredictionHolder.itemView)!!
                .let { binding ->
                    binding.species = species
                    binding.callback = callback
                }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new holder is built on each call; convertView is not reused.
        val holder = onCreateViewHolder(parent!!, position)
        onBindViewHolder(holder, position)
        return holder.itemView
    }


    override fun getItem(position: Int): Species? {
        return mResultList?.get(position)
    }


    override fun getItemId(position: Int): Long {
        // The item id is the hash of the species id, so two species whose ids hash alike share an
        // item id.
        return mResultList!![position].id.hashCode().toLong()
    }

    override fun getCount(): Int {
        return mResultList?.size ?: 0
    }

    fun getSuggestions(term: String) {
        // Filtering is asynchronous: results reach publishResults later, on the main thread.
        filter.filter(term)
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(UserAutoCompleteAdapter::class.java)
    }
}
