/*
 * Names five group actions: close, join, leave, edit and create post.
 */
package no.melbetra.app.ui.compose.group.details

enum class GroupActions {
    CLOSE, JOIN, LEAVE, EDIT, CREATE_POST
}
