/*
 * Renders the community tab as a light-themed scaffold, with a top bar showing a notification
 * badge above the post feed. On first composition it starts a notification fetch through the view
 * model. The badge reads the view model's count through derived state. Bar actions hand a resource
 * id to handleAction, which sends the search id to a user-type search and navigates straight to
 * any other id.
 */
package no.melbetra.app.ui.compose.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections
import no.melbetra.app.R
import no.melbetra.app.data.adapters.SocialAdapter
import no.melbetra.app.theming.ui.MelbetraTheme
import no.melbetra.app.ui.compose.community.tabs.feed.FeedScreen
import no.melbetra.app.ui.compose.components.CenteredLogoBar
import no.melbetra.app.ui.compose.notification.FetchNotificationsAction
import no.melbetra.app.ui.compose.notification.NotificationViewModel

@Composable
fun CommunityScreen(navController: NavController, viewModel: NotificationViewModel) {
    // The remembered derived state reads the view model's count each time its value is taken.
    val notificationCount = remember { derivedStateOf { viewModel.notificationsCountState } }
    // The badge's count comes from the notifications the view model fetches.
    LaunchedEffect(Unit, block = FetchNotificationsAction(viewModel))

    // Dark theme is forced off, so the light scheme applies whatever the system setting.
    MelbetraTheme(darkTheme = false) {
        Scaffold(
            topBar = {
                CenteredLogoBar(
                    onAction = { resId ->
                        handleAction(resId, navController)
                    },
                    notificationCount = notificationCount.value
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                FeedScreen(
                    navController = navController
                )
            }
        }
    }
}

fun handleAction(action: Int, navController: NavController) {
    when (action) {
        R.id.action_to_search -> {
            navController.navigate(
                MainNavGraphDirections.actionToSearch(SocialAdapter.Type.User)
            )
        }

        else -> {
            // The id must resolve as an action or destination from the current destination, or
            // NavController throws.
            navController.navigate(action)
        }
    }
}
