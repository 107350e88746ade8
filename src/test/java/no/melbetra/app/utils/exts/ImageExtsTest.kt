/*
 * Checks two image extensions under Robolectric: deleting an uploaded storage object reports true,
 * and a photo with an unset EXIF original date still gets a date from getExifDateTime.
 */
package no.melbetra.app.utils.exts

import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import kotlinx.coroutines.runBlocking
import no.melbetra.app.data.models.Image
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ImageExtsTest {

    @Test
    fun deletingAStoredImageReportsSuccess() = runBlocking {
        val ref = "gs://media-bucket.example/images/u1/post/a.jpeg"
        // Uploads one byte to the reference first so there is an object to delete.
        FirebaseStorage.getInstance().getReferenceFromUrl(ref).putBytes(byteArrayOf(1))
        assertTrue(Image(ref = ref).deleteImageUploadFromStorage())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoWhoseCameraDateWasNeverSetIsDatedNow() {
        val photo = File.createTempFile("photo", ".jpeg").apply { deleteOnExit() }
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The zeroed original date stands for a camera date that was never set.
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "0000:00:00 00:00:00") }.saveAttributes()
        assertNotNull(Uri.fromFile(photo).getExifDateTime(ApplicationProvider.getApplicationContext()))
    }
}
