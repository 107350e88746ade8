/*
 * Returns a fragment's arguments bundle each time it is invoked, as a Function0 that can feed lazy
 * argument parsing.
 */
package no.melbetra.app.ui.compose.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/**
 * Supplies the fragment's arguments bundle for navigation args.
 */
class `SearchFragmentSpecialInlinedNavArgs1`(private val thisNavArgs: Fragment) : Function0<Bundle> {
    override operator fun invoke(): Bundle {
        val localThisNavArgs = this.thisNavArgs
        val localNavArgs = localThisNavArgs.arguments
        // A fragment created without arguments fails here, and the message names the fragment.
        if (localNavArgs == null) {
            throw IllegalStateException("Fragment " + localThisNavArgs + " has null arguments")
        }
        return localNavArgs
    }
}
