/*
 * Shows a short toast saying the post id is null, then pops this screen off the navigation back
 * stack.
 */
package no.melbetra.app.ui.compose.post.details

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController

suspend fun nullPostIdToast(ctx: Context, navController: NavController) {
    Toast.makeText(ctx, "Post id is null", Toast.LENGTH_SHORT).show()
    navController.popBackStack()
}
