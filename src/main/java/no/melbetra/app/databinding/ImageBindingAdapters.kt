/*
 * Data-binding adapters that load pictures into image views through Glide, or set a drawable
 * resource or a tint directly. The Image-based adapters pick a path from the model's ref or url. A
 * Storage URL is turned into a Firebase Storage reference and any other path into a Uri, and the
 * result goes to Glide with optional crop, fill or blur transforms and placeholders. Each adapter
 * runs when the layout binds or a bound value changes, and starts an asynchronous Glide request
 * into the view. When no usable path is given, the view is either left untouched or shown the
 * default placeholder, depending on the adapter.
 */
package no.melbetra.app.databinding

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.net.toUri
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage

import jp.wasabeef.glide.transformations.BlurTransformation

import no.melbetra.app.R
import no.melbetra.app.data.models.Image
import no.melbetra.app.utils.glide.transformation.FillSpace
import no.melbetra.app.utils.log.LogUtils
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.LOGW

/**
 * Loads a feed post picture, preferring ref over url. Both go through getReferenceFromUrl, so
 * whichever is chosen must be a Storage URL that call accepts. With neither set, no request is
 * made and the view keeps what it showed before.
 */
@BindingAdapter(value = ["loadPostImageOnFeed"])
fun bindLoadPostImage(imageView: AppCompatImageView, image: Image?) {
    // Spinner shown while Glide loads. start() is needed so it animates instead of sitting as a
    // still arc; stroke 5 and radius 30 are in pixels.
    val progressDrawable = CircularProgressDrawable(imageView.context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }
    val ref: String?
    if (image?.ref.isNullOrEmpty().not()) {
        ref = image?.ref
    } else if (image?.url.isNullOrEmpty().not()) {
        ref = image?.url
    } else ref = null
    ref?.let {
        val instance = FirebaseStorage.getInstance()
        val reference = instance.getReferenceFromUrl(it)
        LOGD("app_", "ref: " + reference.path)

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk, so
        // showing the same post again does not refetch it.
        Glide.with(imageView.context)
            .load(reference)
            .placeholder(progressDrawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
}

/**
 * Same ref-then-url choice as above, but only ref goes through Firebase Storage. A url is given to
 * Glide as a plain string, so it can be any address Glide can fetch. With neither set, nothing is
 * loaded.
 */
@BindingAdapter(value = ["loadBlurredImage"])
fun bindLoadBlurredImage(imageView: AppCompatImageView, image: Image?) {
    val ref: String?
    if (image?.ref.isNullOrEmpty().not()) {
        ref = image?.ref
        val instance = FirebaseStorage.getInstance()
        val reference = instance.getReferenceFromUrl(ref!!)
        LOGD("app_", "ref: " + reference.path)

        // BlurTransformation(20, 2) blurs with radius 20 after shrinking each side by 2, so the
        // blur works on a quarter of the pixels.
        Glide.with(imageView.context)
            .load(reference)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(20, 2))
            .into(imageView)
    } else if (image?.url.isNullOrEmpty().not()) {
        ref = image?.url
        Glide.with(imageView.context)
            .load(ref!!)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(20, 2))
            .into(imageView)
    }
}


/**
 * requireAll=false lets a layout set any subset of these attributes.
 */
@BindingAdapter(
    value = [
        "loadImage",
        "rounded",
        "loadDrawable",
        "transformFillSide",
        "loadImageUri",
        "default",
    ],
    requireAll = false
)
fun bindLoadImageFromFirebaseStorage(
    imageView: AppCompatImageView,
    image: Image?,
    rounded: Boolean?,
    drawable: Drawable?,
    transformFillSide: Boolean = false,
    imageUri: Uri?,
    defaultDrawable: Drawable? = null
) {
    // Without a ref or url the default placeholder is shown, even if a drawable was given
    val imagePath = if (!image?.ref.isNullOrEmpty()) {
        // ref wins when both ref and url are set.
        image?.ref
    } else if (!image?.url.isNullOrEmpty()) {
        image?.url
    } else {
        LOGW(LogUtils.makeLogTag("bindLoadImageFromFirebaseStorage"), "No image path or uri is provided")
        Glide.with(imageView.context)
            .load(R.drawable.placeholder_default)
            .into(imageView)
        return
    }

    // An exception thrown while building a request, such as one for a malformed Storage URL, is
    // logged below, and the view keeps its previous content.
    try {
        // A supplied drawable is shown center-cropped and ends the call before the path is used.
        if (drawable != null) {
            Glide.with(imageView.context)
                .load(drawable)
                .centerCrop()
                .into(imageView)
            return
        }

        imagePath?.let { path ->
            if (path.contains("gs:")) {
                val instance = FirebaseStorage.getInstance()
                val reference = instance.getReferenceFromUrl(path)
                LOGD("app_", "ref: " + reference.path)
                // rounded takes precedence over transformFillSide: with both true, only the circle
                // crop is applied. The same order holds in the two branches below.
                if (rounded == true) {
                    RequestOptions.centerCropTransform()
                    Glide.with(imageView.context)
                        .load(reference)
                        .transform(CircleCrop())
                        .into(imageView)
                } else if (transformFillSide) {
                    Glide.with(imageView.context)
                        .load(reference)
                        .transform(FillSpace())
                        .into(imageView)
                } else {
                    Glide.with(imageView.context)
                        .load(reference)
                        .into(imageView)
                }
            } else if (path.contains("content://")) {
                val uri = path.toUri()
                LOGD("app_", "ref: " + uri.path)
                if (rounded == true) {
                    RequestOptions.centerCropTransform()
                    Glide.with(imageView.context)
                        .load(uri)
                        .transform(CircleCrop())
                        .into(imageView)
                } else if (transformFillSide) {
                    Glide.with(imageView.context)
                        .load(uri)
                        .transform(FillSpace())
                        .into(imageView)
                } else {
                    Glide.with(imageView.context)
                        .load(uri)
                        .into(imageView)
                }
            } else {
                // Any other path, for example an https one, is parsed to a Uri, and Glide fetches
                // it itself.
                if (rounded == true) {
                    Glide.with(imageView.context)
                        .load(path.toUri())
                        .transform(CircleCrop())
                        .into(imageView)
                } else if (transformFillSide) {
                    Glide.with(imageView.context)
                        .load(path.toUri())
                        .transform(FillSpace())
                        .into(imageView)
                } else {
                    Glide.with(imageView.context)
                        .load(path.toUri())
                        .into(imageView)
                }
            }
            return
        }

        if (defaultDrawable != null) {
            Glide.with(imageView.context)
                .load(defaultDrawable)
                .into(imageView)
            return
        }

    } catch (e: Exception) {
        LOGE("app_loadImage", e.message.toString(), e)
    }
}




@BindingAdapter(
    value = [
        "glideSource",
        "glideCrossFade",
        "glideCircleCrop",
        "glideTransformFillSide",
        "glideBlurred",
        "glidePlaceholderDrawable",
        "glideErrorDrawable",
        "glideUseDefaultPlaceholder",
    ],
    requireAll = false
)
/**
 * Turns glideSource into a model Glide can load, then builds one request. It applies placeholder,
 * error image, cross-fade, shape and blur in that order and starts the request into the view.
 */
fun bindLoadImageWithGlide(
    imageView: ImageView,
    glideSource: Any?,
    glideCrossFade: Boolean = true,
    glideCircleCrop: Boolean = false,
    glideTransformFillSide: Boolean = false,
    glideBlurred: Boolean = false,
    glidePlaceholderDrawable: Drawable? =  null,
    glideErrorDrawable: Drawable? =  null,
    glideUseDefaultPlaceholder: Boolean = true,
) {
    try {
        // Image and String values are resolved to a StorageReference, a Uri or a string. Every
        // other type, such as a resource id, Uri or Drawable, passes to Glide unchanged.
        val source: Any? = when (glideSource) {
            is Image -> {
                // Here url is preferred over ref, the reverse of the adapters above.
                val path = if (glideSource?.url.isNullOrEmpty().not()) {
                    glideSource?.url
                } else if (glideSource?.ref.isNullOrEmpty().not()) {
                    glideSource?.ref
                } else  null

                // Example: an empty url with a gs: ref gives a StorageReference, an https url
                // gives a Uri, and both empty gives an empty string.
                val source = path?.let { pathValue ->
                    when  {
                        pathValue.contains("gs:") -> {
                            val instance = FirebaseStorage.getInstance()
                            val reference = instance.getReferenceFromUrl(pathValue)
                            LOGD("app_", "ref: " + reference.path)
                            reference
                        }
                        else -> {
                            // If parsing fails, the raw string is loaded instead, so a bad path
                            // still reaches Glide rather than ending the call.
                            try { pathValue.toUri() } catch (e: Exception){
                                LOGE("app_", "Error parsing uri: $pathValue", e)
                                pathValue
                            }
                        }
                    }
                } ?: ""

                source
            }
            is String -> {
                try { glideSource.toUri() } catch (e: Exception){
                    LOGE("app_", "Error parsing uri: $glideSource", e)
                    glideSource
                }
            }
            else -> glideSource
        }

        // source is null only when glideSource itself is null, and then no request starts.
        source?.let {
            var requestBuilder = Glide.with(imageView.context)
                .load(it)
            // An explicit placeholder wins. Otherwise the app's default placeholder is used when
            // glideUseDefaultPlaceholder is set.
            if(glidePlaceholderDrawable != null){
                requestBuilder = requestBuilder
                    .placeholder(glidePlaceholderDrawable)
            } else if (glideUseDefaultPlaceholder  ){
                requestBuilder = requestBuilder
                    .placeholder(R.drawable.placeholder_default)
            }

            // When no error drawable is given, the placeholder drawable is also shown on failure.
            if(glideErrorDrawable != null){
                requestBuilder = requestBuilder
                    .error(glideErrorDrawable)
            } else if(glidePlaceholderDrawable != null){
                requestBuilder = requestBuilder
                    .error(glidePlaceholderDrawable)
            } else if(glideUseDefaultPlaceholder) {
                requestBuilder = requestBuilder
                    .placeholder(R.drawable.placeholder_default)
            }

            // Fades from the placeholder into the loaded image instead of swapping it in at once.
            if(glideCrossFade) {
                val options = DrawableTransitionOptions.withCrossFade()
                requestBuilder = requestBuilder
                    .transition(options)
            }

            // CircleCrop wins over FillSpace when both flags are set.
            if(glideCircleCrop){
                requestBuilder = requestBuilder
                    .transform(CircleCrop())
            } else if (glideTransformFillSide){
                requestBuilder = requestBuilder
                    .transform(FillSpace())
            }

            // A later transform call replaces the earlier one in Glide. The chosen shape is
            // therefore repeated together with the blur, so with glideCircleCrop the image is
            // circle-cropped and then blurred.
            if(glideBlurred){
                requestBuilder = when {
                    glideCircleCrop -> requestBuilder.transform(CircleCrop(), BlurTransformation(20, 2))
                    glideTransformFillSide -> requestBuilder.transform(FillSpace(), BlurTransformation(20, 2))
                    else -> requestBuilder.transform(BlurTransformation(20, 2))
                }
            }

            // into() clears any earlier Glide request on this view before starting this one.
            requestBuilder.into(imageView)
        }
    } catch (e: Exception) {
        LOGE("app_glide_loadImage", e.message.toString(), e)
    }
}

/**
 * Sets the resource at once without Glide. A null id only logs and leaves the current image in
 * place.
 */
@BindingAdapter(value = ["drawableResourceId"])
fun bindDrawableResourceId(imageView: AppCompatImageView, resId: Int?){
    resId?.let {
        imageView.setImageResource(it)
    } ?: LOGD(LogUtils.makeLogTag(ImageViewBindingAdapter::class.java), "RESOURCE IS NULL")
}

@BindingAdapter(value = ["tintColor"])
fun bindTintColor(imageView: AppCompatImageView, color: String?){
    color?.let {
        // Accepts colors with or without a leading #, so ff0000 becomes #ff0000. parseColor takes
        // forms such as #RRGGBB or #AARRGGBB; anything else is caught and logged, and the previous
        // tint stays.
        val c = if (it.startsWith("#")) it else "#$it"
        try {
            // MULTIPLY scales each channel of the image by the color, so white areas take the tint
            // and black stays black.
            imageView.setColorFilter(Color.parseColor(c), PorterDuff.Mode.MULTIPLY)
        } catch (e: IllegalArgumentException){
            LOGE(LogUtils.makeLogTag(ImageViewBindingAdapter::class.java), "Error parsing color: $c", e)
        }
    }
}
