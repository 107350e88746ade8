/*
 * Converts between dp and pixels using the display density from the given context's resources. The
 * JVM class name is pinned for Java callers.
 */
@file:JvmName("ScreenSizeKt")

package no.melbetra.app.utils.composable

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Dp.toPx(context: Context): Float {
    val density = context.resources.displayMetrics.density
    return value * density
}

fun Int.toDp(context: Context): Dp {
    val density = context.resources.displayMetrics.density
    return (this / density).dp
}

/**
 * The result is truncated toward zero. For example, 10 at density 2.75 gives 27.5, which is
 * returned as 27.
 */
fun Int.toPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}

fun Float.toDp(context: Context): Dp {
    val density = context.resources.displayMetrics.density
    return (this / density).dp
}

fun Float.toPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}
