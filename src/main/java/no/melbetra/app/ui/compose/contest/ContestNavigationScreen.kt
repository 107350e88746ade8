/*
 * Hosts the contest screens in a nested Compose NavHost that has its own controller. The
 * NavController of the fragment that hosts the View is kept for leaving these screens. Each route
 * gets the same group and contest ids together with the inner controller.
 */
package no.melbetra.app.ui.compose.contest

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.findNavController
import no.melbetra.app.ui.compose.contest.details.ContestDetailsScreen
import no.melbetra.app.ui.compose.contest.edit.ContestEditScreen
import no.melbetra.app.ui.compose.contest.register.ContestRegisterScreen

@Composable
fun ContestNavigationScreen(
    socialId: String? = null,
    contestId: String,
    destination: ContestRoutes? = null
) {
    val view = LocalView.current
    // Finds the fragment graph's controller from the hosting View; an inner NavHost cannot give
    // it.
    val navController = view.findNavController()
    val composeNavController = rememberNavController()
    val context: Context = LocalContext.current
    // Registered with enabled false, so back presses go to other handlers. The block sends all
    // three contest routes up the outer graph and pops the inner stack for any other route.
    BackHandler(enabled = false) {
        when (composeNavController.currentDestination?.route) {
            ContestRoutes.Details.route,
            ContestRoutes.Edit.route,
            ContestRoutes.Register.route -> {
                navController.navigateUp()
            }

            else -> composeNavController.popBackStack()
        }
    }
    // A null destination starts at Details.
    val startDestination = destination?.route ?: ContestRoutes.Details.route
    NavHost(
        navController = composeNavController,
        startDestination = startDestination,
    ) {
        composable(ContestRoutes.Details.route) {
            ContestDetailsScreen(composeNavController, socialId, contestId)
        }
        composable(ContestRoutes.Edit.route) {
            ContestEditScreen(composeNavController, socialId, contestId)
        }
        composable(ContestRoutes.Register.route) {
            ContestRegisterScreen(composeNavController, socialId, contestId)
        }
    }
}
