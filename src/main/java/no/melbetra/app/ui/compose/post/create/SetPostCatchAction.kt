package no.melbetra.app.ui.compose.post.create

import kotlinx.coroutines.flow.update
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.Image
import no.melbetra.app.utils.exts.existInStorage

internal suspend fun GroupPostCreateViewModel.setPostCatchAction(`catch`: Catch?) {
    // A null catch or a catch without an image counts as missing.
    val useCatchImage = `catch`?.image?.existInStorage() ?: false
    // A catch image that is missing from storage is replaced by an empty one
    if (!useCatchImage) {
        `catch`?.image = Image()
    }
    // This can only switch catch image use off, never on; a null catch also clears presetCatchId.
    _state.update { state ->
        state.copy(
            useCatchImage = useCatchImage && state.useCatchImage,
            post = state.post?.copy(
                `catch` = `catch`,
                catchId = `catch`?.id
            )
        )
    }
}
