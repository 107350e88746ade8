/*
 * Tests CommunityGroupEditViewModel's save and request handling on the community seed started by
 * startCommunity. Results are read from the model's actionFlow and from the stored documents. It
 * also covers MapPickerDialog's confirm button and the dialog's return after a saved-state round
 * trip. loaded builds a model, fetches a group and waits for its name, so every edit starts from
 * the stored group.
 */
package no.melbetra.app.ui.community.group

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import localbackend.LocalBackend
import no.melbetra.app.R
import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.Invitation
import no.melbetra.app.next
import no.melbetra.app.ui.compose.community.db
import no.melbetra.app.ui.compose.community.doc
import no.melbetra.app.ui.compose.community.pickedImage
import no.melbetra.app.ui.compose.community.startCommunity
import no.melbetra.app.ui.compose.community.uncaught
import no.melbetra.app.waitFor
import no.melbetra.app.widget.dialog.MapPickerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 48: the legacy group edit screens' view model (save, requests). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityGroupEditViewModelTest {

    @After
    fun tearDown() = LocalBackend.stop()

    /**
     * The wait is on name != null, so a group stored without a name would time out here.
     */
    private fun loaded(id: String) = CommunityGroupEditViewModel(ApplicationProvider.getApplicationContext()).also { model ->
        model.fetchGroup(id)
        waitFor("the group") { model.groupState.value.data?.name != null }
    }

    @Test
    fun anEditedGroupIsSavedAndTheScreenIsToldSo() {
        startCommunity()
        val model = loaded("g1")
        // admin is checked false for the signed-in user before the save, and the save is still
        // expected to succeed.
        assertFalse(model.admin.get())
        model.groupState.value.data!!.name = "Trout and char club"
        model.save(null)
        assertTrue(model.actionFlow.next() is GroupAction.SaveGroupSuccess)
        assertEquals("Trout and char club", doc("social/g1").getString("name"))
    }

    @Test
    fun aContestSavedWithItsGroupBelongsToTheGroup() {
        startCommunity()
        val model = loaded("g1")
        // The image is the URI of a picked local file. The contest is found by its title because
        // the test does not know its document id.
        model.save(Contest(title = "Pike cup", image = Image(pickedImage().toString())))
        assertTrue(model.actionFlow.next() is GroupAction.SaveGroupSuccess)
        val contest = db().collection("contests").whereEqualTo("title", "Pike cup").get().result.documents.single()
        assertEquals("g1", contest.getString("groupId"))
    }

    @Test
    fun aGroupSavedWhileTheServerCannotBeReachedIsToldAsAnErrorNotACrash() {
        startCommunity()
        val model = loaded("g1")
        model.groupState.value.data!!.name = "Trout and char club"
        // told is assigned inside the block and read after it, so the action is captured while
        // uncaught is watching for throwables.
        LocalBackend.stop() // no network
        var told: Any? = null
        assertEquals(listOf<Throwable>(), uncaught {
            model.save(null)
            told = model.actionFlow.next()
        })
        assertEquals(1000, (told as GroupAction.SaveGroupError).code)
    }

    @Test
    fun aGroupWithoutANameIsNotSent() {
        startCommunity()
        val model = loaded("g1")
        // The blank name is rejected before any write, so the stored name keeps its seed value.
        model.groupState.value.data!!.name = ""
        model.save(null)
        assertEquals(2003, (model.actionFlow.next() as GroupAction.SaveGroupError).code)
        assertEquals("Trout club", doc("social/g1").getString("name"))
    }

    @Test
    fun anAcceptedRequestMakesTheSenderAMember() {
        startCommunity()
        val model = loaded("g1")
        model.acceptRequest(Invitation.Request(requestId = "r1", senderId = "u2"))
        assertTrue((model.actionFlow.next() as GroupAction.MemberRequest).accepted)
        // The sender is appended after the existing members u1 and u3, and the list is compared in
        // order.
        assertEquals(listOf("u1", "u3", "u2"), doc("social/g1").get("members"))
    }

    @Test
    fun theMapPickerHandsBackTheLocationItOpensAt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MelbeTra)
        // The picker opens at this point and is confirmed without being moved, so the callback
        // must receive the same point back.
        val shown = Point.fromLngLat(10.25, 60.05)
        var picked: Point? = null
        val picker = MapPickerDialog(shown) { picked = it }
        picker.show(activity.supportFragmentManager, "MAP_PICKER")
        // Runs the pending show at once, so the dialog and its buttons exist before the click.
        activity.supportFragmentManager.executePendingTransactions()
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The callback is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, picked)
    }

    @Test
    fun theMapPickerIsRestoredWhenTheActivityIsCreatedAgainFromItsSavedState() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        first.get().setTheme(R.style.Theme_MelbeTra)
        MapPickerDialog(Point.fromLngLat(10.25, 60.05)) {}.show(first.get().supportFragmentManager, "MAP_PICKER")
        first.get().supportFragmentManager.executePendingTransactions()
        // pause and stop are called before saveInstanceState, following the lifecycle order. The
        // bundle then holds the fragment manager's state.
        val state = Bundle().also { first.pause().stop().saveInstanceState(it) }
        val second = Robolectric.buildActivity(FragmentActivity::class.java).create(state).get()
        // The dialog is looked up in the recreated activity by the same tag it was shown with.
        assertTrue(second.supportFragmentManager.findFragmentByTag("MAP_PICKER") is MapPickerDialog)
    }
}
