package no.melbetra.app.utils

import androidx.navigation.NavController
import no.melbetra.app.MainNavGraphDirections

/** Opens the details of the group with this id. */
fun navigateToGroup(controller: NavController, groupId: String) =
    controller.navigate(MainNavGraphDirections.navigateToGroupDetails(groupId))
