/*
 * Routes both the system back action and the toolbar's navigation button to one block, finding the
 * toolbar in the fragment's own view or else in its parent fragment's view.
 */
package no.melbetra.app.utils.exts

import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import no.melbetra.app.R

fun Fragment.setBackNavigationBehavior(
    block: () -> Unit
) {
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        block.invoke()
    }

    getToolbar()?.setNavigationOnClickListener {
        block.invoke()
    }
}

fun Fragment.getToolbar(): Toolbar? {
    return (view?.findViewById<View>(R.id.toolbar) ?: parentFragment?.view?.findViewById<View>(R.id.toolbar))
        .let {
            // A view with the toolbar id that is not a Toolbar yields null.
            if (it is Toolbar) it else null
        }
}
