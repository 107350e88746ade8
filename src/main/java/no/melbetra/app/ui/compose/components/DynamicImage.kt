/*
 * Shows an optional Image through Glide inside a Box, with a centred spinner and an optional
 * colour overlay drawn above it. The url state decides the request. An empty url shows the loading
 * resource. Any other url is loaded with the loading and failure placeholders and a
 * RequestListener. The listener hides the spinner, can change the content scale to match the
 * drawable's aspect, and passes the drawable to onLoad. On an HTTP 404 the listener rewrites url,
 * which recomposes the view and starts the next fallback request.
 */
package no.melbetra.app.ui.compose.components

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.data.models.getUrl
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.theming.ui.Orange700
import no.melbetra.app.utils.log.LogUtils

@Composable
fun DynamicImage(
  modifier: Modifier = Modifier,
  image: Image? = null,
  contentDescription: String? = null,
  contentScale: ContentScale = ContentScale.Crop,
  alignment: Alignment = Alignment.Center,
  contentScaleFitAspect: Boolean = false,
  crossFade: Boolean = true,
  colorFilter: ColorFilter? = null,
  overlayColor: Color? = null,
  loadingResInt: Int = R.drawable.placeholder_background_default,
  failureResInt: Int = R.drawable.placeholder_default,
  onLoad: ((drawable: Drawable) -> Unit)? = null,
  onClick: (() -> Unit)? = null,
) {
  // State, so a write from the failure listener recomposes and starts a new request. It is seeded
  // from image, again whenever image changes, and otherwise only the 404 fallback below changes it.
  var url: String by remember(image) {
    mutableStateOf(
      image.getUrl()
    )
  }
  // Despite its name, true means the spinner is shown; every path through this code only sets it
  // to false, once a request ends or when there is no url.
  var isLoaded by remember { mutableStateOf(true) }

  // With no onClick the caller's modifier passes through unchanged, so no click handling or ripple
  // is added.
  val clickableModifier = if (onClick != null) modifier.clickable(
    onClick = { onClick() }
  ) else modifier

  // Updated by the request listener when the loaded drawable's aspect is known
  var finalContentScale by remember(image, contentScale) { mutableStateOf(contentScale) }

  MelbetraTheme(false) {
    // The caller's modifier applies to this Box alone; its minimum size is handed on to the image
    // and the overlay.
    Box(modifier = clickableModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
      // The url is empty either because image gave none or because both 404 fallbacks were used
      // up.
      if (url.isEmpty()) {
        GlideImage(
          model = loadingResInt,
          contentDescription = contentDescription,
          contentScale = ContentScale.Fit,
        )
        // No request runs in this branch and no listener is attached, so the spinner is hidden
        // here.
        isLoaded = false
      } else {
        GlideImage(
          model = url,
          contentDescription = contentDescription,
          alignment = alignment,
          contentScale = finalContentScale,
          colorFilter = colorFilter,
          loading = placeholder(loadingResInt),
          failure = placeholder(failureResInt),
        ) {
          // The listener is attached on the request builder, so it applies to each request this
          // GlideImage starts for the current url.
          it.addListener(object : RequestListener<Drawable> {
            override fun onResourceReady(
              resource: Drawable,
              model: Any,
              target: Target<Drawable>?,
              dataSource: DataSource,
              isFirstResource: Boolean,
            ): Boolean {
              isLoaded = false
              // A 1200x800 drawable gives FillWidth and an 800x1200 one gives FillHeight. A square
              // one keeps the scale it already has.
              if (contentScaleFitAspect) {
                val drawHeight = resource.intrinsicHeight
                val drawWidth = resource.intrinsicWidth
                if (drawWidth > drawHeight) {
                  finalContentScale = ContentScale.FillWidth
                }
                if (drawHeight > drawWidth) {
                  finalContentScale = ContentScale.FillHeight
                }
              }
              onLoad?.invoke(resource)
              // Returning false lets Glide still hand the drawable to its target as usual.
              return false
            }

            override fun onLoadFailed(
              e: GlideException?,
              model: Any?,
              target: Target<Drawable>,
              isFirstResource: Boolean,
            ): Boolean {
              isLoaded = false
              (e?.rootCauses?.firstOrNull() as? HttpException)?.let { exception ->
                val statusCode = exception.statusCode
                LogUtils.LOGD("DynamicImage", "statusCode: $statusCode")
                if (statusCode == 404) {
                  // Fall back from the 1080 variant to the original url, then to the placeholder
                  when (model) {
                    // The model is the url string that failed, compared by equality. Returning
                    // true marks the failure as handled, and the new url state triggers the retry.
                    // For example, a 404 on url1080 retries with url, and a 404 on url then
                    // empties url.
                    image?.url1080 -> {
                      url = image?.url ?: ""
                      return true
                    }
                    image?.url -> {
                      url = ""
                      return true
                    }
                    else -> {}
                  }
                }
              }
              // Other status codes, or a model that matches neither field, leave Glide to show the
              // failure placeholder.
              return false
            }
          })
        }
      }

      // Loading Spinner
      if (isLoaded) {
        // wrapContentSize keeps the spinner at its own size even though the Box passes its minimum
        // size on to it.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).wrapContentSize(), color = Orange700)
      }

      // Background Overlay View
      (if (overlayColor != null) Box(
        modifier = Modifier
          .fillMaxWidth()
          .fillMaxHeight()
          .background(overlayColor),
      ) else null)
    }
  }
}
