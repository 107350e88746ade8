package no.melbetra.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import localbackend.LocalBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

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

        /**
         * Starts the app's servers (the local replacement, at BuildConfig's URLs), then the launcher activity and
         * each activity it goes on to start, until none is started.
         */
        fun launch(): Activity {
            LocalBackend.start()
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            // like a device without a browser that serves custom tabs: binding to it fails
            shadowOf(context).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            while (intent != null) {
                val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                activity = controller.setup().get()
                repeat(SETTLE_STEPS) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SETTLE_STEP_MS)) }
                intent = shadowOf(context).nextStartedActivity
            }
            return activity!!
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** The texts that the visible views and composables show. */
        fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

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
        private const val SETTLE_STEP_MS = 500L
    }
}
