package no.melbetra.app.widget.fab_dial

import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.StyleRes

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Both overloads are needed because ExtendedFloatingActionButton is not a FloatingActionButton
 * subclass. Each replaces any click listener already set on the button.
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

/**
 * runGuard defaults to a lambda that always returns false.
 */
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
