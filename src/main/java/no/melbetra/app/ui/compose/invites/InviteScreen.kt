/*
 * Shows two tabs above the content of the chosen one; InviteScreen holds the chosen index and
 * passes it with its setter to the tabs, so the highlighting and the body read one value.
 */
package no.melbetra.app.ui.compose.invites

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun InviteScreen() {
    // remember keeps the index across recompositions, and it starts at 0, the Invites tab.
    val (selectedTab, setSelectedTab) = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        InviteTabs(selectedTab, setSelectedTab)

        // An index other than 0 or 1 shows no body below the tabs.
        when (selectedTab) {
            0 -> Invites()
            1 -> Requests()
        }
    }
}

@Composable
fun InviteTabs(selectedTab: Int, setSelectedTab: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        // A click writes this tab's own index back through the setter, which recomposes
        // InviteScreen with the new tab.
        Tab(
            selected = selectedTab == 0,
            onClick = { setSelectedTab(0) },
        ) { Text("Invites") }
        Tab(
            selected = selectedTab == 1,
            onClick = { setSelectedTab(1) },
        ) { Text("Requests") }
    }
}

@Composable
fun Invites() {
    Text("Invites")
}

@Composable
fun Requests() {
    Text("Requests")
}
