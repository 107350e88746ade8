/*
 * Defines the closed set of events raised from the community feed, each wrapping the item it
 * concerns. Because the class is sealed, a when over CommunityFeedAction can cover every subclass
 * without an else branch.
 */
package no.melbetra.app.ui.community.tabs

import no.melbetra.app.data.Action
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.data.models.Group
import no.melbetra.app.data.models.Post

sealed class CommunityFeedAction : Action() {
    class UserSelected(val user: DisplayUser) : CommunityFeedAction()

    /**
     * Each post event carries the whole Post, so handlers tell them apart only by subclass.
     */
    class PostSelected(val post: Post) : CommunityFeedAction()
    class PostLikeSelected(val post: Post) : CommunityFeedAction()
    class PostCommentsSelected(val post: Post) : CommunityFeedAction()
    class PostCommentSelected(val post: Post) : CommunityFeedAction()
    class PostShareSelected(val post: Post) : CommunityFeedAction()

    class GroupSelected(val group: Group) : CommunityFeedAction()
    class UserGroupMembershipRequest(val group : Group) : CommunityFeedAction()
    /**
     * Carries only whether the invite succeeded, not which group it was for.
     */
    class UserGroupInvite(val success : Boolean) : CommunityFeedAction()

    class LeaderboardUserSelected(val leaderboard: Leaderboard) : CommunityFeedAction()

    class ContestSelected(val contest: Contest) : CommunityFeedAction()
}
