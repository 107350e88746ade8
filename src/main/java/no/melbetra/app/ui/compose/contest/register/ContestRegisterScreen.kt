/*
 * Composable taking a NavHostController, a required contestId, and an optional socialId defaulting
 * to null.
 */
package no.melbetra.app.ui.compose.contest.register

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun ContestRegisterScreen(
    navHostController: NavHostController, socialId: String? = null, contestId: String
) {
}
