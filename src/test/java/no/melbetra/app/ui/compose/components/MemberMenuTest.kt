/*
 * Renders a member row as a group owner sees it, then opens its overflow menu by content
 * description and picks the promote-to-admin entry. The test checks that the promote callback ran
 * exactly once and that the menu closed, which shows as its entry no longer being on screen.
 */
package no.melbetra.app.ui.compose.components

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.theming.ui.MelbetraTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A member row's actions: the owner's menu closes on a choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberMenuTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Only test data for the row; neither value is asserted on.
     */
    private val member = DisplayUser(id = "u2", userName = "kari")

    @Test
    fun theOwnersMenuClosesOnAChoice() {
        var promoted = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MelbetraTheme(false) {
                // With isOwner true and isAdmin false, the row offers the promote entry that the
                // test taps below; the other callbacks do nothing.
                MemberItem(user = member, socialRole = SocialAdapter.Role.Member, isAdmin = false, isOwner = true,
                    onDemoteAdminClick = {}, onPromoteAdminClick = { promoted++ }, onRemoveMemberClick = {}, onClick = {})
            }
        }
        // The label is read once so that the same text serves both for the tap and for the later
        // absence check.
        val makeAdmin = activity.getString(R.string.group_details_tab_members_promote_admin)
        compose.onNodeWithContentDescription(activity.getString(R.string.comment_menu_content_description)).performClick()
        compose.onNodeWithText(makeAdmin).performClick()
        // The menu's dismissal must recompose before the absence is asserted; otherwise the entry
        // could still be found.
        compose.waitForIdle()
        assertEquals(1, promoted)
        compose.onNodeWithText(makeAdmin).assertDoesNotExist()
    }
}
