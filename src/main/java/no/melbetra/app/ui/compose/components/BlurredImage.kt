/*
 * Shows a Glide-loaded image with optional blur, picking the blur method by Android version. From
 * Android 12 (API level S) on, the blur is a Compose modifier on the drawn content. On older
 * versions, where Modifier.blur has no effect, Glide blurs the loaded bitmap instead. For a given
 * doBlur and device, at most one of the two paths is active.
 */
package no.melbetra.app.ui.compose.components

import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BlurredImage(
    model: Any,
    doBlur: Boolean,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The blur is chained after the caller's modifier, so it applies to the image as sized and
    // placed by that modifier.
    val modifierToUse = modifier.then(
        if (doBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Modifier.blur(24.dp)
        } else {
            Modifier
        }
    )
    // Keyed on doBlur, so the same function object is reused across recompositions until doBlur
    // changes.
    val transform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> =
        remember(doBlur) {
            { rb ->
                if (doBlur && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // Version for sub Android 12 blurring
                    rb.apply(
                        RequestOptions.bitmapTransform(BlurTransformation(24, 6))
                    )
                } else {
                    // When blur is off, or on S and later, the request passes through unchanged.
                    rb
                }
            }
        }
    GlideImage(
        model = model,
        contentDescription = null,
        contentScale = contentScale,
        modifier = modifierToUse,
        requestBuilderTransform = transform
    )
}
