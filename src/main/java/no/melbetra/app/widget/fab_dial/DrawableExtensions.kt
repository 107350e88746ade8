/*
 * Tints drawables through the DrawableCompat wrapper and loads drawable resources through
 * AppCompatResources.
 */
package no.melbetra.app.widget.fab_dial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

@SuppressLint("RestrictedApi")
internal fun Drawable.withTint(@ColorInt tint: Int): Drawable = wrapped.apply {
    DrawableCompat.setTint(this, tint)
}

internal val Drawable.wrapped: Drawable get() = DrawableCompat.wrap(this)

/**
 * Throws a NullPointerException if the resource cannot be loaded.
 */
internal fun Context.drawableAt(@DrawableRes id: Int): Drawable = AppCompatResources.getDrawable(this, id)!!
