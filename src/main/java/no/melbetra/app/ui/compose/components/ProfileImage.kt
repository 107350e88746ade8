/*
 * Draws a circular, cropped avatar through Glide, preferring the user's stored image over the
 * imageUrl argument. The user's url wins over its storage ref. A value containing gs: becomes a
 * Firebase Storage reference, and any other string is parsed as a Uri. With no user source,
 * imageUrl is used as given. Separate placeholders cover loading and failure.
 */
package no.melbetra.app.ui.compose.components

import android.net.Uri

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.google.firebase.storage.FirebaseStorage

import no.melbetra.app.R
import no.melbetra.app.data.models.DisplayUser
import no.melbetra.app.utils.log.LogUtils

@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    user: DisplayUser? = null,
    size: Dp = 48.dp, // Default size for the image
    onClick: (() -> Unit)? = null
) {
    // A null onClick leaves the caller's modifier unchanged, so no click handling is attached.
    val clickableModifier = onClick?.let {
        modifier.clickable { it() }
    } ?: modifier

    val image = user?.image

    // The user's image url comes first, then its storage ref
    val source: String? = when {
        !image?.url.isNullOrEmpty() -> image?.url
        !image?.ref.isNullOrEmpty() -> image?.ref
        else -> null
    }

    val model: Any? = when {
        // Fall back to the imageUrl parameter
        source == null -> imageUrl

        // Firebase Storage gs:// url
        source.contains("gs:") -> {
            val uri = FirebaseStorage.getInstance().getReferenceFromUrl(source)
            LogUtils.LOGD("app_", "ref: ${uri.path}")
            uri
        }

        else -> try {
            Uri.parse(source)
        } catch (e: Exception) {
            // If parsing throws, the raw string is passed to Glide instead, so loading is still
            // attempted.
            LogUtils.LOGE("app_", "Error parsing uri: $source", e)
            source
        }
    }

    if (model == null) {
        LogUtils.LOGD("app_", "No image source")
    }

    GlideImage(
        model = model,
        contentDescription = stringResource(R.string.profile_image_content_description, user?.userName ?: ""),
        modifier = clickableModifier
            .size(size)
            .clip(CircleShape)
            .fillMaxSize(),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.placeholder_background_circle), // Drawn instantly
        failure = placeholder(R.drawable.placeholder_circle)        // Drawn on error
    )
}
