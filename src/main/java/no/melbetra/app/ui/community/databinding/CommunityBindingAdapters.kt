/*
 * Data binding adapters for community feed items. Two adapters turn a Leaderboard entry into title
 * and subtitle text based on its subtype, and one sets a Chip's publicity label. Each remaining
 * adapter attaches a click listener that wraps the bound model in a CommunityFeedAction and pushes
 * it into the actor channel with trySend. trySend does not suspend and its result is ignored, so a
 * full or closed channel drops the click.
 */
package no.melbetra.app.ui.community.databinding

import android.view.View

import androidx.databinding.BindingAdapter

import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.channels.SendChannel

import no.melbetra.app.R
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import no.melbetra.app.utils.exts.capitalize
import no.melbetra.app.utils.exts.lengthToString
import no.melbetra.app.utils.exts.weightToString

@BindingAdapter("leaderboardTitle")
fun bindLeaderboardTitle(view: MaterialTextView, item: Leaderboard?) {
    // A null item reaches else, whose return leaves the current text untouched. For Total,
    // top3Count both picks the plural form and fills the format, so a count of 1 and a count of 3
    // can read differently.
    view.text = when (item) {
        is Leaderboard.Weight -> item.catch?.species?.getName().capitalize()
        is Leaderboard.Variety -> view.context.getString(R.string.format_species_count, item.speciesCount)
        is Leaderboard.Length -> item.catch?.species?.getName().capitalize()
        is Leaderboard.Total -> view.context.resources.getQuantityString(
            R.plurals.species_contest_count,
            item.top3Count,
            item.top3Count,
        )
        else -> return
    }
}

@BindingAdapter("leaderboardSubTitle")
fun bindLeaderboardSubTitle(view: MaterialTextView, item: Leaderboard?) {
    // Variety clears the subtitle to empty text, while a null item returns early and keeps the old
    // text. Length and Weight pass a possibly null value to the formatting extensions.
    view.text = when (item) {
        is Leaderboard.Length -> item.catch?.length.lengthToString()
        is Leaderboard.Variety -> ""
        is Leaderboard.Weight -> item.catch?.weight.weightToString()
        is Leaderboard.Total -> String.format(view.context.getString(R.string.format_length, item.totalLengthTop3))
        else -> return
    }
}

/**
 * The listener is installed even when the arguments are null; the null checks run at click time,
 * so a null user or actor makes the click send nothing.
 */
@BindingAdapter("selectedUser", "actor")
fun bindSelectedUser(view: View, user: DisplayUser?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { user?.let { actor?.trySend(CommunityFeedAction.UserSelected(user)) } }

@BindingAdapter("selectedPost", "actor")
fun bindSelectedPost(view: View, post: Post?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { post?.let { actor?.trySend(CommunityFeedAction.PostSelected(post)) } }

@BindingAdapter("selectedGroup", "actor")
fun bindSelectedGroup(view: View, group: Group?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { group?.let { actor?.trySend(CommunityFeedAction.GroupSelected(group)) } }

@BindingAdapter("selectedContest", "actor")
fun bindSelectedContest(view: View, contest: Contest?, actor: SendChannel<CommunityFeedAction>?) {
    // Unlike the other click adapters, this one sets the listener only when both values are
    // present; otherwise the view keeps whatever listener it had before.
    if (contest != null && actor != null) {
        view.setOnClickListener { actor.trySend(CommunityFeedAction.ContestSelected(contest)) }
    }
}

@BindingAdapter("selectedGroupMembershipRequested", "actor")
fun bindSelectedGroupMembershipRequested(view: View, group: Group?, actor: SendChannel<CommunityFeedAction>?) {
    // Only a group the user is not yet a member of gets a click that requests membership; a
    // member's group or a null group has its listener removed.
    if (group != null && !group.isUserMember()) {
        view.setOnClickListener {
            actor?.trySend(CommunityFeedAction.UserGroupMembershipRequest(group))
        }
    } else {
        view.setOnClickListener(null)
    }
}

@BindingAdapter("selectedLeaderboard", "actor")
fun bindSelectedLeaderboardUser(view: View, leaderboard: Leaderboard?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { leaderboard?.let { actor?.trySend(CommunityFeedAction.LeaderboardUserSelected(leaderboard)) } }

@BindingAdapter("selectedPostLike", "actor")
fun bindSelectedPostLike(view: View, post: Post?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { post?.let { actor?.trySend(CommunityFeedAction.PostLikeSelected(post)) } }

@BindingAdapter("selectedPostComment", "actor")
fun bindSelectedPostComment(view: View, post: Post?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { post?.let { actor?.trySend(CommunityFeedAction.PostCommentSelected(post)) } }

@BindingAdapter("selectedPostShare", "actor")
fun bindSelectedPostShare(view: View, post: Post?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { post?.let { actor?.trySend(CommunityFeedAction.PostShareSelected(post)) } }

@BindingAdapter("selectedPostComments", "actor")
fun bindSelectedPostComments(view: View, post: Post?, actor: SendChannel<CommunityFeedAction>?) =
    view.setOnClickListener { post?.let { actor?.trySend(CommunityFeedAction.PostCommentsSelected(post)) } }

/**
 * Shares its name with the comments adapter and is told apart by its Chip and Boolean parameters;
 * a null value falls through to the fixed else text.
 */
@BindingAdapter("publicity")
fun bindSelectedPostComments(view: Chip, isPublic: Boolean?) {
    view.text = when {
        isPublic != null -> if (isPublic) "Public" else "Private"
        else -> "DSLDS"
    }
}
