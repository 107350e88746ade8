package no.melbetra.app.ui.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import no.melbetra.app.R
import no.melbetra.app.StartApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

// The scan as a user goes through it, for the tests that reach it from the app's start.

/** The user lets the app use the camera, the location and the photos. */
fun allowTheScan() {
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
    // the FileProvider keeps the paths of the JVM's first app, whose data folder was another test's
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
}

/** A JPEG photo taken at Mjøsa (its EXIF data holds the place). */
fun photoTakenAtMjosa(): File {
    val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "fish.jpg")
    ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file)
    ExifInterface(file).apply { setLatLong(60.9, 10.7) }.saveAttributes()
    return file
}

/** The activity started for a result with the action. */
fun startedForResult(activity: Activity, action: String) =
    generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }

/** On the scan, the user picks the photo taken at Mjøsa from the gallery. */
fun pickPhotoFromGallery(activity: Activity) {
    StartApp.click(activity.getString(R.string.image_selection_from_gallery))
    val picker = startedForResult(activity, Intent.ACTION_OPEN_DOCUMENT)
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photoTakenAtMjosa())))
}

/** Scrolls the scan's form down from its top until a node it shows is [found], and returns that node. */
fun scrollFormTo(found: (SemanticsNode) -> Boolean): SemanticsNode {
    fun scrollBy(y: Float) =
        StartApp.semantics().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, y)
    scrollBy(-100_000f)
    for (swipe in 0..10) {
        StartApp.settle()
        StartApp.semantics().firstOrNull(found)?.let { return it }
        scrollBy(400f)
    }
    throw AssertionError("not on the form: " + StartApp.semantics().mapNotNull { it.config.getOrNull(SemanticsProperties.Text) })
}

/** Scrolls the scan's form to the text field with the hint, types the value into it and presses the keyboard's Done. */
fun enterOnForm(hint: String, value: String) {
    val field = scrollFormTo { n ->
        SemanticsActions.SetText in n.config && StartApp.nodes(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == hint } == true }
    }
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    StartApp.settle()
    field.config[SemanticsActions.OnImeAction].action!!()
    StartApp.settle()
}
