/*
 * Lets the view model's deleteGroup be passed as a plain callback.
 */
package no.melbetra.app.ui.compose.group.details.tabs.manage

private class DeleteGroupAction(private val model: ManageGroupViewModel) : () -> Unit {
    override fun invoke() {
        model.deleteGroup()
    }
}
