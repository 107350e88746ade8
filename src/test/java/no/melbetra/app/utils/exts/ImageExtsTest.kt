package no.melbetra.app.utils.exts

import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.runBlocking
import no.melbetra.app.data.models.Image
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageExtsTest {

    @Test
    fun deletingAStoredImageReportsSuccess() = runBlocking {
        val ref = "gs://media-bucket.example/images/u1/post/a.jpeg"
        FirebaseStorage.getInstance().getReferenceFromUrl(ref).putBytes(byteArrayOf(1))
        assertTrue(Image(ref = ref).deleteImageUploadFromStorage())
    }
}
