package no.melbetra.app

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.standin.Seed
import java.io.File
import no.melbetra.app.ui.scan.allowTheScan
import no.melbetra.app.ui.scan.enterOnForm
import no.melbetra.app.ui.scan.pickPhotoFromGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Profile, the maintenance view and the create-post screen from the app's start: their controls found by their words. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWordsTest {

    private lateinit var activity: MainActivity
    private val nav get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

    private fun start(seed: String = File("../../seed/example.json").readText()) {
        Seed.load(seed)
        unpaidStore().purchase = premiumCustomer()
        activity = StartApp.launch() as MainActivity
    }

    private fun tab(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
        StartApp.settle()
    }

    @Test
    fun theProfileShowsTheWordsOfItsButtonsAsItsHeaderScrollsAway() {
        start()
        tab(R.id.navigation_profile)
        // the header is taller than the screen: the user swipes it up, past its picture, to its labels
        swipeUntilShown(R.id.levelLabel, R.id.xpLabel)
        assertShown(R.string.level_label, R.string.profile_tab_catches, R.string.label_species, R.string.label_followers, R.string.xp_label)
        StartApp.screenshot(activity, File("target/words-profile.png"))
        // on, to the tabs and their page under the toolbar
        swipeUntilShown(R.id.tlPages)
        assertShown(R.string.profile_tab_catches, R.string.profile_tab_posts, R.string.profile_tab_achievements)
        // the page has the height the toolbar and the tabs leave it
        val under = listOf(R.id.nav_host_fragment_container, R.id.toolbar, R.id.tlPages).map { activity.findViewById<View>(it).height }
        assertEquals(under[0] - under[1] - under[2], activity.window.decorView.descendants<ViewPager2>().single().height)
        StartApp.screenshot(activity, File("target/words-profile-tabs.png"))
        // and back down to its buttons
        swipeUntilShown(R.id.updateHomeLocationButton, R.id.catchMapButton, up = false)
        assertShown(R.string.profile_location_description, R.string.label_interests, R.string.profile_links_description,
            R.string.profile_about_me_description, R.string.label_catch_map)
        StartApp.screenshot(activity, File("target/words-profile-buttons.png"))

        StartApp.click(activity.getString(R.string.label_interests))
        assertEquals(R.id.navigation_profile_update_interests, nav.currentDestination?.id)
    }

    @Test
    fun outOfServiceTheMainScreenShowsTheMaintenanceWords() {
        start(File("../../seed/example.json").readText().replace("\"inService\": false", "\"inService\": true"))
        StartApp.until("the maintenance view") { activity.findViewById<View>(R.id.maintenance).isShown }
        assertShown(R.string.app_under_maintenance)
        StartApp.screenshot(activity, File("target/words-maintenance.png"))
    }

    // a user in Britain measures in metric units
    @Config(qualifiers = "en-rGB")
    @Test
    fun aRegisteredCatchIsSharedOnTheCreatePostScreen() {
        start()
        allowTheScan()
        tab(R.id.navigation_scan)
        pickPhotoFromGallery(activity)
        StartApp.click(activity.getString(R.string.scan_result_pick_species))
        StartApp.click("Salmo trutta")
        enterOnForm(activity.getString(R.string.length), "48")
        StartApp.click(activity.getString(R.string.save))
        // the catch's summary offers to share it
        StartApp.click(activity.getString(R.string.share))

        assertEquals(R.id.navigation_create_post, nav.currentDestination?.id)
        StartApp.until("the shared catch") { activity.getString(R.string.community_group_post_catch_remove) in words() }
        assertShown(R.string.create_post, R.string.post_create_select_image, R.string.label_description, R.string.post_create_submit_button)
        StartApp.screenshot(activity, File("target/words-create-post.png"))
        scrollDown()
        assertShown(R.string.hint_community_post_group, R.string.post_create_use_catch_image, R.string.post_create_submit_button)
        StartApp.screenshot(activity, File("target/words-create-post-lower.png"))

        // posted, the post names its catch
        StartApp.click(activity.getString(R.string.post_create_submit_button))
        val db = FirebaseFirestore.getInstance()
        StartApp.until("the stored post") { db.collection("social/000_default_public_id/posts").get().result.documents.isNotEmpty() }
        val caught = db.collection("users/u1/catches").get().result.documents.single { it.id !in setOf("c1", "c2") }
        val post = db.collection("social/000_default_public_id/posts").get().result.documents.single()
        assertEquals(listOf(caught.id, caught.id), listOf(post.get("catchId"), post.get("catch.id")))
    }

    /**
     * Swipes the screen's content up (or down) an eighth of the screen at a time, as a user's finger does, until the views stand
     * wholly between the toolbar and the screen's foot.
     */
    private fun swipeUntilShown(vararg ids: Int, up: Boolean = true) {
        val area = activity.findViewById<View>(R.id.nav_host_fragment_container)
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        fun inView() = ids.map { activity.findViewById<View>(it) }
            .all { it.isShown && top(it) >= top(toolbar) + toolbar.height && top(it) + it.height <= top(area) + area.height }
        val x = area.width / 2f
        val from = top(area) + area.height / 2f
        val step = area.height / 8f * if (up) 1 else -1
        for (swipe in 0..40) {
            if (inView()) return
            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, at: Long, y: Float) = MotionEvent.obtain(down, at, action, x, y, 0).let { activity.dispatchTouchEvent(it); it.recycle() }
            touch(MotionEvent.ACTION_DOWN, down, from)
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, down + i * 16L, from - step * i / 10)
            // the finger rests before it lifts: no fling
            touch(MotionEvent.ACTION_UP, down + 660L, from - step)
            StartApp.settle()
        }
        assertTrue("${ids.map { activity.resources.getResourceEntryName(it) }} not in view", inView())
    }

    /** Scrolls the screen's content to its end, as a user's swipe up does. */
    private fun scrollDown() {
        activity.window.decorView.descendants<NestedScrollView>().single { it.isShown }.apply { scrollTo(0, getChildAt(0).height) }
        StartApp.settle()
    }

    /** The words within the screen's bounds: the texts of its views and its fields' hints. */
    private fun words(): List<String> = activity.window.decorView.allViews().filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
        .mapNotNull { (it as? TextInputLayout)?.hint ?: (it as? TextView)?.text }.map { "$it" }

    private fun assertShown(vararg words: Int) {
        val shown = words()
        words.map { activity.getString(it) }.forEach { assertTrue("\"$it\" not among $shown", it in shown) }
    }
}
