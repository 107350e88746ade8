/*
 * Holds three composable lambdas used by the post creation screen: a title that shows the new-post
 * string, an empty row-scoped block, and a progress overlay that runs inside an animated
 * visibility scope. Each is a val, so every reference returns the same lambda instance.
 */
package no.melbetra.app.ui.compose.post.create

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.melbetra.app.R
import no.melbetra.app.utils.textStyle.color

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$PostCreateScreenKt` {
    internal val `lambda$1137794593`: @Composable () -> Unit = {
        Text(stringResource(R.string.new_post))
    }

    /**
     * The body is empty, so any row slot that receives this lambda renders nothing.
     */
    internal val `lambda$_1984266932`: @Composable RowScope.() -> Unit = {
    }

    /**
     * The full-size column covers its parent with white at half alpha, which dims what lies behind
     * it without hiding it. Its children are centred both ways.
     */
    internal val `lambda$2022545097`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier =
                Modifier
                    // Swallows touches so the content behind the overlay can't be used while submitting
                    .clickable {}
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.5f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            // A 16 dp gap separates the spinner from the status text.
            Spacer(Modifier.height(16.dp))
            // The body-small style is recoloured with the theme's onSurface colour through the
            // color helper.
            Text(
                stringResource(R.string.post_create_submitting_post),
                style = MaterialTheme.typography.bodySmall.color(MaterialTheme.colorScheme.onSurface),
            )
        }
    }
}
