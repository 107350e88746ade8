/*
 * Hands the post and comment to the delete callback and waits for the returned future's Boolean.
 */
package no.melbetra.app.ui.compose.community.components

import java.util.concurrent.CompletableFuture

import no.melbetra.app.data.models.Comment
import no.melbetra.app.data.models.Post

/**
 * CompletableFuture.get blocks the calling thread and rethrows a failed future's cause wrapped in
 * ExecutionException.
 */
suspend fun commentItemDeleteSuccess(
    onDeleteCommentClick: (Post, Comment) -> CompletableFuture<Boolean>,
    post: Post,
    comment: Comment,
): Boolean = onDeleteCommentClick(post, comment).get()
