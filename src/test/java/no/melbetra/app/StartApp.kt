package no.melbetra.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import localbackend.LocalBackend
import no.melbetra.app.application.MelbeTraApplication
import no.melbetra.app.application.userPremium
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric as Android does,
 * follows the activities the app starts until it settles, writes a PNG of the screen it settled on and prints
 * the activity and the texts on it. The stand-ins' settings come from the command line (-Dmelbetra.seed=...).
 * Its name keeps it out of the normal test run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = launch()
        val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        screenshot(activity, png)
        println("Activity: ${activity.javaClass.name}")
        println("Texts: ${texts(activity)}")
        println("Screenshot: $png")
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

        /**
         * Starts the app's servers (the local replacement, at BuildConfig's URLs), then the launcher activity and
         * each activity it goes on to start, until none is started.
         */
        fun launch(): Activity {
            LocalBackend.start()
            val context = app
            // Android runs one app a process, the tests one a test: the file-level flag view (userPremium) reads the
            // JVM's first app's flow, so this app's flag is that flow again, as a new process's would start
            MelbeTraApplication.mUserPremium = ReflectionHelpers.getField<MutableStateFlow<Boolean>>(userPremium, "\$\$delegate_0")
                .apply { value = false }
            // like a device without a browser that serves custom tabs: binding to it fails
            shadowOf(context).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
            // frames follow the clock as idling advances it: an endless animation can't keep the main looper busy
            ShadowChoreographer.setPaused(true)
            // Compose's main-thread dispatcher outlives the JVM's first test, whose looper messages and Choreographer
            // are gone: it takes this test's, and dispatches again
            (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let {
                ReflectionHelpers.setField(it, "choreographer", Choreographer.getInstance())
                ReflectionHelpers.setField(it.frameClock, "choreographer", Choreographer.getInstance())
                ReflectionHelpers.setField(it, "scheduledTrampolineDispatch", false)
                ReflectionHelpers.setField(it, "scheduledFrameDispatch", false)
                it.dispatch(EmptyCoroutineContext, Runnable {})
            }
            // a connected device: Robolectric's default network lacks the internet capability
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            // an app installed with its two model modules (dynamic features): Android lists their splits in its package info
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).splitNames =
                arrayOf("ml1dynamicfeature", "ml2dynamicfeature")
            // Android names an app's process after its package when the manifest names no other (WorkManager runs work
            // in that process only)
            context.applicationInfo.processName = context.packageName
            // Android creates the manifest's providers at process start: App Startup runs the initializers it names
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
            return follow(context.packageManager.getLaunchIntentForPackage(context.packageName))!!
        }

        /** Starts the intent's activity and each activity that it goes on to start, until none is; the last one. */
        fun follow(first: Intent? = shadowOf(app).nextStartedActivity): Activity? {
            var intent = first
            var activity: Activity? = null
            while (intent != null) {
                val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                activity = controller.setup().get()
                settle()
                intent = shadowOf(app).nextStartedActivity
            }
            return activity
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** Lets the app settle, as [launch] does after each activity. */
        fun settle() = repeat(SETTLE_STEPS) { step(SETTLE_STEP_MS) }

        /**
         * Runs the main looper for the time, then as a device's frame would: state written on other threads is
         * announced to the composables (as Compose's own announcer, started once a process on the first test's
         * looper, does) and they measure and lay out (which a device's drawing does, and Robolectric's doesn't).
         */
        private fun step(ms: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            Snapshot.sendApplyNotifications()
            windows().forEach { w -> w.allViews().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() } }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Lets the app run until the condition holds, failing after 30 s: work on the app's background threads takes
         * real time, which [settle] does not wait for.
         */
        fun until(what: String, condition: () -> Boolean) {
            if (!holds(condition)) throw AssertionError("timed out waiting for $what")
        }

        /** Runs the app until the condition holds (true) or 30 s have passed (false). */
        private fun holds(condition: () -> Boolean): Boolean {
            val deadline = System.currentTimeMillis() + WAIT_MS
            while (!condition()) {
                if (System.currentTimeMillis() > deadline) return false
                step(100)
                Thread.sleep(10)
            }
            return true
        }

        /** The root views of the app's windows (activities, dialogs, bottom sheets, popups), the newest last. */
        fun windows(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.isShown }

        /**
         * Taps what shows the text (a view's text or a composable's text or content description) in the newest window
         * that has it, as a user does, then lets the app settle.
         */
        fun click(text: String) {
            // what shows the text may still be on its way (work on the app's background threads)
            if (!holds { tap(text) }) throw AssertionError("nothing shows \"$text\" on ${windows().flatMap { w -> texts(w) }}")
            settle()
        }

        private fun tap(text: String): Boolean {
            for (root in windows().reversed()) {
                root.allViews().lastOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let {
                    generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick()
                    return true
                }
                for (owner in root.allViews().filterIsInstance<ViewRootForTest>()) {
                    val node = nodes(owner.semanticsOwner.unmergedRootSemanticsNode).lastOrNull { n -> shows(n, text) } ?: continue
                    val target = generateSequence(node) { n -> n.parent }.first { n -> SemanticsActions.OnClick in n.config }
                    check(SemanticsProperties.Disabled !in target.config) { "\"$text\" is disabled" }
                    target.config[SemanticsActions.OnClick].action!!.invoke()
                    return true
                }
            }
            return false
        }

        /** The node and every node under it. */
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        /** The composables' semantics nodes, the newest window's first. */
        fun semantics(): List<SemanticsNode> = windows().reversed().flatMap { it.allViews().filterIsInstance<ViewRootForTest>() }
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

        private fun shows(node: SemanticsNode, text: String) =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

        /** The texts that the visible views and composables show. */
        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        fun texts(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

        private fun collect(view: View, into: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, into)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
        }

        private fun collect(node: SemanticsNode, into: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { into += it.text }
            node.children.forEach { collect(it, into) }
        }

        private const val SETTLE_STEPS = 12
        private const val WAIT_MS = 30_000L
        private const val SETTLE_STEP_MS = 500L
    }
}
