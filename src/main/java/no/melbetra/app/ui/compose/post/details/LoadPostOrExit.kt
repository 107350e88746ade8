/*
 * Asks the view model to load the post by social id and post id, then waits for its boolean
 * result.
 */
package no.melbetra.app.ui.compose.post.details

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPostOrExit(
    viewModel: PostDetailsViewModel,
    socialId: String?,
    postId: String,
    ctx: Context,
    navController: NavController
) {
    val success = viewModel.getPost(socialId, postId).get()
    // The toast and the navigation run on the main dispatcher. On failure the user sees a short
    // toast and this screen is popped off the back stack.
    withContext(Dispatchers.Main) {
        if (!success) {
            Toast.makeText(ctx, "Failed to load post", Toast.LENGTH_SHORT).show()
            navController.popBackStack()
        }
    }
}
