/*
 * Extension helpers for keyboards, snackbars, unit conversion, view geometry and popup windows.
 * The Fragment and Activity keyboard helpers find a target view and pass it to the Context
 * versions, which call the input method service for that view or its window. Each snack function
 * builds a Snackbar, runs the caller's receiver lambda on it and then shows it, so the caller's
 * setup always runs before it is shown. createSnack returns the snackbar without showing it. The
 * remaining helpers convert units, read screen geometry, and change margins, padding or window
 * flags in place.
 */
package no.melbetra.app.utils.exts

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import no.melbetra.app.R

/**
 * Does nothing when the fragment has no view or is not attached to an activity.
 */
fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

fun Fragment.showKeyboard() {
    view?.let { activity?.showKeyboard(it) }
}

/**
 * Hiding needs a window token, which comes from the focused view, so nothing is hidden when no
 * view has focus.
 */
fun Activity.hideKeyboard() {
    if (currentFocus == null) {
        View(this)
        return
    }
    currentFocus?.let { hideKeyboard(it) }
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, 0)
}

inline fun View.snack(
    messageRes: Int,
    length: Int = 0,
    f: Snackbar.() -> Unit
) {
    // Resolves the string resource and delegates, so both overloads get the same colors and show
    // order.
    val message = resources.getString(messageRes)
    snack(message, length, f)
}

inline fun View.snack(
    message: String,
    length: Int = 0,
    f: Snackbar.() -> Unit
) {
    // The default length 0 equals Snackbar.LENGTH_LONG. The app colors are set before f runs, so f
    // can override them.
    val snack = Snackbar.make(this, message, length)
        .setBackgroundTint(ContextCompat.getColor(context, R.color.orange_main))
        .setTextColor(ContextCompat.getColor(context, R.color.white))
    snack.f()
    snack.show()
}

inline fun View.snackMultiLine(
    message: String,
    length: Int = 0,
    f: Snackbar.() -> Unit
) {
    val snackBar =
        Snackbar.make(this, message, length)
            .setBackgroundTint(ContextCompat.getColor(context, R.color.orange_main))
            .setTextColor(ContextCompat.getColor(context, R.color.white))
    // Looks up the snackbar's own message TextView by its Material id to raise the line limit and
    // add links.
    val snackBarLayout = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
    snackBarLayout.apply {
        maxLines = 7
        // Turns web URLs in the message into links, and LinkMovementMethod makes them respond to
        // taps.
        autoLinkMask = Linkify.WEB_URLS
        movementMethod = LinkMovementMethod.getInstance()
        setLinkTextColor(ContextCompat.getColor(context, R.color.black))
    }
    snackBar.f()
    snackBar.show()
}

inline fun View.createSnack(
    message: String,
    length: Int = 0,
    f: Snackbar.() -> Unit
): Snackbar {
    // Unlike snack, this applies no app colors and leaves showing to the caller.
    val snack = Snackbar.make(this, message, length)
    snack.f()
    return snack
}

inline fun Snackbar.action(@StringRes actionRes: Int, color: Int? = null, crossinline listener: (View) -> Unit) {
    action(view.resources.getString(actionRes), color, listener)
}

inline fun Snackbar.action(action: String, color: Int? = null, crossinline listener: (View) -> Unit) {
    // listener is crossinline because it is captured in a listener object rather than called
    // inline.
    setAction(action) { listener(it) }
    color?.let { setActionTextColor(color) }
}

/**
 * Divides by the system density and truncates, so 300 at density 2.0 gives 150.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the system density and truncates, so 16 at density 2.625 gives 42.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Context.actionBarSize(): Int {
    val value = TypedValue()
    // Resolves the theme attribute and converts its dimension to pixels, for example 56dp at
    // density 2.625 gives 147. When the attribute is not resolved the result is 0.
    if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
        return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    }
    return 0
}

inline fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

inline fun <reified T : CoordinatorLayout.Behavior<*>> View.findBehavior(): T {
    // Throws IllegalArgumentException when the view's params are not CoordinatorLayout params or
    // its behavior is not of type T, including a null behavior.
    require(layoutParams is CoordinatorLayout.LayoutParams) { "View's layout params should be CoordinatorLayout.LayoutParams" }
    val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
    require(behavior is T) { "Layout's behavior is not current behavior" }
    return behavior
}

fun View.showKeyboard(show: Boolean) {
    if (show) {
        context.getSystemService(Context.INPUT_METHOD_SERVICE)
                .let { it as InputMethodManager }
                .apply { if (requestFocus()) showSoftInput(this@showKeyboard, 0) }
    } else {
        context.getSystemService(Context.INPUT_METHOD_SERVICE)
                .let { it as InputMethodManager }
                .hideSoftInputFromWindow(windowToken, 0)
    }
}

fun Activity.getScreenWidth(): Int {
    val dm = DisplayMetrics()
    // Reads the metrics of the whole default display, not the window's bounds.
    windowManager.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val context = contentView.context
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = container.layoutParams as WindowManager.LayoutParams
    // Adds FLAG_DIM_BEHIND to the popup root's window params and applies them again, dimming what
    // lies behind to 30%.
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    p.dimAmount = .3f
    wm.updateViewLayout(container, p)
}

val View.screenLocation: IntArray
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location
    }

val View.boundingBox: Rect
    get() {
        // Screen coordinates, so a view at (10, 20) sized 100x50 gives Rect(10, 20, 110, 70).
        val location = screenLocation
        val left = location[0]
        val top = location[1]
        val width = width
        val height = height

        return Rect(
            left,
            top,
            left + width,
            top + height
        )
    }

fun View.setMargin(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null
) {
    // A null argument keeps the current margin. The cast throws when the params carry no margins,
    // and setting layoutParams again asks for a new layout.
    val layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams)
    layoutParams.setMargins(
        leftMargin ?: layoutParams.leftMargin,
        topMargin ?: layoutParams.topMargin,
        rightMargin ?: layoutParams.rightMargin,
        bottomMargin ?: layoutParams.bottomMargin
    )
    this.layoutParams = layoutParams
}

fun View.setPadding(
    startPadding: Int? = null,
    topPadding: Int? = null,
    endPadding: Int? = null,
    bottomPadding: Int? = null
) {
    // Start and end follow the layout direction, unlike setMargin's left and right.
    this.setPadding(
        startPadding ?: this.paddingStart,
        topPadding ?: this.paddingTop,
        endPadding ?: this.paddingEnd,
        bottomPadding ?: this.paddingBottom
    )
}
