/*
 * Backs a dropdown of user suggestions fetched from a remote search. The Filter's performFiltering
 * runs on a worker thread and calls getPredictions, which blocks on a coroutine. That coroutine
 * signals search start on the main thread, copies the exclusion list, queries users on IO, signals
 * the end, then drops the signed-in user and the excluded hits. publishResults stores the list in
 * mResultList, which getView, getItem, getCount and PredictionHolder all read. The filterOut
 * methods change the exclusion list between searches, and a row click sends UserSelected through
 * the channel.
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
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import no.melbetra.app.R
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.databinding.ItemUserBinding
import no.melbetra.app.firestore.api.functions.FunctionsApiFactory
import no.melbetra.app.firestore.api.functions.FunctionsRepository
import no.melbetra.app.utils.exts.has
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE

class UserAutoCompleteAdapter(
    context: Context,
    val channel: UserSearchChannel
) : BaseAdapter(), Filterable, CoroutineScope {

    companion object {
        private val TAG = LogUtils.makeLogTag(UserAutoCompleteAdapter::class.java)
    }

    /**
     * Starts empty and is replaced only by publishResults and filterOutAdd; a null value makes
     * getCount report 0.
     */
    private var mResultList: List<DisplayUser>? = emptyList()
    private val repository = FunctionsRepository(FunctionsApiFactory.fiskHerApi)
    private val mContext: Context
    /**
     * Users to hide from results: getPredictions checks it by id, while filterOutAdd and
     * filterOutRemove match by equality.
     */
    private var filteredOut = arrayListOf<DisplayUser>()
    private var filteredOutIds = arrayListOf<String>()

    init {
        mContext = context
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()


    private val STYLE_BOLD: CharacterStyle = StyleSpan(Typeface.BOLD)
    private val STYLE_NORMAL: CharacterStyle = StyleSpan(Typeface.NORMAL)

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint returns values null with count 0, so no query is made.
             */
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                val filterResults = Filter.FilterResults()
                if (constraint != null) {
                    val predictions = getPredictions(constraint)
                    filterResults.values = predictions
                    filterResults.count = predictions.size
                }
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: Filter.FilterResults?
            ) {
                // Non-list values (the null-constraint case) leave the previous mResultList in
                // place, but count 0 still invalidates; an empty list replaces it.
                @Suppress("UNCHECKED_CAST")
                (results?.values as? List<DisplayUser>)?.let { mResultList = it }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    //Get results of auto complete api calls
    private fun getPredictions(constraint: CharSequence): List<DisplayUser> {
        // runBlocking holds the filter's worker thread until the query ends, while the Main hops
        // need the UI thread to be free to run.
        val resultList =
            runBlocking<List<DisplayUser>> {
                // Copying filteredOut on the main thread gives this query a fixed snapshot, even
                // if filterOutAdd changes the list while the request is in flight.
                val excluded = withContext(Dispatchers.Main) {
                    channel.userSearchResultAction(UserSearchResult.StateSearchingStart)
                    ArrayList(filteredOut)
                }
                val result = withContext(Dispatchers.IO) {
                    repository.queryUsers(
                        constraint.toString()
                    )
                }
                withContext(Dispatchers.Main) {
                    channel.userSearchResultAction(UserSearchResult.StateSearchingEnd)
                }

                LOGD(TAG, "result: $result")
                // On error StateSearchingError follows StateSearchingEnd and is sent from the
                // worker thread, and the search yields no rows.
                if (result?.error != null) {
                    LOGE(TAG, "error code: ${result.error}, error message: ${result.message}")
                    channel.userSearchResultAction(UserSearchResult.StateSearchingError)
                    return@runBlocking emptyList()
                } else {
                    // With nobody signed in this is null, so only hits whose id is null are
                    // dropped.
                    val currentUserId = firebaseAuth.currentUser?.uid

                    // A missing result or hits list yields an empty list; otherwise the signed-in
                    // user is removed first, then each hit that excluded.has reports.
                    return@runBlocking (result?.results?.hits ?: emptyList())
                        .filter { user -> user.id != currentUserId }
                        .map { user -> DisplayUser(user.id) }
                        .let { usersFound ->
                            if (excluded.isNotEmpty()) {
                                return@let usersFound.filter { !excluded.has(it.id) }
                            } else {
                                return@let usersFound
                            }
                        }
                }

            }
        return resultList
    }

    /**
     * Inflates a new row each time and passes position, so the holder's click listener captures
     * that row's user.
     */
    private fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): PredictionHolder {
        val view = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_user,
            viewGroup,
            false
        )
        return PredictionHolder(view, position)
    }

    /**
     * Binds the row through data binding and casts to ItemUserBinding, so the layout must be
     * item_user.
     */
    private fun onBindViewHolder(mPredictionHolder: PredictionHolder, position: Int) {
        mResultList?.let { resultList ->
            resultList[position]?.let { user ->
                val binding = DataBindingUtil.bind<ViewDataBinding>(mPredictionHolder.itemView)!!
                (binding as ItemUserBinding).user = user
            }
        }
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // convertView is not reused, so every call inflates and binds afresh.
        val viewHolder = onCreateViewHolder(parent, position)
        onBindViewHolder(viewHolder, position)
        return viewHolder.itemView
    }

    /**
     * A non-null list with position out of range throws rather than returning null.
     */
    override fun getItem(position: Int): DisplayUser? {
        return if (mResultList != null) {
            mResultList!![position]
        } else null
    }

    /**
     * Needs a non-null mResultList; a user with a null id gets id 0.
     */
    override fun getItemId(position: Int): Long {
        return mResultList!![position].id?.hashCode()?.toLong() ?: 0
    }

    override fun getCount(): Int {
        return mResultList?.size ?: 0
    }

    /**
     * Filtering is asynchronous; rows appear once publishResults runs.
     */
    fun getSuggestions(constraint: String) {
        filter.filter(constraint)
    }

    /**
     * Keeps the caller's list itself, so later filterOutAdd and filterOutRemove calls change that
     * same list.
     */
    fun filterOut(users: ArrayList<DisplayUser>) {
        this.filteredOut = users
    }

    /**
     * Unlike filterOutRemove, this hides the user from the shown rows at once, removing its first
     * equal entry.
     */
    fun filterOutAdd(user: DisplayUser) {
        filteredOut.add(user)
        mResultList = mResultList?.minus(user)
        notifyDataSetChanged()
    }

    fun filterOutRemove(user: DisplayUser) {
        // Only affects later queries. The user does not reappear until the next search. Every copy
        // goes, as each groupUsers emission adds the members again.
        filteredOut.removeAll { it == user }
    }

    abstract class OnItemClicked(val item: DisplayUser) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemClicked(v, item)
        }

        abstract fun onItemClicked(v: View, item: DisplayUser)
    }

    /**
     * Reads mResultList at construction, so the list must hold index i when getView builds the
     * row.
     */
    inner class PredictionHolder(itemView: View, private val i: Int) :
        RecyclerView.ViewHolder(itemView) {

        init {
            val user = mResultList!![i]
            itemView.setOnClickListener(object : OnItemClicked(user) {
                override fun onItemClicked(v: View, item: DisplayUser) {
                    channel.userSearchResultAction(UserSearchResult.UserSelected(item))
                }
            })
        }

    }
}
