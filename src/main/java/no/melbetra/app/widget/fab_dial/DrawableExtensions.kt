package no.melbetra.app.widget.fab_dial

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * DrawableCompat.wrap may return a different object, so callers must use the returned drawable.
 */
@SuppressLint("RestrictedApi")
internal fun Drawable.withTint(@ColorInt tint: Int): Drawable = wrapped.apply {
    DrawableCompat.setTint(this, tint)
}

internal val Drawable.wrapped: Drawable get() = DrawableCompat.wrap(this)
