/*
 * Gives plain and extended floating action buttons a speed dial. Both setOnSpeedDialClickListener
 * overloads install the same FabDialClickListener. On each click the listener builds a new
 * PopupMenu from the item list, so no menu state carries over between clicks. The selected row's
 * id is its list index, and that index is passed back with the button.
 */
package no.melbetra.app.widget.fab_dial

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.View

import androidx.annotation.StyleRes
import androidx.appcompat.widget.PopupMenu

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The default runGuard always returns false, so every click opens the menu.
 */
internal fun ExtendedFloatingActionButton.setOnSpeedDialClickListener(
        items: List<Pair<CharSequence, Drawable>>,
        onOptionClickListener: (view: View, which: Int) -> Unit,
        @StyleRes textAppearance: Int,
        runGuard: () -> Boolean = { false }
) = setOnClickListener(
        FabDialClickListener(
                items,
                onOptionClickListener,
                textAppearance,
                runGuard
        )
)

internal fun FloatingActionButton.setOnSpeedDialClickListener(
        items: List<Pair<CharSequence, Drawable>>,
        onOptionClickListener: (view: View, which: Int) -> Unit,
        @StyleRes textAppearance: Int,
        runGuard: () -> Boolean = { false }
) = setOnClickListener(
        FabDialClickListener(
                items,
                onOptionClickListener,
                textAppearance,
                runGuard
        )
)

/**
 * Opens the speed dial: a menu anchored to the button with one row per item, its label in
 * textAppearance (colours already on the label win) and its icon. Picking a row reports the button
 * and the row's index. While runGuard returns true a click does nothing.
 */
internal class FabDialClickListener(
        private val items: List<Pair<CharSequence, Drawable>>,
        private val onOptionClickListener: (view: View, which: Int) -> Unit,
        @StyleRes private val textAppearance: Int,
        private val runGuard: () -> Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (runGuard()) return
        // Anchoring to the clicked view places the popup next to the button.
        val popup = PopupMenu(view.context, view)
        items.forEachIndexed { index, (text, icon) ->
            val title = SpannableStringBuilder(text).apply {
                // Each label is copied into a new builder, so the caller's text is left unchanged.
                setSpan(TextAppearanceSpan(view.context, textAppearance), 0, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE or Spanned.SPAN_PRIORITY)
            }
            // Both the item id and the order are set to the list index. For example, the third
            // pair gets id 2, sits third in the menu and is reported as which = 2.
            popup.menu.add(Menu.NONE, index, index, title).icon = icon
        }
        // Without this call, PopupMenu hides the item icons.
        popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { item ->
            onOptionClickListener(view, item.itemId)
            // Returning true marks the selection as handled.
            true
        }
        popup.show()
    }
}
