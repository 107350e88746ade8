/*
 * Shows a group's pending member requests and lets an admin accept or decline them. The visible
 * screen is a Compose view fed by the view model's group state. onViewCreated starts three
 * view-model collectors: member requests refresh the list adapter, group state is observed, and
 * actions raise a snackbar or an error dialog. Only after those collectors are launched is the
 * group fetched by its "groupId" argument. Accepting or declining removes the matching row from
 * the adapter at once and then hands the request to the view model, while the nested adapter swaps
 * rows through DiffUtil so only changed rows are redrawn.
 */
package no.melbetra.app.ui.community.group.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.BaseViewHolder
import no.melbetra.app.adapter.BindableDataDiffCallback
import no.melbetra.app.adapter.SimpleBaseAdapter
import no.melbetra.app.data.Status
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.databinding.CommunityGroupManageUserRequestsFragmentBinding
import no.melbetra.app.databinding.ItemUserManageRequestBinding
import no.melbetra.app.ui.community.group.CommunityGroupEditViewModel
import no.melbetra.app.ui.community.group.GroupAction
import no.melbetra.app.utils.log.LogUtils

class CommunityGroupAdminRequestsFragment : Fragment() {

    companion object {
        val TAG = LogUtils.makeLogTag(CommunityGroupAdminRequestsFragment::class.java)
    }

    lateinit var binding: CommunityGroupManageUserRequestsFragmentBinding
    /**
     * Scoped to this fragment, so the Compose screen and every collector below read the same view
     * model instance.
     */
    private val viewModel: CommunityGroupEditViewModel by viewModels()
    /**
     * Declared null, and every use goes through ?., so list updates, accepts and declines skip the
     * adapter while it is null.
     */
    var membersAdapter: UserRequestSimpleAdapter<Invitation.Request, ItemUserManageRequestBinding>? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, matching
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Lifecycle-aware code inside the composition then follows the view lifecycle,
                // which ends earlier than the fragment's.
                CompositionLocalProvider(LocalLifecycleOwner provides viewLifecycleOwner) {
                    // collectAsState recomposes on each group state change; null data or null
                    // requests fall back to an empty list, so the screen always receives a list.
                    val requests =
                        viewModel.groupState.collectAsState().value.data?.requests ?: listOf<Invitation.Request>()
                    GroupRequestsScreen(requests)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the fragment is at least STARTED and is suspended below that
        // state.
        lifecycleScope.launchWhenStarted {
            viewModel.groupMemberRequests.collect {
                LogUtils.LOGD(TAG, "groupMemberRequests: ${it.data?.size}")
                // A null payload clears the list instead of keeping stale rows.
                membersAdapter?.update(it.data ?: emptyList())
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.groupState.collect {
                when (it.status) {
                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {
                    }

                    Status.ERROR -> {
                    }
                }
            }
        }


        lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect {
                when (it) {
                    is GroupAction.MemberRequest -> {
                        // The accepted flag picks the message: true shows the accepted string,
                        // false the rejected one, on an orange bar with white text.
                        Snackbar.make(
                            requireView(),
                            getString(if (it.accepted) R.string.request_status_accepted else R.string.request_status_rejected),
                            Snackbar.LENGTH_SHORT
                        )
                            .setBackgroundTint(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.orange_main
                                )
                            )
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                                )
                            )
                            .show()
                    }

                    is GroupAction.MemberRevokedErrorServer -> {
                        // The OK button has an empty handler, so pressing it only dismisses the
                        // dialog.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle("Server error")
                            .setMessage("An error occurred on our server. Error awaiting fix, cannot remove members from Group")
                            .setPositiveButton(R.string.ok) { dialog, which ->
                            }
                            .show()
                    }

                    else -> {}
                }
            }
        }

        // Runs after the collectors are launched; a missing "groupId" argument is passed on as
        // null.
        viewModel.fetchGroup(arguments?.getString("groupId"))
    }

    fun acceptRequest(request: Invitation.Request) {
        // Optimistic removal: a request with requestId "r1" removes the row whose id is "r1"
        // before the view model is called, and no match leaves the list unchanged.
        membersAdapter
            ?.list
            ?.firstOrNull { it.id == request.requestId }
            ?.let {
                membersAdapter?.remove(it)
            }
        viewModel.acceptRequest(request)
    }

    fun declineRequest(request: Invitation.Request) {
        membersAdapter
            ?.list
            ?.firstOrNull { it.id == request.requestId }
            ?.let {
                membersAdapter?.remove(it)
            }
        viewModel.declineRequest(request)
    }

    class UserRequestSimpleAdapter<Model : Id, Binding : ViewDataBinding>(
        list: ArrayList<Model>,
        private val layoutRes: Int,
        private val variableId: Int,
        private val callback: (Model) -> Unit
    ) :
        SimpleBaseAdapter<Model, Binding>(list) {

        class ViewHolderRequestCallback<Model : Any, Binding : ViewDataBinding>(
            val binding: Binding,
            private val variableId: Int,
            private val callback: (Model) -> Unit
        ) : BaseViewHolder<Model, Binding>(binding) {
            /**
             * Sets the row's model and the shared callback on the binding, so the layout can call
             * back with its own item.
             */
            override fun bind(item: Model, position: Int) {
                binding.setVariable(variableId, item)
                // Binding variable id of the callback
                binding.setVariable(BR.callback, callback)
                // Applies the bindings immediately, so a recycled row does not show the previous
                // item for a frame.
                binding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolderRequestCallback<Model, Binding> {
            // attachToParent is false because RecyclerView attaches the returned view itself.
            val binding: Binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent!!.context),
                layoutRes,
                parent,
                false
            )
            return ViewHolderRequestCallback(binding = binding, variableId, callback)
        }

        fun update(items: List<Model>) {
            val oldList = this.list
            val newList = ArrayList(items)
            // The diff must be computed before the clear, because oldList is the same object as
            // this.list; for example, old [A, B] and items [B, C] yield a removal of A and an
            // insertion of C.
            val diffResult = DiffUtil.calculateDiff(
                BindableDataDiffCallback(
                    results = oldList,
                    newResults = newList
                )
            )
            // The existing list object is refilled in place rather than replaced, since it is the
            // list the base adapter was built with.
            this.list.clear()
            this.list.addAll(items)
            // Dispatched after the list is refilled, so the adapter's notifications read the new
            // contents.
            diffResult.dispatchUpdatesTo(this)
        }

        fun add(item: Model) {
            val oldList = this.list
            // A copy keeps oldList intact for the diff; appending to this.list directly would make
            // both sides of the diff identical.
            val newList = ArrayList(oldList)
            newList.add(item)
            val diffResult = DiffUtil.calculateDiff(
                BindableDataDiffCallback(
                    results = oldList,
                    newResults = newList
                )
            )
            this.list.clear()
            this.list.addAll(newList)
            diffResult.dispatchUpdatesTo(this)
        }

        fun remove(item: Model) {
            val oldList = this.list
            val newList = ArrayList(oldList)
            // Removes only the first element equal to item; if none matches, both lists are equal
            // and no updates are dispatched.
            newList.remove(item)
            val diffResult = DiffUtil.calculateDiff(
                BindableDataDiffCallback(
                    results = oldList,
                    newResults = newList
                )
            )
            this.list.clear()
            this.list.addAll(newList)
            diffResult.dispatchUpdatesTo(this)
        }


    }
}
