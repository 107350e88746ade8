/*
 * Turns each Action emitted by a flow into a UI response on the ProfileFragment it was built with:
 * navigation, confirmation dialogs, comment bottom sheets, a share chooser, snackbars or toasts.
 * Each branch reads or changes the fragment's shared state (profileViewModel, commentViewModel,
 * commentsAdapter, binding and nav controller), so the fragment must have a view and an activity
 * when a value is emitted. Null and unmatched actions fall through the when and do nothing. The
 * two owner-registration actions that edit or delete are first checked against isAccountUser.
 */
package no.melbetra.app.ui.profile

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.application.firebaseAuth
import no.melbetra.app.data.Action
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.User
import no.melbetra.app.databinding.ActionMenu
import no.melbetra.app.databinding.PostCommentsBottomSheetBinding
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.ui.profile.tabs.ProfileAction
import no.melbetra.app.utils.exts.showBottomSheetDialog
import no.melbetra.app.utils.exts.showCommentBottomSheetDialog
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.navigateToGroup

/**
 * Flow collector for profile actions
 */
class ProfileActionCollector(private val fragment: ProfileFragment) : FlowCollector<Action?> {

    /**
     * Runs in the collecting coroutine, so every branch uses the fragment directly and may
     * suspend; the UserSelected branch suspends for as long as its inner collection of userState
     * runs.
     */
    override suspend fun emit(value: Action?) {
        when (value) {
            is CommunityFeedAction.UserSelected -> {
                // Collect user state and check if user selected is current user - if not, navigate to user details
                fragment.profileViewModel.userState.collect(
                    object : FlowCollector<DataResponseState<User>?> {
                        // Called for each user state that userState emits, so the navigation check
                        // runs again whenever that state changes.
                        override suspend fun emit(state: DataResponseState<User>?) {
                            // A null state gives a null status and lands in the empty else branch,
                            // as do statuses other than SUCCESS and ERROR.
                            when (state?.status) {
                                Status.SUCCESS -> {
                                    val user = state?.data
                                    // Navigation to user details happens only when the loaded
                                    // user's id differs from the selected user's userId; selecting
                                    // yourself only logs.
                                    if (user?.id != value.user.userId)
                                        fragment.findNavController().navigate(
                                            R.id.action_from_profile_toUser_details,
                                            bundleOf(("userId" to value.user.id))
                                        )
                                    LogUtils.LOGD(
                                        ProfileFragment.TAG, "user: ${state?.data}"
                                    )
                                }
                                // A failed user load is only logged; no navigation and no message
                                // to the user.
                                Status.ERROR ->
                                    LogUtils.LOGD(
                                        ProfileFragment.TAG, "error getting user: ${state?.message}"
                                    )
                                else -> {

                                }
                            }
                        }
                    }
                )
            }

            is CommunityFeedAction.GroupSelected -> {
                LogUtils.LOGD(
                    ProfileFragment.TAG, "selected group: ${value.group.id}"
                )
                // Navigate user to group details
                if (value.group.members.contains(firebaseAuth.currentUser?.uid))
                    // Only members navigate; for a non-member the branch ends after the log. With
                    // no signed-in user, uid is null and the check looks for null in members.
                    fragment.findNavController().navigateToGroup(value.group.id)
            }

            is CommunityFeedAction.PostSelected -> {
                LogUtils.LOGD(
                    ProfileFragment.TAG, "post selected - id: ${value.post.documentPath}"
                )
                // A post without an id is only logged; with an id, its id and groupId go to the
                // post details destination.
                if (value.post.id != null) {
                    fragment.findNavController().navigate(
                        MainNavGraphDirections.actionToPostDetails(
                            value.post.id!!, value.post.groupId!!
                        )
                    )
                }
            }

            is CommunityFeedAction.PostLikeSelected -> fragment.profileViewModel.toggleLike(value.post)
            is CommunityFeedAction.PostCommentSelected -> {
                // Update comment reference
                fragment.commentViewModel.setCollectionReference(
                    fragment.profileViewModel.userSelfState.value?.data,
                    value.post.documentPath!!
                )

                // Show comment bottom sheet dialog and setup navigation actions to comments page
                val menuBinding = PostCommentsBottomSheetBinding.inflate(
                    LayoutInflater.from(fragment.requireContext())
                )
                // Binding the sheet to the view lifecycle lets the data binding observe
                // lifecycle-aware data and stop when the fragment's view is destroyed.
                menuBinding.lifecycleOwner = fragment.viewLifecycleOwner

                // Show bottom sheet dialog
                fragment.showCommentBottomSheetDialog(
                    binding = menuBinding,
                    textToSet = fragment.getString(R.string.title_comments),
                    fullScreen = false,
                    commentViewModel = fragment.commentViewModel,
                    lifecycleCoroutineScope = fragment.viewLifecycleOwner.lifecycleScope
                )
            }

            is CommunityFeedAction.PostShareSelected -> {
                // Builds an ACTION_SEND intent whose text is always the post title; an image
                // stream is added only when the first image has a url.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, value.post.title)
                    // check if image is present and share image as well
                    val image = value.post.images.firstOrNull()
                    image?.let {
                        // Both the image and its url must be non-null before EXTRA_STREAM is set;
                        // an empty images list gives no stream.
                        it.url?.let { url -> putExtra(Intent.EXTRA_STREAM, Uri.parse(url)) }
                    }

                    type = if (image?.url != null) "image/*" else "text/plain"
                }
                // The chooser is created with a null title, so the system decides how to label it.
                val shareIntent = Intent.createChooser(sendIntent, null)
                fragment.startActivity(shareIntent)
            }

            is CommunityFeedAction.PostCommentsSelected -> {
                // Update comments recyclerview
                val menuBinding =
                    PostCommentsBottomSheetBinding.inflate(LayoutInflater.from(fragment.requireContext()))
                // The comment view model is bound to the sheet before the adapter is created, so
                // the layout can read its state.
                menuBinding.viewModel = fragment.commentViewModel

                // Create adapter
                fragment.commentsAdapter = SimpleAdapterWithActor(
                    fragment.commentViewModel.commentsState.value.data ?: mutableListOf(),
                    R.layout.item_comment,
                    5
                )
                // The adapter is stored on the fragment as well as bound here, so updateComments
                // works on the same instance the sheet shows; it starts with the current comments,
                // or an empty list when the state has no data.
                menuBinding.adapter = fragment.commentsAdapter
                menuBinding.lifecycleOwner = fragment.viewLifecycleOwner

                // Update comments recyclerview
                fragment.updateComments()

                // Show bottom sheet dialog
                fragment.showBottomSheetDialog(
                    menuBinding, fragment.getString(R.string.title_comments), true
                )
            }

            is CommunityFeedAction.UserGroupInvite -> {
                // Show the outcome of the membership request
                if (value.success) {
                    // Success and failure show the same orange snackbar with white text for a
                    // short time; only the message string differs.
                    val root = fragment.binding.root
                    Snackbar.make(
                        root,
                        root.resources.getString(R.string.snack_message_membership_request_granted),
                        Snackbar.LENGTH_SHORT
                    ).setBackgroundTint(ContextCompat.getColor(root.context, R.color.orange_main))
                        .setTextColor(ContextCompat.getColor(root.context, R.color.white)).show()
                } else {
                    val root = fragment.binding.root
                    Snackbar.make(
                        root,
                        root.resources.getString(R.string.snack_message_membership_request_error),
                        Snackbar.LENGTH_SHORT
                    ).setBackgroundTint(ContextCompat.getColor(root.context, R.color.orange_main))
                        .setTextColor(ContextCompat.getColor(root.context, R.color.white)).show()
                }

            }

            is ActionMenu.ShowSecretMenuPost -> {
                // Secret menu for posts is only logged
                LogUtils.LOGD(ProfileFragment.TAG, "show secret menu! ")
            }

            is ActionMenu.ShowSecretMenuGroup -> {
                // Secret menu for groups is only logged
                LogUtils.LOGD(ProfileFragment.TAG, "show secret menu! ")
            }

            is CommunityFeedAction.ContestSelected -> {
                // Navigate to group details
                fragment.findNavController().navigate(
                    R.id.action_to_group_details, bundleOf(
                        "groupId" to value.contest.groupId,
                        "contestId" to value.contest.id
                    )
                )
            }

            is ProfileAction.OwnerRegistrationAction.DeleteRegistration -> {
                // When profileViewModel says the viewer is not the account user, the action
                // returns without showing any dialog.
                if (!fragment.profileViewModel.isAccountUser()) {
                    return
                }

                // Show a confirmation dialog before deleting a registration
                val builder = MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(
                    R.string.dialog_post_delete_title
                ).setMessage(R.string.dialog_post_delete_message)

                // deletePost is called only from the positive button, so nothing is deleted until
                // the user confirms; cancel just closes the dialog. The DeleteRegistrationSuccess
                // and DeleteRegistrationError branches show the outcome when those actions arrive.
                builder.setPositiveButton(R.string.delete) { _, _ ->
                    // Delete post
                    fragment.profileViewModel.deletePost(value.feed)
                }.setNegativeButton(R.string.cancel) { _, _ ->
                    // Do nothing
                }.show()
            }

            is ProfileAction.OwnerRegistrationAction.DeleteRegistrationSuccess -> {
                // Show a confirmation toast to the user
                Toast.makeText(
                    fragment.requireContext(), R.string.snack_message_post_deleted, Toast.LENGTH_SHORT
                ).show()
            }

            is ProfileAction.OwnerRegistrationAction.DeleteRegistrationError -> {
                // Show an error dialog to the user
                val builder = MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(
                    R.string.dialog_post_delete_title
                ).setMessage(R.string.dialog_account_delete_error_message)

                // The error dialog only reports the failure; OK closes it and nothing is retried.
                builder.setPositiveButton(R.string.ok) { _, _ ->
                    // Do nothing
                }.show()
            }

            is ProfileAction.OwnerRegistrationAction.EditRegistration -> {
                // Editing has the same guard as deleting: viewers who are not the account user are
                // silently ignored.
                if (!fragment.profileViewModel.isAccountUser()) {
                    return
                }

                // The feed's groupId is passed under the key "socialId" and its id under "postId"
                // to the post edit destination.
                fragment.findNavController().navigate(
                    R.id.action_to_post_edit, bundleOf(
                        "socialId" to value.feed.groupId, "postId" to value.feed.id
                    )
                )
            }
        }
    }
}
