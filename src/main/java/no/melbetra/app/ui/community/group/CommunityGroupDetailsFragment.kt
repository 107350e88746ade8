/*
 * Shows one community group and its posts, contests and members, and reacts to the group loading
 * and to user actions from its tabs. onViewCreated asks the activity-scoped
 * CommunityGroupViewModel to load the group, then collects two flows: groupState decides between
 * the admin layout and the member layout, and actionFlow carries one-off events that become
 * navigation, dialogs, snackbars or view model calls. Both layouts share the same pager, details,
 * join and speed-dial setup, so a role-dependent difference belongs in setupAdminView or
 * setupPager. The selected contest and the membership-alert flag live in the shared view model,
 * which is reset from onResume, onDestroyView and onDestroy.
 */
package no.melbetra.app.ui.community.group

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.adapter.SimplePageAdapter
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Status
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.databinding.BottomSheetCommunityGroupDetailsBinding
import no.melbetra.app.databinding.CommunityGroupDetailsFragmentBinding
import no.melbetra.app.databinding.PostCommentsBottomSheetBinding
import no.melbetra.app.ui.community.CommentViewModel
import no.melbetra.app.ui.community.exts.getContestId
import no.melbetra.app.ui.community.exts.getGroupId
import no.melbetra.app.ui.community.exts.putContestId
import no.melbetra.app.ui.community.exts.putGroupId
import no.melbetra.app.ui.community.group.tabs.CommunityGroupContestsTabFragment
import no.melbetra.app.ui.community.group.tabs.CommunityGroupManageTabFragment
import no.melbetra.app.ui.community.group.tabs.CommunityGroupMembersTabFragment
import no.melbetra.app.ui.community.group.tabs.CommunityGroupPostsTabFragment
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.ui.profile.ProfileViewModel
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.exts.showCommentBottomSheetDialog
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.makeLogTag
import no.melbetra.app.widget.BadgeDrawerArrowDrawable
import no.melbetra.app.widget.fab_dial.color
import no.melbetra.app.widget.fab_dial.colorAt
import no.melbetra.app.widget.fab_dial.drawableAt
import no.melbetra.app.widget.fab_dial.setOnSpeedDialClickListener
import no.melbetra.app.widget.fab_dial.withTint

class CommunityGroupDetailsFragment : Fragment() {

    enum class ViewType {
        CONTEST,
        GROUP,
    }

    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Activity-scoped, so this is the same instance any other fragment of the host activity gets
     * through activityViewModels, and its state outlives this fragment's view.
     */
    private val groupDetailViewModel: CommunityGroupViewModel by activityViewModels()
    /**
     * Fragment-scoped, so the comment thread it holds is dropped with this fragment and is pointed
     * at a new post each time a comment sheet opens.
     */
    private val commentViewModel: CommentViewModel by viewModels()
    /**
     * Shared profile model, read as a snapshot through userSelfState.value; if the profile has not
     * loaded yet, the reads below see null and quietly skip their work.
     */
    private val myProfileViewModel: ProfileViewModel by activityViewModels()

    private var badgeDrawerArrowDrawable: BadgeDrawerArrowDrawable? = null
    private var drawerToggle: ActionBarDrawerToggle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Assigned in onCreateView and used by the setup methods and the snackbar branch; touching it
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CommunityGroupDetailsFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CommunityGroupDetailsFragmentBinding.inflate(inflater)
        binding.viewModel = groupDetailViewModel
        // Ties data-binding observation to the view lifecycle, so bound expressions stop updating
        // when the view is destroyed, even though this fragment object may live on.
        binding.lifecycleOwner = viewLifecycleOwner

        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the user profile as it stands at this moment, which is null if it has not loaded
        // yet.
        groupDetailViewModel.getGroup(
            arguments.getGroupId() ?: "",
            myProfileViewModel.userSelfState.value?.data,
        )

        // Switch between the admin and member layout once the group is loaded
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every SUCCESS emission re-runs the layout setup, not just the first. Repeats are
            // harmless for the pager because setupPager only builds it while the pager has no
            // pages. launchWhenStarted suspends collection while the fragment is below STARTED.
            groupDetailViewModel.groupState.collect {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        val uid = firebaseAuth.currentUser?.uid
                        // Example: with admins ["a", "b"], owner "c" and uid "b", isAdmin is true
                        // and isOwner is false, so canEdit is true and the admin layout is shown.
                        val isAdmin = it.data?.admins?.contains(uid) == true
                        val isOwner = it.data?.owner == uid
                        val canEdit = isAdmin || isOwner

                        if (canEdit) {
                            setupAdminView(isOwner)
                        } else {
                            setupMembersView()
                        }

                        val groupId = it.data?.id
                        if (groupId != null) {
                            // Checked again on every SUCCESS emission, against the profile's
                            // stored membership requests.
                            checkGroupRequest(groupId)
                        }
                    }
                    Status.ERROR -> {
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Handles one-off events from this screen and its tabs. Each branch either navigates,
            // shows UI or forwards to a view model.
            groupDetailViewModel.actionFlow.collect {
                LOGD(TAG, "groupDetailViewModel.actionFlow.collect")
                when (it) {
                    is CommunityFeedAction.PostCommentSelected -> {
                        LOGD(TAG, "Post selected ${it.post}")
                        val user = myProfileViewModel.userSelfState.value?.data
                        // Points the comment model at this post's document before the sheet opens,
                        // so the sheet lists that post's comments. A post whose documentPath is
                        // null throws a NullPointerException here.
                        commentViewModel.setCollectionReference(
                            user = user,
                            reference = it.post.documentPath!!,
                        )

                        // This local binding shadows the fragment's binding field for the rest of
                        // this branch only.
                        val binding =
                            PostCommentsBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
                                .also {
                                    it.lifecycleOwner = viewLifecycleOwner
                                }

                        showCommentBottomSheetDialog(
                            binding = binding,
                            textToSet = getString(R.string.title_comments),
                            commentViewModel = commentViewModel,
                            lifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
                        )
                    }
                    is CommunityFeedAction.PostLikeSelected -> {
                        groupDetailViewModel.toggleLike(it.post)
                    }
                    is CommunityFeedAction.PostCommentsSelected -> {
                    }
                    is CommunityFeedAction.PostSelected -> {
                        val postId = it.post.id
                        if (postId != null) {
                            // Posts without an id are ignored. The groupId is asserted non-null,
                            // so a post lacking it throws instead of navigating.
                            findNavController().navigate(MainNavGraphDirections.actionToPostDetails(postId, it.post.groupId!!))
                        }
                    }
                    is CommunityFeedAction.UserSelected -> {
                        val uid = it.user.id
                        if (!uid.isNullOrEmpty()) {
                            findNavController().navigate(
                                MainNavGraphDirections.actionToUserDetails(uid)
                            )
                        }
                    }
                    is CommunityFeedAction.ContestSelected -> {
                        val group = groupDetailViewModel.groupState.value.data
                        // Auto-joins only when the group is loaded and the user is not a member.
                        // If the group is still null, the comparison with false fails and no join
                        // is attempted.
                        if (group?.hasUserJoined() == false) {
                            groupDetailViewModel.joinOrSendRequest()
                        }

                        // Stored before navigating so the contest screen can read it from the
                        // shared model. onResume clears it when this screen comes back to the
                        // front.
                        groupDetailViewModel.setSelectedContest(it.contest)
                        findNavController().navigate(R.id.navigate_from_group_details_to_contest_details, bundleOf().apply {
                            putGroupId(it.contest.groupId)
                            putContestId(it.contest.id)
                        })
                    }
                    is CommunityGroupAction.UserGroupRevoked -> {
                        findNavController().popBackStack()
                    }
                    is CommunityGroupAction.RequestMembershipRequired -> {
                        groupDetailViewModel.state.value.let { stateChanged ->
                            if (!it.group.isPublic && !stateChanged.requestMembershipAlertIsShown) {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(R.string.dialog_community_group_request_membership_title)
                                    .setMessage(R.string.dialog_community_group_request_membership_message)
                                    .setPositiveButton(R.string.send_request) { _, _ ->
                                        groupDetailViewModel.joinOrSendRequest()
                                        findNavController().popBackStack()
                                    }
                                    .setNegativeButton(R.string.cancel) { _, _ ->
                                        if (findNavController().currentDestination?.id == R.id.navigation_contest_details) {
                                            findNavController().popBackStack()
                                            findNavController().popBackStack()
                                        } else {
                                            findNavController().popBackStack()
                                        }

                                    }
                                    .setCancelable(false)
                                    .show()

                                // Once this flag is set, later membership actions skip the dialog,
                                // so it is shown at most once while the flag stays true.
                                groupDetailViewModel.setRequestMembershipAlertIsShown(true)
                            }
                        }
                    }
                    is CommunityGroupAction.DeleteGroupSuccess -> {
                        findNavController().popBackStack()
                    }
                    is CommunityGroupAction.DeleteGroupError -> {
                        // The OK button only dismisses the dialog; the user stays on the group
                        // screen.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.dialog_community_group_owner_delete_title)
                            .setMessage(R.string.dialog_community_group_owner_delete_error_message)
                            .setPositiveButton(R.string.ok) { _, _ ->
                            }
                            .show()
                    }
                    is CommunityFeedAction.UserGroupInvite -> {
                        // No local binding exists in this branch, so this is the fragment's own
                        // layout binding, used as the snackbar anchor.
                        val view = binding.root
                        val message = view.resources
                            .getString(if (it.success) R.string.snack_message_membership_request_granted else R.string.snack_message_membership_request_error)
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                            .setBackgroundTint(ContextCompat.getColor(view.context, R.color.orange_main))
                            .setTextColor(ContextCompat.getColor(view.context, R.color.white))
                            .show()
                    }
                    is CommunityGroupAction.RequestMembershipPending -> {
                        // The pending dialog can only be closed by OK, which also leaves this
                        // screen.
                        showRequestPendingDialog()
                    }
                }
            }
        }

        drawerToggle?.syncState()
    }

    /**
     * Shows the member layout and hides the admin one, then wires the same controls that
     * setupAdminView wires. The only difference between the two is the visibility swap and the
     * admin edit button.
     */
    private fun setupMembersView() {
        binding.detailsMember.root.visibility = View.VISIBLE
        binding.detailsAdmin.root.visibility = View.GONE

        with(binding.detailsMember.communityGroupDetailsCommon.fabDial) {
            group()
        }
        binding.detailsMember.communityGroupDetailsCommon.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            val vpPages = vpPages
            val tlPages = tlPages
            setupPager(vpPages, tlPages)
            setupDetailsClicked(detailsGroup)
            setupJoinLeaveClicked(btnJoin)
        }
    }

    private fun setupAdminView(isOwner: Boolean) {
        binding.detailsMember.root.visibility = View.GONE
        binding.detailsAdmin.root.visibility = View.VISIBLE

        with(binding.detailsAdmin.communityGroupDetailsCommon.fabDial) {
            group()
        }
        binding.detailsAdmin.communityGroupDetailsCommon.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            btnEditGroup.setOnClickListener {
                // Forwards this screen's own group id under the key "id"; it is null if this
                // fragment was opened without one.
                val args = bundleOf(
                    "id" to arguments.getGroupId(),
                )
                findNavController().navigate(R.id.action_from_community_group_details_to_edit_group, args)
            }
            val vpPages = vpPages
            val tlPages = tlPages
            setupPager(vpPages, tlPages)
            setupDetailsClicked(detailsGroup)
            setupJoinLeaveClicked(btnJoin)
        }
    }

    private fun setupPager(
        pager: ViewPager2,
        tab: TabLayout,
    ) {
        pager.apply {
            // The pager is filled only while it has no adapter or an empty one, so repeated
            // groupState emissions never add duplicate tabs. Because of this guard, the role
            // checks and the contest deep link below run only on the first build.
            if ((adapter?.itemCount ?: 0) < 1) {
                // Tab order is fixed: posts at 0, contests at 1, members at 2, and manage at 3
                // when present. The currentItem below depends on this order.
                val pagesAdapter = SimplePageAdapter(this@CommunityGroupDetailsFragment)
                pagesAdapter.addFragment(
                    fragment = CommunityGroupPostsTabFragment(),
                    title = getString(R.string.community_group_details_tab_posts),
                )
                pagesAdapter.addFragment(
                    fragment = CommunityGroupContestsTabFragment(),
                    title = getString(R.string.community_group_details_tab_contests),
                )
                pagesAdapter.addFragment(
                    fragment = CommunityGroupMembersTabFragment(),
                    title = getString(R.string.community_group_details_tab_members),
                )
                val group = groupDetailViewModel.groupState.value.data
                // The manage tab appears only if the loaded group reports the user as owner or
                // admin at the time the pager is built.
                if (group?.isUserOwner() == true || group?.isUserAdmin() == true) {
                    pagesAdapter.addFragment(
                        fragment = CommunityGroupManageTabFragment().apply {
                            arguments = bundleOf(
                                "groupId" to group?.id,
                            )
                        },
                        title = getString(R.string.community_group_details_tab_manage),
                    )
                }
                adapter = pagesAdapter

                // Attached after the adapter is set, because TabLayoutMediator.attach throws when
                // the pager has no adapter. Tab titles come from the adapter by position.
                TabLayoutMediator(tab, pager) { positiontab, position ->
                    positiontab.text = pagesAdapter.getTabTitle(position)
                }.attach()

                val contestId = arguments.getContestId()

                // A contest id in the arguments acts as a deep link: the contests tab is selected,
                // a public group the user has not joined is joined, and the contest screen opens
                // at once.
                if (contestId.isNullOrEmpty().not())  {
                    currentItem = 1

                    if (group?.isPublic == true && !group.hasUserJoined()) {
                        groupDetailViewModel.joinOrSendRequest()
                    }

                    // The explicit label is needed because, inside pager.apply, a bare
                    // findNavController() would resolve to the View extension on the pager instead
                    // of the fragment's controller.
                    this@CommunityGroupDetailsFragment.findNavController().navigate(R.id.navigate_from_group_details_to_contest_details, bundleOf().apply {
                        putGroupId(arguments.getGroupId())
                        putContestId(arguments.getContestId())
                    })
                }
            }
        }
    }

    private fun setupDetailsClicked(btn: MaterialButton) {
        // The sheet is bound to the group as it is at click time, so it never shows an older
        // snapshot.
        btn.setOnClickListener {
            val binding =
                BottomSheetCommunityGroupDetailsBinding.inflate(LayoutInflater.from(requireContext()))
                    .also {
                        it.group = groupDetailViewModel.groupState.value.data
                    }

            showBottomSheetDialog(
                binding = binding,
                textToSet = "",
            )
        }
    }

    private fun setupJoinLeaveClicked(btn: MaterialButton) {
        btn.setOnClickListener {
            // A group that has not loaded counts as not joined, so a tap then tries to join or
            // send a request.
            val hasUserJoined = groupDetailViewModel.groupState.value.data?.hasUserJoined() ?: false
            if (hasUserJoined) {
                groupDetailViewModel.sendMembershipRevoke()
            } else {
                groupDetailViewModel.joinOrSendRequest()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared model outlives this fragment, so clear is called when the view goes and again
        // in onDestroy, which can also run without a further view being created.
        groupDetailViewModel.clear()
    }

    override fun onDestroy() {
        groupDetailViewModel.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Drops any contest chosen before, for example when returning from contest details after a
        // ContestSelected event stored one.
        groupDetailViewModel.clearSelectedContest()
    }

    private fun checkGroupRequest(groupId: String) {
        // Looks up the first membership request in the user's profile for this group; if the
        // profile or the request is missing, nothing happens.
        myProfileViewModel.userSelfState.value
            ?.data
            ?.social
            ?.groupRequests
            ?.firstOrNull { it.socialId == groupId }
            ?.apply {
                // Only a Declined request blocks the screen. The dialog cannot be cancelled, and
                // OK navigates back.
                if (status == SocialAdapter.Status.Declined) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.dialog_community_group_request_membership_rejected_title)
                        .setMessage(R.string.dialog_community_group_request_membership_rejected_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            findNavController().popBackStack()
                        }
                        .show()
                }
            }
    }

    private fun showRequestPendingDialog() {
        // Cannot be dismissed by tapping outside it; OK both closes it and leaves the group
        // screen.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_community_group_request_membership_pending_title)
            .setMessage(R.string.dialog_community_group_request_membership_pending_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                findNavController().popBackStack()
            }
            .show()
    }

    // Navigation here resolves against the FAB's own view hierarchy
    fun FloatingActionButton.group() {
        // The index passed to the callback is the item's position in the list built by
        // speedDialItemsGroup.
        setOnSpeedDialClickListener(
            speedDialItemsGroup(),
            { _, speedDialIndex ->
                when (speedDialIndex) {
                    0 -> {
                        // Navigates only while group details is the current destination. This
                        // prevents actions from being resolved against another destination that
                        // was pushed first, which the navigation library rejects with an
                        // exception.
                        if (findNavController().currentDestination?.id == R.id.navigation_group_details) {
                            findNavController().navigate(
                                R.id.action_to_post_create,
                                bundleOf("groupId" to arguments.getGroupId())
                            )
                        }
                    }
                    1 -> {
                        if (findNavController().currentDestination?.id == R.id.navigation_group_details) {
                            // Needs a contest in the shared model; otherwise it only shows a
                            // toast.
                            if (groupDetailViewModel.selectedContest.value == null) {
                                Toast.makeText(requireContext(), "Please select a contest", Toast.LENGTH_SHORT).show()
                            } else {
                                findNavController().navigate(
                                    R.id.action_from_community_group_details_to_create_post,
                                    bundleOf(
                                        "groupId" to arguments.getGroupId(),
                                        "catchContest" to true
                                    )
                                )
                            }
                        }
                    }
                    2 -> {
                        if (findNavController().currentDestination?.id == R.id.navigation_group_details) {
                            if (groupDetailViewModel.selectedContest.value == null) {
                                Toast.makeText(requireContext(), "Please select a contest", Toast.LENGTH_SHORT).show()
                            } else {
                                // Opens the scan screen as a single-top destination without
                                // restoring saved state. The contest's classes are passed as their
                                // string form.
                                findNavController().navigate(
                                    R.id.action_from_community_group_details_to_scan,
                                    bundleOf("groupId" to arguments.getGroupId(), "contestId" to groupDetailViewModel.selectedContest.value, "contestClasses" to groupDetailViewModel.selectedContest.value?.classes?.toString()),
                                    NavOptions.Builder().setRestoreState(false).setLaunchSingleTop(true).build()
                                )
                            }
                        }
                    }
                }
            },
            com.google.android.material.R.style.TextAppearance_Material3_LabelMedium,
        )
    }

    /**
     * Builds the speed-dial entries as label and icon pairs, with both tinted in the seed color.
     * Its single pair is index 0 in group().
     */
    private fun speedDialItemsGroup(): List<Pair<CharSequence, Drawable>> {
        return with(requireActivity()) {
            val colorPrimary = colorAt(R.color.seed)

            val postString = getString(R.string.add_community_group_add_post).color(colorPrimary)

            val postDrawable = drawableAt(R.drawable.ic_24_group).withTint(colorPrimary)

            listOf(
                postString to postDrawable,
            )
        }
    }

    companion object {
        /**
         * Log tag derived from the class, used by the LOGD calls in the action collector.
         */
        internal val TAG = makeLogTag(CommunityGroupDetailsFragment::class.java)
    }
}
