package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.melbetra.app.data.models.Post
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.components.PostImageView
import no.melbetra.app.ui.compose.components.PostTitleDescription

/** Preview frame: stacks the boxes drawn inside it. */
@Composable
fun PreviewBox(content: @Composable () -> Unit) {
    Column { content() }
}

/** One preview item in the app theme, light or dark, with the screen's padding. */
@Composable
fun BoxWithThemePaddings(darkTheme: Boolean, content: @Composable () -> Unit) {
    MelbetraTheme(darkTheme) {
        Surface(Modifier.padding(16.dp)) { content() }
    }
}

/** Sample posts for the previews. */
class PostDetailsViewItemProvider {
    val values = listOf(
        Post(title = "A fine trout", description = "Caught at dawn by the outlet."),
        Post(title = "No luck today", description = "")
    )
}

/** The text and images of a post as the details screen shows them. */
@Composable
fun PostDetailsViewItem(post: Post) {
    Column {
        PostTitleDescription(title = post.title, description = post.description, showTitle = true)
        PostImageView(images = post.images)
    }
}
