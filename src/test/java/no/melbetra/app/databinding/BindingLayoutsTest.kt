/*
 * Inflates data-binding layouts into a plain FragmentActivity and checks the generated bindings.
 * The first test covers how includes and merges are resolved. The second covers which handler a
 * leaderboard row's click reaches. The third covers whether typing in the comment sheet re-enables
 * its send button. The bindings are fed only through setVariable with BR ids, followed by
 * executePendingBindings, so each check sees the bound state rather than a pending one.
 */
package no.melbetra.app.databinding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.channels.Channel
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.ui.community.CommentViewModel
import no.melbetra.app.ui.community.tabs.CommunityFeedAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * A fresh activity is built for each test instance, so bindings from one test do not share a
     * parent with another's.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val inflater = activity.layoutInflater

    @Test
    fun mapperBindsLayoutsAndTheirIncludes() {
        // Includes resolve through the mapper: both variants carry their own common details.
        val group = DataBindingUtil.inflate<CommunityGroupDetailsFragmentBinding>(
            inflater, R.layout.community_group_details_fragment, null, false
        )
        val adminCommon = group.detailsAdmin.communityGroupDetailsCommon
        val memberCommon = group.detailsMember.communityGroupDetailsCommon
        assertNotSame(adminCommon, memberCommon)
        // The admin variant's root is its drawer layout, and the common details sit as the
        // drawer's first child.
        assertSame(group.detailsAdmin.drawerLayout, group.detailsAdmin.root)
        assertSame(adminCommon.root, group.detailsAdmin.drawerLayout.getChildAt(0))

        // ar_overlay is a two-root merge: the include hands both roots to its binding.
        val scan = DataBindingUtil.inflate<ScanFragmentBinding>(inflater, R.layout.scan_fragment, null, false)
        // Because ar_overlay merges two roots, both overlay views end up directly under the scan
        // fragment's root.
        assertSame(scan.root, scan.previewOverlay.cameraPreviewGraphicOverlay.parent)
        assertSame(scan.root, scan.previewOverlay.staticOverlayContainer.parent)
    }

    @Test
    fun leaderboardRowClickGoesToCallbackElseToActor() {
        val entry = Leaderboard.Variety(position = 2, user = DisplayUser(userId = "u1", firstName = "kari"), speciesCount = 5)

        // With a callback set, the row's click is expected to reach the lambda with the bound
        // entry.
        val withCallback = DataBindingUtil.inflate<ItemLeaderboardBinding>(inflater, R.layout.item_leaderboard, null, false)
        val clicked = mutableListOf<Leaderboard>()
        withCallback.setVariable(BR.leaderboard, entry)
        withCallback.setVariable(BR.callback, { it: Leaderboard -> clicked += it })
        withCallback.executePendingBindings()
        withCallback.root.performClick()
        assertEquals(listOf<Leaderboard>(entry), clicked)

        // An unlimited channel lets the click's send complete without a receiver, and tryReceive
        // reads it back without suspending.
        val actor = Channel<CommunityFeedAction>(Channel.UNLIMITED)
        val withActor = DataBindingUtil.inflate<ItemLeaderboardBinding>(inflater, R.layout.item_leaderboard, null, false)
        withActor.setVariable(BR.leaderboard, entry)
        withActor.setVariable(BR.actor, actor)
        withActor.executePendingBindings()
        withActor.root.performClick()
        // With only an actor bound, the click arrives as a LeaderboardUserSelected carrying the
        // same entry object.
        assertSame(entry, (actor.tryReceive().getOrThrow() as CommunityFeedAction.LeaderboardUserSelected).leaderboard)
    }

    @Test
    fun typingACommentEnablesItsSendButton() {
        // The comments state is set to success with an empty list before binding, so the sheet
        // binds against a loaded, empty state.
        val model = CommentViewModel().apply { _commentsState.value = DataResponseState.success(arrayListOf()) }
        val sheet = DataBindingUtil.inflate<PostCommentsBottomSheetBinding>(inflater, R.layout.post_comments_bottom_sheet, null, false)
        // A lifecycle owner is needed for bindings to observe the view model's live state.
        sheet.lifecycleOwner = activity
        sheet.setVariable(BR.viewModel, model)
        sheet.executePendingBindings()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The sheet is expected to hold exactly one Button and one EditText, which single()
        // enforces.
        val send = views(sheet.root).filterIsInstance<Button>().single()

        views(sheet.root).filterIsInstance<EditText>().single().setText("Nice pike")
        // The main looper is idled so the text change reaches the model before the bindings are
        // re-run.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.executePendingBindings()
        assertTrue(send.isEnabled)
    }
}
