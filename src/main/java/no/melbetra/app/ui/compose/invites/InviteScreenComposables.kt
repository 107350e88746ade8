/*
 * Defines the content of the invites tab and the requests tab. Each shows only a fixed label
 * inside a column scope.
 */
package no.melbetra.app.ui.compose.invites

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val invitesTabContent: @Composable ColumnScope.() -> Unit = {
    Text("Invites")
}

internal val requestsTabContent: @Composable (ColumnScope.() -> Unit) = {
    Text("Requests")
}
