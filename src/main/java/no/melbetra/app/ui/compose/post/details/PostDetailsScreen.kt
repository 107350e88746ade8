package no.melbetra.app.ui.compose.post.details

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import no.melbetra.app.theming.ui.MelbetraTheme

@Composable
fun PostDetailsScreen(
    socialId: String?,
    postId: String,
    navController: NavController,
    onPostDocumentLoaded: (postDocumentId: String) -> Unit = {}
) {
    // Pads the surface by the status bar inset so the post details are not drawn under the status
    // bar.
    val statusBars = WindowInsets.statusBars
    // Passes false, the same flag the light previews give BoxWithThemePaddings.
    MelbetraTheme(false) {
        Surface(modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(statusBars)) {
            PostDetailsView(
                socialId,
                postId,
                navController,
                onPostDocumentLoaded = onPostDocumentLoaded
            )
        }
    }
}

@Composable
@Preview(name = "Details (light)")
fun PostCommentsLightPreview() {
    PreviewBox {
        // map runs only to emit one themed box per sample item; its returned list is unused.
        PostDetailsViewItemProvider().values.map {
            BoxWithThemePaddings(false) { PostDetailsViewItem(it) }
        }
    }
}

@Composable
@Preview(name = "Details (light zoom)")
fun PostCommentsLightPreviewZoom() {
    PreviewBox {
        // Wraps the whole light preview in a second PreviewBox.
        PostCommentsLightPreview()
    }
}

@Composable
@Preview(name = "Details  (dark)")
fun PostCommentsDarkPreview() {
    PreviewBox {
        PostDetailsViewItemProvider().values.map {
            BoxWithThemePaddings(true) { PostDetailsViewItem(it) }
        }
    }
}

@Composable
@Preview(name = "Details  (dark zoom)")
fun PostCommentsDarkPreviewZoom() {
    PreviewBox {
        PostCommentsDarkPreview()
    }
}
