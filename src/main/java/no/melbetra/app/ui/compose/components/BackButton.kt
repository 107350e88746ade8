/*
 * Draws a back-arrow icon button. It runs the caller's handler if one is given, and otherwise pops
 * the back stack of the NavController found from the hosting View.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavController
import androidx.navigation.findNavController

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Kept in state so that clicks after the effect has run see the controller it found.
    var navController: NavController? by remember { mutableStateOf(null) }
    val view = LocalView.current
    // The lookup runs once, after the first composition. If the View has no NavController, the
    // exception is logged and the value stays null, so a click without a handler does nothing.
    LaunchedEffect(Unit) {
        try {
            navController = view.findNavController()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    // A non-null onClick returns Unit, so the elvis branch and popBackStack are skipped whenever a
    // handler is passed.
    IconButton(
        onClick = { onClick?.invoke() ?: navController?.popBackStack() },
        modifier = modifier,
    ) {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, "")
    }
}
