/*
 * Submits a post first to the public feed and then to each listed group, attaching an image to the
 * post before each submission. The image comes either from copying the catch's stored image or
 * from uploading the image URI held in the view model state. Progress and failures are reported
 * back through the view model's update and setSubmitFailed methods, so the view model state is the
 * only record of the outcome.
 */
package no.melbetra.app.ui.compose.post.create

import android.content.Context
import android.net.Uri
import no.melbetra.app.R
import no.melbetra.app.data.models.Post
import no.melbetra.app.utils.log.LogUtils

/**
 * Submits new post to backend api.
 */
internal class SubmitPostToFeedAndGroups(private val postInFeed: Boolean, private val viewModel: GroupPostCreateViewModel, private val post: Post?, private val context: Context?, private val groupIds: List<String>) {
    /**
     * Feed submission always runs before group submission, and any return inside the feed step
     * also skips every group.
     */
    suspend operator fun invoke() {
        // Start by submitting to feed
        if (postInFeed) {
            // A catch image takes priority over a picked image URI; with neither, the post is sent
            // with whatever images it already has.
            if (viewModel.state.value.useCatchImage) {
                val imageRef = post?.catch?.image?.ref
                if (imageRef.isNullOrEmpty()) {
                    viewModel.setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                    return
                }
                // Throws if no context was given, and that throw is not caught here.
                val image = viewModel.copyCatchImage(context!!, "post", imageRef)
                if (image == null) {
                    viewModel.setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                    return
                }
                // When post is null nothing is assigned, and the later let block also skips the
                // feed request.
                post?.images = listOf(image)
            } else if (viewModel.state.value.imageUri != null) {
                val imageUri = viewModel.state.value.imageUri ?: Uri.EMPTY
                val image = viewModel.uploadImage(context!!, "post", imageUri)
                if (image == null) {
                    viewModel.setSubmitFailed(message = R.string.post_create_error_upload_post_image)
                    return
                }
                post?.images = listOf(image)
            }
            // Submit to feed
            post?.let {
                try {
                    // A null response records neither success nor failure, and group submission
                    // still goes ahead.
                    val response = viewModel.api.createPostPublic(it)
                    if (response != null) {
                        if (response.isSuccessful) {
                            LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Successfully created post in feed")
                            viewModel.updateLocationPopularity(it.location)
                            // Success is recorded only after the location popularity update has
                            // been called.
                            viewModel.updateFeedSubmission()
                        } else {
                            LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Error creating post in feed: ${response.message}")
                            // A rejected feed post is marked failed but does not return, so the
                            // groups are still tried.
                            viewModel.setSubmitFailed(message = R.string.post_create_error_submitting_to_feed)
                        }
                    }
                } catch (e: Throwable) {
                    LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Error submitting post in feed", e)
                    viewModel.setSubmitFailed(message = R.string.post_create_error_submitting_to_feed)
                    // Unlike a rejected response, a thrown error stops the whole submission before
                    // any group is tried.
                    return
                }
            }
        } else {
            // User skipped post in feed
            viewModel.updateFeedSubmission()
        }
        // Then submit to groups
        if (!groupIds.isNullOrEmpty()) {
            try {
                // Each group gets its own image copy or upload, tagged "group", which replaces
                // post.images; with two groups and a catch image, the image is copied twice.
                for (groupId in groupIds) {
                    if (viewModel.state.value.useCatchImage) {
                        val imageRef = post?.catch?.image?.ref
                        if (imageRef.isNullOrEmpty()) {
                            viewModel.setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                            return
                        }
                        val image = viewModel.copyCatchImage(context!!, "group", imageRef)
                        if (image == null) {
                            viewModel.setSubmitFailed(message = R.string.post_create_error_copy_catch_image)
                            return
                        }
                        post?.images = listOf(image)
                    } else if (viewModel.state.value.imageUri != null) {
                        val imageUri = viewModel.state.value.imageUri ?: Uri.EMPTY
                        val image = viewModel.uploadImage(context!!, "group", imageUri)
                        if (image == null) {
                            viewModel.setSubmitFailed(message = R.string.post_create_error_upload_post_image)
                            return
                        }
                        post?.images = listOf(image)
                    }
                    // Submit to group
                    post?.let {
                        // This request has no try of its own, so an error in any group skips the
                        // remaining groups through the outer catch.
                        val response = viewModel.api.createPostGroup(groupId, it)
                        if (response != null) {
                            if (response.isSuccessful) {
                                LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Successfully created post in group $groupId")
                                viewModel.updateLocationPopularity(it.location)
                                viewModel.updateGroupSubmission(groupId)
                            } else {
                                LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Error creating post in group $groupId: ${response.message}")
                                // A rejected group post does not stop the loop, so later groups
                                // are still submitted.
                                viewModel.setSubmitFailed(message = R.string.post_create_error_submitting_to_group)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtils.LOGD(GroupPostCreateViewModel.TAG, "Error submitting post in group", e)
                viewModel.setSubmitFailed(message = R.string.post_create_error_submitting_to_group)
                return
            }
        }
    }
}
